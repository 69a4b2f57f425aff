/*
 * Bukkit plugin entry point that writes the default config on enable, then registers the
 * HostEvents listener only when a plugin named "CylaNex" is enabled, and otherwise only logs a
 * notice.
 */
package cylanex.addon.rewards;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import cylanex.addon.rewards.strikelisteners.HostEvents;

public class SPRewards extends JavaPlugin {
    public void onEnable() {
        Logger logger = getLogger();
        // Runs before the listener is registered, so handlers read a config that already holds the
        // defaults.
        loadConfig();
        if (Bukkit.getPluginManager().isPluginEnabled("CylaNex")){
            logger.info("Plugin Enabled!");
            logger.info("CylaNex implemented!");
            getServer().getPluginManager().registerEvents(new HostEvents(), this);
        } else {
            logger.info("CylaNex not installed!");
            logger.info("NOTE: PLUGIN WON'T WORK WITHOUT: CylaNex");
        }
    }

    public void onDisable() {
        Logger logger = getLogger();
        logger.info("Plugin Disabled!");
    }

    public void loadConfig(){
        // copyDefaults(true) lets saveConfig write any default keys missing from the file.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

}
