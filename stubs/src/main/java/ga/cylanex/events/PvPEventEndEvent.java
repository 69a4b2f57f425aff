// Stand-in for CylaNex's event: a hosted event (sumo, brackets, koth, lms) has ended.
package ga.cylanex.events;

import org.bukkit.entity.Player;

public class PvPEventEndEvent {
    private final String event;
    private final Player winner;

    public PvPEventEndEvent(String event, Player winner) {
        this.event = event;
        this.winner = winner;
    }

    public String getEvent() { return event; }

    public Player getWinner() { return winner; }
}
