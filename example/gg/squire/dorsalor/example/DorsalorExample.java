/*
 * Builds a stub Client with the player on the bank tile, prayer 70, health 99 and run energy 80.
 * It binds that client and a config into a Guice injector and takes the plugin and event bus from
 * the injector. The plugin has to be registered and started before any GameTick is posted, because
 * startUp fills its task list. Two ticks then run away from the lair, the player is moved in, and
 * a third tick runs. Client.act prints every requested action, and shutDown ends the run.
 */
package gg.squire.dorsalor.example;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.squire.dorsalor.SquireDorsalor;
import gg.squire.dorsalor.SquireDorsalorConfig;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;

/**
 * Plays the host's part on the stand-in client: starts the plugin and posts game ticks.
 * The actions the plugin asks for are printed as they come.
 */
public class DorsalorExample {
    public static void main(String[] args) {
        Client client = new Client();
        // The tile (3253, 3420, 0) is the same one BankLocation.VARROCK_EAST holds.
        client.localPlayer = new Player(new WorldPoint(3253, 3420, 0));
        client.levels.put(Skill.PRAYER, 70);
        client.health = 99;
        client.runEnergy = 80;

        // Only Client and the config are bound by hand; Guice supplies everything else through
        // just-in-time bindings.
        Injector injector = Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(client);
            // An empty anonymous class keeps every default of SquireDorsalorConfig.
            binder.bind(SquireDorsalorConfig.class).toInstance(new SquireDorsalorConfig() { });
        });
        SquireDorsalor plugin = injector.getInstance(SquireDorsalor.class);
        EventBus eventBus = injector.getInstance(EventBus.class);
        eventBus.register(plugin);
        plugin.startUp();

        for (int tick = 1; tick <= 2; tick++) {
            System.out.println("-- game tick " + tick + ", the player away from the lair");
            eventBus.post(new GameTick());
        }
        // The game moves the player: it has reached the lair.
        client.localPlayer.location = new WorldPoint(3298, 9866, 0);
        System.out.println("-- game tick 3, the player in the lair");
        eventBus.post(new GameTick());

        plugin.shutDown();
    }
}
