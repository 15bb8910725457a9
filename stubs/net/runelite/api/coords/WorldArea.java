// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.runelite.api.coords;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Locatable;

public record WorldArea(WorldPoint southWest, WorldPoint northEast) {
    public boolean contains(Locatable locatable) {
        return locatable != null && contains(locatable.getWorldLocation());
    }

    private boolean contains(WorldPoint p) {
        return p.plane() == southWest.plane() && p.x() >= southWest.x() && p.x() <= northEast.x()
                && p.y() >= southWest.y() && p.y() <= northEast.y();
    }

    /** The area grown by the given number of tiles on each side. */
    public WorldArea offset(int tiles) {
        return new WorldArea(southWest.dx(-tiles).dy(-tiles), northEast.dx(tiles).dy(tiles));
    }

    public List<WorldPoint> toWorldPointList() {
        List<WorldPoint> points = new ArrayList<>();
        for (int x = southWest.x(); x <= northEast.x(); x++) {
            for (int y = southWest.y(); y <= northEast.y(); y++) {
                points.add(new WorldPoint(x, y, southWest.plane()));
            }
        }
        return points;
    }

    /** A tile outside the area that shares an edge with it. */
    public boolean isInMeleeDistance(WorldPoint p) {
        if (p.plane() != southWest.plane() || contains(p)) {
            return false;
        }
        boolean besideX = p.x() >= southWest.x() && p.x() <= northEast.x()
                && (p.y() == southWest.y() - 1 || p.y() == northEast.y() + 1);
        boolean besideY = p.y() >= southWest.y() && p.y() <= northEast.y()
                && (p.x() == southWest.x() - 1 || p.x() == northEast.x() + 1);
        return besideX || besideY;
    }
}
