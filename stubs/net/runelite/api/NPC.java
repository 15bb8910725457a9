// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.runelite.api;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class NPC extends Actor {
    private final String name;
    public int size = 1;
    public boolean dead;

    public NPC(String name, WorldPoint location) {
        super(location);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public WorldArea getWorldArea() {
        return new WorldArea(location, location.dx(size - 1).dy(size - 1));
    }

    public boolean isDead() {
        return dead;
    }

    public void interact(String action) {
        Static.getClient().act("NPC " + name + ": " + action);
    }
}
