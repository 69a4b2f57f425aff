// Stand-in for CylaNex's event: a duel has ended.
package ga.cylanex.events;

import org.bukkit.entity.Player;

public class DuelEndEvent {
    private final Player winner;

    public DuelEndEvent(Player winner) { this.winner = winner; }

    public Player getWinner() { return winner; }
}
