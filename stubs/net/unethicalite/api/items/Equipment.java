// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Equipment {
    public static Item getFirst(Predicate<Item> filter) {
        return Static.getClient().equipment.stream().filter(filter).findFirst().orElse(null);
    }

    public static boolean contains(int... ids) {
        return getFirst(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId())) != null;
    }
}
