// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.runelite.client.plugins.squire.equipment;

import java.util.Map;

import net.runelite.api.EquipmentInventorySlot;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.client.Static;

public class EquipmentSetup {
    private final Map<EquipmentInventorySlot, Integer> items;

    public EquipmentSetup(Map<EquipmentInventorySlot, Integer> items) {
        this.items = items;
    }

    /** The item id for the slot, -1 for none. */
    public int get(EquipmentInventorySlot slot) {
        return items.getOrDefault(slot, -1);
    }

    public boolean isEquipped() {
        return items.values().stream().allMatch(Equipment::contains);
    }

    public void swap() {
        Static.getClient().act("swap in equipment " + items);
    }
}
