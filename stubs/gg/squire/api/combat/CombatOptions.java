// Stand-in for the game client's API, not the client: only what this plugin calls.
package gg.squire.api.combat;

import net.unethicalite.client.Static;

public class CombatOptions {
    public static int getSpecialAttackEnergy() {
        return Static.getClient().specialAttackEnergy;
    }

    public static boolean isSpecialAttackActivated() {
        return Static.getClient().specialAttackActivated;
    }
}
