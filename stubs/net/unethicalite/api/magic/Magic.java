// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class Magic {
    public static void cast(SpellBook.Spell spell) {
        Static.getClient().act("cast " + spell);
    }

    public static void cast(SpellBook.Spell spell, int identifier, int param) {
        Static.getClient().act("cast " + spell + " (" + identifier + ", " + param + ")");
    }
}
