// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.runelite.api.coords;

import net.runelite.api.Client;
import net.runelite.api.Locatable;

public record WorldPoint(int x, int y, int plane) {
    public WorldPoint dx(int dx) {
        return new WorldPoint(x + dx, y, plane);
    }

    public WorldPoint dy(int dy) {
        return new WorldPoint(x, y + dy, plane);
    }

    public int getRegionID() {
        return (x >> 6) << 8 | y >> 6;
    }

    /** Tiles between the two, the larger of the two axes; a point on another plane is never near. */
    public int distanceTo(WorldPoint other) {
        if (other.plane != plane) {
            return Integer.MAX_VALUE;
        }
        return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
    }

    public int distanceTo(Locatable other) {
        return distanceTo(other.getWorldLocation());
    }

    public static WorldPoint fromLocal(Client client, LocalPoint point) {
        WorldPoint base = client.sceneBase();
        return base.dx(point.x() >> 7).dy(point.y() >> 7);
    }

    /** The stand-in keeps no instance templates: the tile is the same as outside one. */
    public static WorldPoint fromLocalInstance(Client client, LocalPoint point) {
        return fromLocal(client, point);
    }
}
