// Stand-in for the game client's API, not the client: only what this plugin calls.
// No renderer: the scene is drawn flat from above, north up, at PIXELS_PER_TILE a tile.
package net.runelite.api;

import java.awt.Polygon;

import net.runelite.api.coords.LocalPoint;

public class Perspective {
    public static final int PIXELS_PER_TILE = 8;
    private static final int UNITS_PER_PIXEL = 128 / PIXELS_PER_TILE;

    /** Null for a tile that is not wholly on the client's visible canvas. */
    public static Polygon getCanvasTilePoly(Client client, LocalPoint point) {
        int west = (point.x() - 64) / UNITS_PER_PIXEL;
        int east = (point.x() + 64) / UNITS_PER_PIXEL;
        int north = (Client.SCENE_SIZE * 128 - point.y() - 64) / UNITS_PER_PIXEL;
        int south = (Client.SCENE_SIZE * 128 - point.y() + 64) / UNITS_PER_PIXEL;
        if (west < 0 || north < 0 || east > client.canvasWidth || south > client.canvasHeight) {
            return null;
        }
        return new Polygon(new int[] {west, east, east, west}, new int[] {south, south, north, north}, 4);
    }
}
