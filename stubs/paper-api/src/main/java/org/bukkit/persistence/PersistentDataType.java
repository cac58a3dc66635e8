// Stand-in of the Paper 1.21.4 API (stubs/paper-api): only the members this plugin calls.
package org.bukkit.persistence;

/** P is the primitive type a container stores, C the complex type callers see. */
public interface PersistentDataType<P, C> {
    PersistentDataType<Byte, Byte> BYTE = new PrimitivePersistentDataType<>(Byte.class);
    PersistentDataType<Integer, Integer> INTEGER = new PrimitivePersistentDataType<>(Integer.class);
    PersistentDataType<Double, Double> DOUBLE = new PrimitivePersistentDataType<>(Double.class);
    PersistentDataType<String, String> STRING = new PrimitivePersistentDataType<>(String.class);
    PersistentDataType<Byte, Boolean> BOOLEAN = new BooleanPersistentDataType();

    Class<P> getPrimitiveType();

    Class<C> getComplexType();

    P toPrimitive(C complex);

    C fromPrimitive(P primitive);

    class PrimitivePersistentDataType<P> implements PersistentDataType<P, P> {
        private final Class<P> primitiveType;

        PrimitivePersistentDataType(Class<P> primitiveType) {
            this.primitiveType = primitiveType;
        }

        @Override
        public Class<P> getPrimitiveType() { return primitiveType; }

        @Override
        public Class<P> getComplexType() { return primitiveType; }

        @Override
        public P toPrimitive(P complex) { return complex; }

        @Override
        public P fromPrimitive(P primitive) { return primitive; }
    }

    class BooleanPersistentDataType implements PersistentDataType<Byte, Boolean> {
        @Override
        public Class<Byte> getPrimitiveType() { return Byte.class; }

        @Override
        public Class<Boolean> getComplexType() { return Boolean.class; }

        @Override
        public Byte toPrimitive(Boolean complex) { return (byte) (complex ? 1 : 0); }

        @Override
        public Boolean fromPrimitive(Byte primitive) { return primitive != 0; }
    }
}
