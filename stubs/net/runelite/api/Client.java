// Stand-in for the game client's API, not the client: only what this plugin calls.
// It holds the one game world that a test or the example sets up, and the log of the actions asked of it.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.client.Static;

/**
 * RuneLite's Client is an interface answered by the running game. Here it is a class whose public
 * fields the tests set directly, and whose act only logs actions.
 */
public class Client {
    public static final int SCENE_SIZE = 104;

    public Player localPlayer;
    public final List<NPC> npcs = new ArrayList<>();
    public final List<TileObject> objects = new ArrayList<>();
    public final List<TileItem> groundItems = new ArrayList<>();
    public final List<Projectile> projectiles = new ArrayList<>();
    public final List<GraphicsObject> graphicsObjects = new ArrayList<>();
    public final List<Item> inventory = new ArrayList<>();
    public final List<Item> equipment = new ArrayList<>();
    public final List<Item> bank = new ArrayList<>();
    public final Map<Integer, Integer> varbits = new HashMap<>();
    public final Map<Integer, EnumComposition> enums = new HashMap<>();
    public final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
    public final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
    public int health;
    public int runEnergy;
    public boolean runEnabled;
    public boolean staminaBoosted;
    public int specialAttackEnergy;
    public boolean specialAttackActivated;
    public final List<String> dialogOptions = new ArrayList<>();
    public final Set<SpellBook.Spell> castable = new HashSet<>();
    public final Set<WorldPoint> blocked = new HashSet<>();
    public boolean instanced;
    public int[] mapRegions = new int[0];
    /** The visible canvas, in pixels: by default the whole scene, as {@link Perspective} draws it. */
    public int canvasWidth = SCENE_SIZE * Perspective.PIXELS_PER_TILE;
    public int canvasHeight = SCENE_SIZE * Perspective.PIXELS_PER_TILE;
    public final List<String> actions = new ArrayList<>();

    /** The newest client is the game that {@link Static#getClient()} answers for. */
    public Client() {
        Static.setClient(this);
    }

    /** Logs an action that the plugin asked for; it does not play the game. */
    public void act(String action) {
        actions.add(action);
        System.out.println("action: " + action);
    }

    /** South-west tile of the loaded scene: the player's chunk sits in the middle of it. */
    public WorldPoint sceneBase() {
        if (localPlayer == null) {
            return null;
        }
        WorldPoint p = localPlayer.getWorldLocation();
        return new WorldPoint(((p.x() >> 3) - 6) << 3, ((p.y() >> 3) - 6) << 3, p.plane());
    }

    public boolean isInInstancedRegion() {
        return instanced;
    }

    public List<GraphicsObject> getGraphicsObjects() {
        return graphicsObjects;
    }

    public Player getLocalPlayer() {
        return localPlayer;
    }

    public int[] getMapRegions() {
        return mapRegions;
    }

    public int getVarbitValue(int varbit) {
        return varbits.getOrDefault(varbit, 0);
    }

    public EnumComposition getEnum(int id) {
        return enums.get(id);
    }
}
