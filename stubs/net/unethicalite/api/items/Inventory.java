// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory {
    public static Item getFirst(int... ids) {
        return getFirst(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
    }

    public static Item getFirst(Predicate<Item> filter) {
        return Static.getClient().inventory.stream().filter(filter).findFirst().orElse(null);
    }

    public static boolean isFull() {
        return Static.getClient().inventory.size() >= 28;
    }

    public static int getCount(Predicate<Item> filter) {
        return (int) Static.getClient().inventory.stream().filter(filter).count();
    }

    public static boolean contains(int... ids) {
        return getFirst(ids) != null;
    }
}
