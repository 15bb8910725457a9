// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement {
    public static void setDestination(WorldPoint point) {
        Static.getClient().act("set destination " + point);
    }

    public static void walkTo(WorldPoint point) {
        Static.getClient().act("walk to " + point);
    }

    public static int getRunEnergy() {
        return Static.getClient().runEnergy;
    }

    public static boolean isStaminaBoosted() {
        return Static.getClient().staminaBoosted;
    }

    public static boolean isRunEnabled() {
        return Static.getClient().runEnabled;
    }

    public static void toggleRun() {
        Static.getClient().act("toggle run");
    }
}
