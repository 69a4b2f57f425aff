// Stand-in for Bukkit's JavaPlugin: its name, logger, server and config.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private String name;
    private FileConfiguration config;

    public void onEnable() {}

    public void onDisable() {}

    public final void init(String name) { this.name = name; }

    public Logger getLogger() { return Logger.getLogger(name); }

    public Server getServer() { return Bukkit.getServer(); }

    public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
        for (JavaPlugin plugin : Bukkit.getServer().plugins.values()) {
            if (type.isInstance(plugin)) {
                return type.cast(plugin);
            }
        }
        // Gives null when no plugin matches; Bukkit throws instead.
        return null;
    }

    // plugins/<name>/config.yml over the defaults from the plugin's own config.yml
    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration(getClass().getResourceAsStream("/config.yml"), file());
        }
        return config;
    }

    public void saveConfig() { getConfig().save(file()); }

    private File file() { return new File("plugins/" + name, "config.yml"); }
}
