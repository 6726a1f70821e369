// Stand-in for the server API, not the real one: permissions, listeners, and enabling and disabling.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final Server server;
    private final Map<String, Permission> permissions = new HashMap<String, Permission>();
    private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<Listener, JavaPlugin>();

    public PluginManager(Server server) {
        this.server = server;
    }

    /**
     * Refuses a name that is already defined.
     */
    public void addPermission(Permission permission) {
        if (permissions.containsKey(permission.getName())) {
            throw new IllegalArgumentException("The permission " + permission.getName() + " is already defined!");
        }
        permissions.put(permission.getName(), permission);
    }

    public void removePermission(Permission permission) {
        permissions.remove(permission.getName());
    }

    public Permission getPermission(String name) {
        return permissions.get(name);
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.put(listener, plugin);
    }

    /**
     * Hands the event to every registered method marked @EventHandler that takes its type.
     */
    public void callEvent(Object event) {
        for (Map.Entry<Listener, JavaPlugin> entry : new ArrayList<Map.Entry<Listener, JavaPlugin>>(listeners.entrySet())) {
            for (Method method : entry.getKey().getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(entry.getKey(), event);
                    } catch (Exception e) {
                        server.print("[SEVERE] Could not pass event to " + entry.getValue().getName() + ": " + e.getCause());
                    }
                }
            }
        }
    }

    /**
     * Runs onEnable; what it throws is logged, as the server does, and the plugin stays loaded.
     */
    public void enablePlugin(JavaPlugin plugin) {
        try {
            plugin.onEnable();
        } catch (RuntimeException e) {
            server.print("[SEVERE] Error occurred while enabling " + plugin.getName() + ": " + e);
        }
    }

    /**
     * Runs onDisable and drops the plugin's listeners.
     */
    public void disablePlugin(JavaPlugin plugin) {
        plugin.onDisable();
        listeners.values().removeAll(java.util.Collections.singleton(plugin));
    }
}
