// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Locatable;
import net.runelite.api.Player;
import net.unethicalite.client.Static;

public class Players {
    public static Player getLocal() {
        return Static.getClient().getLocalPlayer();
    }

    /** The match at the least distance from the local player. */
    static <T extends Locatable> T nearest(List<T> candidates, Predicate<? super T> filter) {
        Player local = getLocal();
        return candidates.stream().filter(filter)
                .min(Comparator.comparingInt(candidate -> local == null ? 0 : local.distanceTo(candidate.getWorldLocation())))
                .orElse(null);
    }
}
