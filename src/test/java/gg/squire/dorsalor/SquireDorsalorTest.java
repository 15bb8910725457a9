/*
 * Drives the plugin the way the host does, by posting GameTick and ChatMessage events and calling
 * its public methods. Results are read from the client's action log, from the plugin's flags and
 * points, and from the pixels the overlays draw on an image sized like the default canvas.
 */
package gg.squire.dorsalor;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dorsalor.tasks.DorsalorData;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Perspective;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.ui.overlay.OverlayManager;
import org.junit.jupiter.api.Test;

class SquireDorsalorTest extends PluginHarness {
    @Test
    void startedPluginRunsItsTasksEachTickUntilForceStopped() {
        start(AWAY);
        tick();
        // Away from the lair, at least one task acts on the first tick.
        assertFalse(client.actions.isEmpty());

        plugin.forceStop();
        tick();
        // stopped is read before each task, so after forceStop no task logs anything.
        assertTrue(client.actions.isEmpty());
    }

    @Test
    void pathToBossWalksToTheLairAndItsBlockingEndsTheTick() {
        start(AWAY);
        client.runEnabled = false;
        client.runEnergy = 50;
        // Turning run off with 50 energy gives ToggleRunTask something it could do, so the fact
        // that nothing of it is logged shows that the tick ended at the blocking walk.
        tick();
        // PrayerFlickTask, higher and not blocking, lets it run; ToggleRunTask, lower, does not act
        assertEquals(List.of("disable all prayers", "walk to " + new WorldPoint(3276, 9870, 0)), client.actions);
    }

    @Test
    void instancedRegionCountsAsTheBossArea() {
        start(AWAY);
        // With an instance, isInArea holds even though the player stands at AWAY, so no walk is
        // made and the fight tasks act.
        client.instanced = true;
        boss();
        tick();
        assertFalse(acted("walk to"));
        assertTrue(acted("flick"));
        // This logged line is the boss being attacked, under its null name.
        assertTrue(acted("NPC null: null"));
    }

    @Test
    void runningOutOfFoodOrOfPrayerPointsSetsThePluginBanking() {
        start(LAIR);
        boss();
        client.health = 10;
        tick();
        assertTrue(plugin.isBanking());

        // Banking is cleared and health restored, so the second assertion reads a fresh value
        // after prayer alone is changed.
        plugin.setBanking(false);
        client.health = 99;
        // A boosted prayer of 0 means no prayer points are left, while levels still holds the base
        // of 70.
        client.boostedLevels.put(Skill.PRAYER, 0);
        tick();
        assertTrue(plugin.isBanking());
    }

    @Test
    void gameMessageClearsThePointsAndAnotherTypeChangesNothing() {
        start(LAIR);
        plugin.getPoints().add(LAIR);
        // A public chat message leaves the points alone, and the same text as GAMEMESSAGE clears
        // them, so the message type is what decides.
        eventBus.post(new ChatMessage(ChatMessageType.PUBLICCHAT, "hello"));
        assertEquals(List.of(LAIR), plugin.getPoints());

        eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "hello"));
        assertTrue(plugin.getPoints().isEmpty());
    }

    @Test
    void overlayDrawsTheTileThatTheListenerPutIntoThePoints() {
        start(LAIR);
        WorldPoint object = LAIR.dx(-4);
        client.objects.add(new TileObject(DorsalorData.highlightObjectId, null, object));
        tick();
        tick();
        // The highlighted tile is 2 east and 5 north of the object: the object at (3294, 9866)
        // gives (3296, 9871).
        WorldPoint tile = object.dx(2).dy(5);
        assertEquals(List.of(tile), plugin.getPoints());

        // The image covers the whole scene at PIXELS_PER_TILE pixels per tile, the same size as
        // the client's default canvas, so every scene tile maps to pixels inside it.
        int size = Client.SCENE_SIZE * Perspective.PIXELS_PER_TILE;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        injector.getInstance(OverlayManager.class).overlays.forEach(overlay -> overlay.render(graphics));
        // In TYPE_INT_ARGB, 0 is a fully transparent pixel, so a non-zero centre means something
        // was drawn there, and the object's own tile stays empty.
        assertNotEquals(0, pixelAt(image, tile));
        assertEquals(0, pixelAt(image, object));

        // a tile in the scene but off the visible canvas is skipped, and the drawing goes on to the next
        client.canvasWidth = Perspective.getCanvasTilePoly(client, LocalPoint.fromWorld(client, tile)).getBounds().x;
        plugin.getPoints().add(object);
        assertDoesNotThrow(() -> injector.getInstance(OverlayManager.class).overlays.forEach(overlay -> overlay.render(graphics)));
        assertNotEquals(0, pixelAt(image, object));
    }

    /**
     * Samples the centre of the tile's canvas polygon bounds; because the image and the canvas
     * have the same size, canvas coordinates are also image coordinates.
     */
    private int pixelAt(BufferedImage image, WorldPoint tile) {
        Rectangle bounds = Perspective.getCanvasTilePoly(client, LocalPoint.fromWorld(client, tile)).getBounds();
        return image.getRGB((int) bounds.getCenterX(), (int) bounds.getCenterY());
    }
}
