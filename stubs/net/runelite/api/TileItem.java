// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileItem implements Locatable {
    private final String name;
    private final WorldPoint location;

    public TileItem(String name, WorldPoint location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    @Override
    public WorldPoint getWorldLocation() {
        return location;
    }

    public void interact(String action) {
        Static.getClient().act("Ground item " + name + ": " + action);
    }
}
