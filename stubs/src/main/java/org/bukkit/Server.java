// Stand-in for the Bukkit server, its plugin manager and scheduler; it prints the commands run.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.command.CommandSender;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor();

    public Server() { Bukkit.server = this; }

    public Server getPluginManager() { return this; }

    public Server getScheduler() { return this; }

    // enables the main class that plugin.yml names
    public void load(ClassLoader loader) throws Exception {
        Map<String, String> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        enable(yml.get("name"), (JavaPlugin) loader.loadClass(yml.get("main")).newInstance());
    }

    public void enable(String name, JavaPlugin plugin) {
        plugin.init(name);
        plugins.put(name, plugin);
        plugin.onEnable();
    }

    public boolean isPluginEnabled(String name) { return plugins.containsKey(name); }

    /**
     * The plugin argument is ignored.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    public void callEvent(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    // An exception from a handler escapes callEvent here; Bukkit logs it and goes
                    // on.
                    method.invoke(listener, event);
                }
            }
        }
    }

    // 20 ticks a second, on one main thread
    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long ticks) {
        mainThread.schedule(task, ticks * 50, TimeUnit.MILLISECONDS);
    }

    public void dispatchCommand(CommandSender sender, String command) {
        // Only prints; Bukkit runs the command and returns whether it was found.
        System.out.println(sender.getName() + " ran: /" + command);
    }

    // runs the tasks scheduled, then disables the plugins
    public void shutdown() throws InterruptedException {
        mainThread.shutdown();
        mainThread.awaitTermination(1, TimeUnit.DAYS);
        for (JavaPlugin plugin : plugins.values()) {
            plugin.onDisable();
        }
    }
}
