// Stand-in for Bukkit's static access to the one running server.
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit {
    static Server server;
    private static final CommandSender console = new CommandSender("CONSOLE");

    public static Server getServer() { return server; }

    public static Server getPluginManager() { return server; }

    public static CommandSender getConsoleSender() { return console; }
}
