// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Projectile implements Locatable {
    private final int id;
    private final int remainingCycles;
    private final WorldPoint location;

    public Projectile(int id, int remainingCycles, WorldPoint location) {
        this.id = id;
        this.remainingCycles = remainingCycles;
        this.location = location;
    }

    public int getId() {
        return id;
    }

    public int getRemainingCycles() {
        return remainingCycles;
    }

    @Override
    public WorldPoint getWorldLocation() {
        return location;
    }
}
