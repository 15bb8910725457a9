// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.unethicalite.api.entities;

import java.util.function.Predicate;

import net.runelite.api.TileItem;
import net.unethicalite.client.Static;

public class TileItems {
    public static TileItem getNearest(Predicate<TileItem> filter) {
        return Players.nearest(Static.getClient().groundItems, filter);
    }
}
