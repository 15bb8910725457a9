// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class SpellBook {
    public interface Spell {
        /** Whether the client's world lets this spell be cast. */
        default boolean canCast() {
            return Static.getClient().castable.contains(this);
        }
    }

    public enum Standard implements Spell {
        HIGH_LEVEL_ALCHEMY
    }

    public enum Necromancy implements Spell {
        RESURRECT_GREATER_GHOST
    }
}
