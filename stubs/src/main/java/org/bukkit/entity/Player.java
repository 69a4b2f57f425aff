// Stand-in for a Bukkit player.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    public Player(String name) { super(name); }

    public void performCommand(String command) {
        // Prints only; Bukkit runs it.
        Bukkit.getServer().dispatchCommand(this, command);
    }
}
