// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.unethicalite.api.widgets;

import java.util.List;
import java.util.stream.Stream;

import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.client.Static;

public class Prayers {
    public static int getPoints() {
        return Skills.getBoostedLevel(Skill.PRAYER);
    }

    /** Piety where the Prayer level allows it, else those of the three lesser melee prayers that it allows. */
    public static List<Prayer> getOffensive() {
        int level = Skills.getLevel(Skill.PRAYER);
        if (level >= Prayer.PIETY.level) {
            return List.of(Prayer.PIETY);
        }
        return Stream.of(Prayer.INCREDIBLE_REFLEXES, Prayer.ULTIMATE_STRENGTH, Prayer.STEEL_SKIN)
                .filter(prayer -> prayer.level <= level).toList();
    }

    public static void disableAll() {
        Static.getClient().act("disable all prayers");
    }

    public static void flick(List<Prayer> prayers) {
        Static.getClient().act("flick " + prayers);
    }
}
