// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public class TileObjects {
    public static TileObject getNearest(int... ids) {
        return getNearest(object -> Arrays.stream(ids).anyMatch(id -> id == object.getId()));
    }

    public static TileObject getNearest(Predicate<TileObject> filter) {
        return Players.nearest(Static.getClient().objects, filter);
    }
}
