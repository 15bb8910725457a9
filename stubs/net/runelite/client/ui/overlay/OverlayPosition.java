// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.runelite.client.ui.overlay;

public enum OverlayPosition {
    DYNAMIC
}
