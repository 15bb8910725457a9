// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.runelite.client.plugins;

public abstract class Plugin {
    protected void startUp() throws Exception {
    }

    protected void shutDown() throws Exception {
    }
}
