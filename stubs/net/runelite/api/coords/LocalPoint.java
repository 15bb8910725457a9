// Stand-in for the game client's API, not the client: only what this plugin calls.
// A local point is in scene units, 128 a tile, at the middle of its tile.
package net.runelite.api.coords;

import net.runelite.api.Client;

public record LocalPoint(int x, int y) {
    /** Null for a tile outside the loaded scene. */
    public static LocalPoint fromWorld(Client client, WorldPoint point) {
        WorldPoint base = client.sceneBase();
        if (base == null || point.plane() != base.plane()) {
            return null;
        }
        int sceneX = point.x() - base.x();
        int sceneY = point.y() - base.y();
        if (sceneX < 0 || sceneY < 0 || sceneX >= Client.SCENE_SIZE || sceneY >= Client.SCENE_SIZE) {
            return null;
        }
        return new LocalPoint(sceneX * 128 + 64, sceneY * 128 + 64);
    }
}
