// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.runelite.client.plugins.squire;

import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

public class BankLoadouts {
    /** Whether the bank holds every item that the loadout lacks. */
    public static boolean withdrawWithRetries(BankLoadout loadout, int tries) {
        Static.getClient().act("withdraw loadout " + loadout.items + ", up to " + tries + " tries");
        return loadout.items.stream().filter(id -> !Inventory.contains(id))
                .allMatch(id -> Static.getClient().bank.stream().anyMatch(item -> item.getId() == id));
    }
}
