// Stand-in server (stubs/server): keeps the plugins and runs their @EventHandler methods for each event.
package stubserver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * Keeps plugins under their lower-cased names and handler methods sorted by priority, and on each
 * event calls the matching handlers of enabled plugins.
 */
public class StubPluginManager implements PluginManager {
    private record Handler(Plugin plugin, Listener listener, Method method, EventHandler annotation) {}

    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    void addPlugin(Plugin plugin) { plugins.put(plugin.getName().toLowerCase(), plugin); }

    @Override
    public Plugin getPlugin(String name) { return plugins.get(name.toLowerCase()); }

    @Override
    public Plugin[] getPlugins() { return plugins.values().toArray(new Plugin[0]); }

    @Override
    public boolean isPluginEnabled(String name) {
        Plugin plugin = getPlugin(name);
        return plugin != null && plugin.isEnabled();
    }

    /** Every method of the listener's class marked @EventHandler with one Event parameter. */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only methods declared in the listener's own class count, and a disabled plugin is not
        // refused, unlike Bukkit, which also takes inherited public handlers and throws
        // IllegalPluginAccessException for a disabled plugin.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation == null || method.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) continue;
            method.setAccessible(true);
            handlers.add(new Handler(plugin, listener, method, annotation));
        }
        // A stable sort keeps registration order within one priority.
        handlers.sort(Comparator.comparing(handler -> handler.annotation().priority()));
    }

    void unregisterAll(Plugin plugin) { handlers.removeIf(handler -> handler.plugin() == plugin); }

    /** Runs the handlers of every enabled plugin by priority; an exception is logged and the next handler runs. */
    @Override
    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (!handler.method().getParameterTypes()[0].isInstance(event) || !handler.plugin().isEnabled()) continue;
            if (handler.annotation().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                handler.plugin().getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName()
                        + " to " + handler.plugin().getName(), cause);
            }
        }
    }
}
