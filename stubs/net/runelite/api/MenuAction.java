// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.runelite.api;

public enum MenuAction {
    WIDGET_TARGET_ON_WIDGET(58);

    private final int id;

    MenuAction(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
