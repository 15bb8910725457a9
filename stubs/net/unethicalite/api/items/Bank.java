// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public class Bank {
    public static void close() {
        Static.getClient().act("close the bank");
    }
}
