// Stand-in for CylaNex, and the start: loads the plugin jars named and turns console lines into events.
package ga.cylanex;

import java.io.*;
import java.net.*;

import ga.cylanex.events.*;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CylaNex extends JavaPlugin {
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.enable("CylaNex", new CylaNex());
        for (String jar : args) {
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, CylaNex.class.getClassLoader()));
        }
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null; ) {
            String[] word = line.trim().split(" +");
            if (word.length == 2 && word[0].equals("duel")) {
                server.callEvent(new DuelEndEvent(new Player(word[1])));
            } else if (word.length == 3 && word[0].equals("end")) {
                server.callEvent(new PvPEventEndEvent(word[1], new Player(word[2])));
            } else if (word.length == 3 && word[0].equals("host")) {
                server.callEvent(new PlayerHostEvent(new Player(word[1]), word[2]));
            } else {
                System.out.println("usage: duel <winner> | end <event> <winner> | host <player> <event>");
            }
        }
        server.shutdown();
    }
}
