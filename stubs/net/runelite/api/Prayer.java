// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.runelite.api;

public enum Prayer {
    STEEL_SKIN(28),
    ULTIMATE_STRENGTH(31),
    INCREDIBLE_REFLEXES(34),
    PROTECT_FROM_MAGIC(37),
    PROTECT_FROM_MISSILES(40),
    PROTECT_FROM_MELEE(43),
    PIETY(70);

    /** The Prayer level that the prayer needs. */
    public final int level;

    Prayer(int level) {
        this.level = level;
    }
}
