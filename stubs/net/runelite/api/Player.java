// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Player extends Actor {
    public boolean moving;

    public Player(WorldPoint location) {
        super(location);
    }

    public WorldArea getWorldArea() {
        return new WorldArea(location, location);
    }

    public LocalPoint getLocalLocation() {
        return LocalPoint.fromWorld(Static.getClient(), location);
    }

    public int distanceTo(WorldPoint point) {
        return location.distanceTo(point);
    }

    public boolean isMoving() {
        return moving;
    }
}
