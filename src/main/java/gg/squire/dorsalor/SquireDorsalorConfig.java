/*
 * Default settings that the plugin's tasks read. Any method can be overridden, as the tests do
 * with anonymous classes.
 */
package gg.squire.dorsalor;

import net.runelite.client.plugins.squire.Selection;

/**
 * Settings of the Dorsalor plugin.
 */
public interface SquireDorsalorConfig {
    default BankLocation bank() {
        return BankLocation.VARROCK_EAST;
    }

    default Selection bankLoadout() {
        // Both the name and the value are null, so no loadout is set unless this method is
        // overridden.
        return new Selection(null, null);
    }

    default Selection specGear() {
        return new Selection(null, null);
    }

    /**
     * The tests show eating at 50 health and not at 51; drinkPrayerAt works the same way, drinking
     * at 20 prayer but not at 21.
     */
    default int eatAt() {
        return 50;
    }

    default int drinkPrayerAt() {
        return 20;
    }

    default boolean lootBoosting() {
        return false;
    }

    default boolean lootBigBones() {
        return false;
    }

    default boolean highAlch() {
        return false;
    }

    default boolean ardyCloak() {
        return false;
    }

    default boolean focusRats() {
        return false;
    }

    /**
     * With this default of 5 and no food in the inventory, the tests show the plugin switching to
     * banking; the tests set it to 0 to prevent that.
     */
    default int food() {
        return 5;
    }
}
