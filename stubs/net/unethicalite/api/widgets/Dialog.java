// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.unethicalite.api.widgets;

import java.util.Arrays;

import net.unethicalite.client.Static;

public class Dialog {
    public static boolean isViewingOptions() {
        return !Static.getClient().dialogOptions.isEmpty();
    }

    public static void chooseOption(String... options) {
        Static.getClient().act("choose option " + Arrays.toString(options));
    }
}
