// Stand-in for CylaNex's event: a player hosts an event.
package ga.cylanex.events;

import org.bukkit.command.CommandSender;

public class PlayerHostEvent {
    private final CommandSender host;
    private final String name;

    public PlayerHostEvent(CommandSender host, String name) {
        this.host = host;
        this.name = name;
    }

    public CommandSender getHost() { return host; }

    public String getPvPEventName() { return name; }
}
