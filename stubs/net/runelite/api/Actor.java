// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.runelite.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.coords.WorldPoint;

/**
 * RuneLite's Actor is an interface backed by the game; here it is a class whose public fields the
 * tests set.
 */
public abstract class Actor implements Locatable {
    public WorldPoint location;
    public Actor interacting;
    public final List<String> actions = new ArrayList<>();

    protected Actor(WorldPoint location) {
        this.location = location;
    }

    @Override
    public WorldPoint getWorldLocation() {
        return location;
    }

    public Actor getInteracting() {
        return interacting;
    }

    public boolean hasAction(Predicate<String> action) {
        return actions.stream().anyMatch(action);
    }
}
