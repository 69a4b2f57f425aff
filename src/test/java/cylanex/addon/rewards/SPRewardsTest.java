/*
 * Drives the rewards plugin through the stub server: start sets up the user's config file and
 * captures standard output, then loads the plugin named by plugin.yml on the test class path.
 * Events go in through callEvent, and the assertions read back the captured messages and commands.
 * fire shuts the server down to drain delayed tasks, so it must be the last call a test makes on
 * its server.
 */
package cylanex.addon.rewards;

import static org.junit.Assert.*;

import java.io.*;

import ga.cylanex.CylaNex;
import ga.cylanex.events.*;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

// SPRewards loaded by the stand-in server; events go through its dispatch.
public class SPRewardsTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * The path the stub JavaPlugin builds for a plugin named SPRewards, relative to the working
     * directory.
     */
    private final File config = new File("plugins/SPRewards/config.yml");
    /**
     * Its constructor makes it the server that Bukkit.getServer returns, which is what
     * Player.performCommand and getPlugin reach.
     */
    private final Server server = new Server();

    private void start(boolean cylanex, String yaml) throws Exception {
        // Removes any file left by an earlier test; with yaml null the plugin starts from its
        // defaults alone.
        config.delete();
        if (yaml != null) {
            config.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(config)) {
                writer.write(yaml);
            }
        }
        // Redirected before any plugin enables, so output printed from onEnable is captured too.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        if (cylanex) {
            server.enable("CylaNex", new CylaNex());
        }
        server.load(getClass().getClassLoader());
    }

    // all that the server showed once the tasks ran
    private String fire(Object... events) throws Exception {
        for (Object event : events) {
            server.callEvent(event);
        }
        // Waits for every scheduled task to run, so delayed commands are in the returned text.
        server.shutdown();
        return out.toString("UTF-8");
    }

    @Test
    public void enableWritesDefaultsAndJoinsListener() throws Exception {
        start(true, null);
        // Read the same way the stub JavaPlugin reads defaults, so equality means the written file
        // holds exactly the bundled defaults.
        Object defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
        assertEquals(defaults, new Yaml().load(new FileReader(config)));
        assertTrue(fire(new DuelEndEvent(new Player("Steve"))).contains("CONSOLE ran: /give Steve diamond 1"));
    }

    @Test
    public void enableWithoutCylaNexJoinsNothing() throws Exception {
        start(false, null);
        assertEquals("", fire(new DuelEndEvent(new Player("Steve"))));
    }

    @Test
    public void duelRunsEveryCommandAfterDelayAndMessagesWinner() throws Exception {
        start(true, "rewards: {features: {time-rewards-after: 1}, duel: {normal: {"
                + "reward_commands: ['give %winner% apple', 'xp %winner%'], winner_message: ['&aGG %winner%', '&bWell done']}}}");
        server.callEvent(new DuelEndEvent(new Player("Steve")));
        // The next assertion holds only if the commands are still pending after this wait.
        Thread.sleep(500);
        assertEquals("Steve got: §aGG Steve\nSteve got: §bWell done\n", out.toString("UTF-8"));
        assertTrue(fire().endsWith("CONSOLE ran: /give Steve apple\nCONSOLE ran: /xp Steve\n"));
    }

    @Test
    public void rewardsOffInUserConfigGiveNothing() throws Exception {
        // merge only fills absent keys, so these false values survive copyDefaults.
        start(true, "rewards: {features: {auto-host-join: false}, duel: {normal: {enable: false}}}");
        assertEquals("", fire(new DuelEndEvent(new Player("Steve")), new PlayerHostEvent(new Player("Ann"), "sumo")));
    }

    @Test
    public void eachEventUsesItsOwnSection() throws Exception {
        start(true, "rewards: {features: {time-rewards-after: 1}}");
        for (String event : new String[] {"sumo", "brackets", "koth", "lms", "spleef"}) {
            server.callEvent(new PvPEventEndEvent(event, new Player("Ann")));
        }
        // Messages print at once and commands only after shutdown; spleef gives neither, and the
        // other four take their diamond counts from the default sections, since the user file sets
        // only features.
        assertEquals("Ann got: §6Ann won sumo!\nAnn got: §6Ann won brackets!\nAnn got: §6Ann won koth!\nAnn got: §6Ann won lms!\n"
                + "CONSOLE ran: /give Ann diamond 2\nCONSOLE ran: /give Ann diamond 3\nCONSOLE ran: /give Ann diamond 4\n"
                + "CONSOLE ran: /give Ann diamond 5\n", fire());
    }

    @Test
    public void hostJoinsTheEventItHosts() throws Exception {
        start(true, null);
        for (String event : new String[] {"sumo1", "brackets", "koth", "lms", "spleef"}) {
            server.callEvent(new PlayerHostEvent(new Player("Ann"), event));
        }
        // sumo1 still joins sumo, spleef joins nothing, and each join is run by Ann, not the
        // console.
        assertEquals("Ann ran: /sumo join\nAnn ran: /brackets join\nAnn ran: /koth join\nAnn ran: /lms join\n", fire());
    }
}
