// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.runelite.api;

import java.util.Map;

public class EnumComposition {
    private final Map<Integer, Integer> values;

    public EnumComposition(Map<Integer, Integer> values) {
        this.values = values;
    }

    public int[] getKeys() {
        return values.keySet().stream().mapToInt(Integer::intValue).toArray();
    }

    public int getIntValue(int key) {
        return values.getOrDefault(key, 0);
    }
}
