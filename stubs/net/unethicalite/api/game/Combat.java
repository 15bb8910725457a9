// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.unethicalite.api.game;

import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

public class Combat {
    /** Whether the inventory holds a potion to drink. */
    public static boolean drinkBoostingPotion(int boost) {
        Static.getClient().act("drink boosting potion (" + boost + ")");
        return Inventory.getFirst(item -> item.hasAction("Drink")) != null;
    }

    public static int getCurrentHealth() {
        return Static.getClient().health;
    }

    public static void toggleSpec() {
        Static.getClient().act("toggle special attack");
    }
}
