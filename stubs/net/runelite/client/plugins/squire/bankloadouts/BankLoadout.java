// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.runelite.client.plugins.squire.bankloadouts;

import java.util.List;

import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.items.Inventory;

public class BankLoadout {
    /** Item ids of the inventory that the loadout asks for. */
    public final List<Integer> items;
    private final EquipmentSetup equipmentSetup;

    public BankLoadout(List<Integer> items, EquipmentSetup equipmentSetup) {
        this.items = items;
        this.equipmentSetup = equipmentSetup;
    }

    /** Whether the inventory lacks an item of the loadout. */
    public boolean needsToBank() {
        return items.stream().anyMatch(id -> !Inventory.contains(id));
    }

    public EquipmentSetup getEquipmentSetup() {
        return equipmentSetup;
    }
}
