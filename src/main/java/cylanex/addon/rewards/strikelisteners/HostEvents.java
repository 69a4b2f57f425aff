/*
 * Rewards winners and auto-joins hosts by reacting to three events from the ga.cylanex.events
 * package. When a duel or a sumo, brackets, koth or lms event ends, it reads that mode's section
 * under "rewards" in the plugin config. If enabled, it substitutes the winner's name into each
 * reward command and schedules it for console dispatch after a configured delay. It can then send
 * the winner colour-coded messages. When a player hosts an event, it can make that host run the
 * matching join command one second later.
 */
package cylanex.addon.rewards.strikelisteners;

import ga.cylanex.events.DuelEndEvent;
import ga.cylanex.events.PlayerHostEvent;
import ga.cylanex.events.PvPEventEndEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import cylanex.addon.rewards.SPRewards;

//This class is for handling all sorts of events.

public class HostEvents implements Listener {

    /**
     * Looks up the running SPRewards instance when the listener is constructed, so it must be
     * created after the plugin has loaded, as onEnable does. Every handler uses it for config
     * reads and as the scheduler owner.
     */
    SPRewards plugin = SPRewards.getPlugin(SPRewards.class);

    @EventHandler
    public void duelRewards(DuelEndEvent e){
        Player winner = e.getWinner();

        // This flag gates both the commands and the messages, and the message flag is only checked
        // inside it.
        if(plugin.getConfig().getBoolean("rewards.duel.normal.enable")){
            for (String rewardsCommands : plugin.getConfig().getStringList("rewards.duel.normal.reward_commands")){
                // "%winner%" holds no regex metacharacters, so replaceAll swaps it literally for
                // the name.
                rewardsCommands = rewardsCommands.replaceAll("%winner%", winner.getName());
                // The delay is in seconds and is converted to ticks at 20 per second, so 3 becomes
                // 60 ticks. A missing key reads as 0, which runs the task on the next tick.
                int timeseconds = plugin.getConfig().getInt("rewards.features.time-rewards-after");
                // The lambda needs an effectively final value, and rewardsCommands is reassigned
                // above.
                String finalRewardsCommands = rewardsCommands;
                // Runs on the main server thread. It dispatches as the console, so the winner's
                // own permissions do not limit the commands.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, () -> {
                Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), finalRewardsCommands);
                }, 20*timeseconds);
            }
            if(plugin.getConfig().getBoolean("rewards.duel.normal.message")){
                for(String message : plugin.getConfig().getStringList("rewards.duel.normal.winner_message")){
                    // Turns "&" colour codes into Minecraft's section-sign format, so "&aWell
                    // done" shows green.
                    message = message.replaceAll("&", "§");
                    message = message.replaceAll("%winner%", winner.getName());
                    winner.sendMessage(message);
                }
            }
        }
    }

    @EventHandler
    public void eventRewards(PvPEventEndEvent e){
        Player winner = e.getWinner();

        // Names are matched exactly and case-sensitively, so "Sumo" or any name besides these four
        // grants nothing. autoHostTP matches by prefix instead.
        if(e.getEvent().equals("sumo")){
            if(plugin.getConfig().getBoolean("rewards.events.sumo.enable")) {
                for (String rewardsCommands : plugin.getConfig().getStringList("rewards.events.sumo.reward_commands")) {
                    rewardsCommands = rewardsCommands.replaceAll("%winner%", winner.getName());
                    int timeseconds = plugin.getConfig().getInt("rewards.features.time-rewards-after");
                    String finalRewardsCommands = rewardsCommands;
                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, () -> {
                        Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), finalRewardsCommands);
                    }, 20 * timeseconds);
                }
                if (plugin.getConfig().getBoolean("rewards.events.sumo.message")) {
                    for (String message : plugin.getConfig().getStringList("rewards.events.sumo.winner_message")) {
                        message = message.replaceAll("&", "§");
                        message = message.replaceAll("%winner%", winner.getName());
                        winner.sendMessage(message);
                    }
                }
            }
        } else if(e.getEvent().equals("brackets")){
            if(plugin.getConfig().getBoolean("rewards.events.brackets.enable")) {
                for (String rewardsCommands : plugin.getConfig().getStringList("rewards.events.brackets.reward_commands")) {
                    rewardsCommands = rewardsCommands.replaceAll("%winner%", winner.getName());
                    int timeseconds = plugin.getConfig().getInt("rewards.features.time-rewards-after");
                    String finalRewardsCommands = rewardsCommands;
                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, () -> {
                        Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), finalRewardsCommands);
                    }, 20 * timeseconds);
                }
                if (plugin.getConfig().getBoolean("rewards.events.brackets.message")) {
                    for (String message : plugin.getConfig().getStringList("rewards.events.brackets.winner_message")) {
                        message = message.replaceAll("&", "§");
                        message = message.replaceAll("%winner%", winner.getName());
                        winner.sendMessage(message);
                    }
                }
            }
        } else if(e.getEvent().equals("koth")){
            if(plugin.getConfig().getBoolean("rewards.events.koth.enable")) {
                for (String rewardsCommands : plugin.getConfig().getStringList("rewards.events.koth.reward_commands")) {
                    rewardsCommands = rewardsCommands.replaceAll("%winner%", winner.getName());
                    int timeseconds = plugin.getConfig().getInt("rewards.features.time-rewards-after");
                    String finalRewardsCommands = rewardsCommands;
                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, () -> {
                        Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), finalRewardsCommands);
                    }, 20 * timeseconds);
                }
                if (plugin.getConfig().getBoolean("rewards.events.koth.message")) {
                    for (String message : plugin.getConfig().getStringList("rewards.events.koth.winner_message")) {
                        message = message.replaceAll("&", "§");
                        message = message.replaceAll("%winner%", winner.getName());
                        winner.sendMessage(message);
                    }
                }
            }
        } else if(e.getEvent().equals("lms")){
            if(plugin.getConfig().getBoolean("rewards.events.lms.enable")) {
                for (String rewardsCommands : plugin.getConfig().getStringList("rewards.events.lms.reward_commands")) {
                    rewardsCommands = rewardsCommands.replaceAll("%winner%", winner.getName());
                    int timeseconds = plugin.getConfig().getInt("rewards.features.time-rewards-after");
                    String finalRewardsCommands = rewardsCommands;
                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, () -> {
                        Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), finalRewardsCommands);
                    }, 20 * timeseconds);
                }
                if (plugin.getConfig().getBoolean("rewards.events.lms.message")) {
                    for (String message : plugin.getConfig().getStringList("rewards.events.lms.winner_message")) {
                        message = message.replaceAll("&", "§");
                        message = message.replaceAll("%winner%", winner.getName());
                        winner.sendMessage(message);
                    }
                }
            }
        }
    }

    @EventHandler
    public void autoHostTP(PlayerHostEvent e){
        // The host is assumed to be a player, since join commands are run as them.
        Player p = (Player) e.getHost();

        // A single feature flag covers auto-join for all four event kinds.
        if(plugin.getConfig().getBoolean("rewards.features.auto-host-join")) {
            // Prefixes are checked in order, so a name like "sumo2" still sends "sumo join". Names
            // matching no prefix schedule nothing.
            if (e.getPvPEventName().startsWith("sumo")) {
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, () -> {
                    // Waits 20 ticks, about one second. performCommand runs as the host, so their
                    // own permissions apply.
                    p.performCommand("sumo join");
                }, 20);
            } else if (e.getPvPEventName().startsWith("brackets")) {
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, () -> {
                    p.performCommand("brackets join");
                }, 20);
            } else if (e.getPvPEventName().startsWith("koth")) {
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, () -> {
                    p.performCommand("koth join");
                }, 20);
            } else if (e.getPvPEventName().startsWith("lms")) {
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, () -> {
                    // The join commands for brackets, koth and lms above use the same one-second
                    // delay.
                    p.performCommand("lms join");
                }, 20);
            }
        }
    }

}
