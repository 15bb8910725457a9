// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.unethicalite.api.entities;

import java.util.Arrays;

import net.runelite.api.Projectile;
import net.unethicalite.client.Static;

public class Projectiles {
    public static Projectile getNearest(int... ids) {
        return Players.nearest(Static.getClient().projectiles,
                projectile -> Arrays.stream(ids).anyMatch(id -> id == projectile.getId()));
    }
}
