// Stand-in server (stubs/server): loads one plugin from its plugin.yml, as a server's plugin loader does.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Server;
import org.yaml.snakeyaml.Yaml;

/**
 * One loader per plugin. Its own plugin.yml and resources come first; classes the plugin does not
 * hold are looked up in the other plugins' loaders, so a plugin sees the classes of the plugins it
 * depends on.
 */
public class PluginClassLoader extends URLClassLoader {
    private static final List<PluginClassLoader> LOADERS = new CopyOnWriteArrayList<>();

    private final Map<String, Object> description;
    private final JavaPlugin plugin;

    /** root is a folder or jar holding plugin.yml; the plugin's data folder is pluginsFolder/name. */
    public PluginClassLoader(URL root, ClassLoader parent, Server server, File pluginsFolder) throws Exception {
        super(new URL[] {root}, parent);
        try (InputStream in = findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        LOADERS.add(this);
        String name = (String) description.get("name");
        Class<?> main = Class.forName((String) description.get("main"), true, this);
        plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        plugin.init(server, name, new File(pluginsFolder, name), this);
    }

    public JavaPlugin getPlugin() { return plugin; }

    /** The parsed plugin.yml. */
    public Map<String, Object> getDescription() { return description; }

    public void setEnabled(boolean enabled) { plugin.setEnabled(enabled); }

    @Override
    public URL getResource(String name) {
        URL own = findResource(name);
        return own != null ? own : super.getResource(name);
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        try {
            return findOwnClass(name);
        } catch (ClassNotFoundException e) {
            for (PluginClassLoader other : LOADERS) {
                if (other == this) continue;
                try {
                    return other.findOwnClass(name);
                } catch (ClassNotFoundException ignored) {
                    // not in that plugin either
                }
            }
            throw e;
        }
    }

    private Class<?> findOwnClass(String name) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            return loaded != null ? loaded : super.findClass(name);
        }
    }

    @Override
    public void close() throws IOException {
        LOADERS.remove(this);
        super.close();
    }
}
