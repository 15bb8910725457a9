/*
 * Maps each bank to the tile the plugin walks to. regionId derives the map region from that tile
 * through WorldPoint.
 */
package gg.squire.dorsalor;

import net.runelite.api.coords.WorldPoint;

/**
 * Banks that the plugin can walk to for supplies.
 */
public enum BankLocation {
    VARROCK_EAST(new WorldPoint(3253, 3420, 0));

    private final WorldPoint location;

    BankLocation(WorldPoint location) {
        this.location = location;
    }

    public WorldPoint location() {
        return location;
    }

    public int regionId() {
        return location.getRegionID();
    }
}
