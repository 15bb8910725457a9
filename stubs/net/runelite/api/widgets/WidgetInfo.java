// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.runelite.api.widgets;

public enum WidgetInfo {
    INVENTORY(149, 0);

    private final int groupId;
    private final int childId;

    WidgetInfo(int groupId, int childId) {
        this.groupId = groupId;
        this.childId = childId;
    }

    public int getId() {
        return groupId << 16 | childId;
    }
}
