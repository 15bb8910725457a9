// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.runelite.api;

/**
 * Only WEAPON exists here, while RuneLite's enum lists every equipment slot.
 */
public enum EquipmentInventorySlot {
    WEAPON
}
