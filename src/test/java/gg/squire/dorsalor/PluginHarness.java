/*
 * Gives each test a fresh world. start builds a new stub Client with the player on a given tile,
 * prayer 70, health 99 and run on, binds it and a config in a new injector, then registers and
 * starts the plugin. Each Client constructor makes that client the one Static answers for, so
 * start has to come before anything that reads it. tick clears the action log before posting a
 * GameTick, so acted sees only what that one tick asked for.
 */
package gg.squire.dorsalor;

import com.google.inject.Guice;
import com.google.inject.Injector;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;

/**
 * Joins the plugin as the host does: a Guice injector with the client and a config,
 * the plugin registered with the event bus and started.
 */
abstract class PluginHarness {
    static final WorldPoint LAIR = new WorldPoint(3298, 9866, 0);
    static final WorldPoint AWAY = new WorldPoint(3200, 3200, 0);

    Client client;
    Injector injector;
    EventBus eventBus;
    SquireDorsalor plugin;

    void start(WorldPoint at) {
        start(at, new SquireDorsalorConfig() { });
    }

    void start(WorldPoint at, SquireDorsalorConfig config) {
        client = new Client();
        client.localPlayer = new Player(at);
        client.levels.put(Skill.PRAYER, 70);
        client.health = 99;
        client.runEnabled = true;
        injector = Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(client);
            binder.bind(SquireDorsalorConfig.class).toInstance(config);
        });
        plugin = injector.getInstance(SquireDorsalor.class);
        eventBus = injector.getInstance(EventBus.class);
        eventBus.register(plugin);
        plugin.startUp();
    }

    /** The boss: its hidden name comes out null in this build. */
    NPC boss() {
        // Places the boss three tiles east of LAIR, on the same plane, and adds it to the client's
        // NPCs so that tasks find it.
        NPC boss = new NPC(null, new WorldPoint(3301, 9866, 0));
        client.npcs.add(boss);
        return boss;
    }

    void tick() {
        client.actions.clear();
        eventBus.post(new GameTick());
    }

    boolean acted(String action) {
        return client.actions.stream().anyMatch(line -> line.contains(action));
    }
}
