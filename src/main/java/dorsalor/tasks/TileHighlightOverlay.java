/*
 * Draws cyan outlines each frame over a list of world tiles supplied by the plugin. render asks
 * the plugin for its current points and passes them to renderTiles. renderTiles converts each
 * point to scene-local and then to canvas coordinates, and skips any tile whose conversion yields
 * null.
 */
package dorsalor.tasks;

import com.google.inject.Inject;

import gg.squire.dorsalor.SquireDorsalor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.List;

import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;
import net.unethicalite.client.Static;

public class TileHighlightOverlay extends Overlay {
    private final SquireDorsalor plugin;

    @Inject
    public TileHighlightOverlay(SquireDorsalor plugin) {
        this.plugin = plugin;
        // With this layer and position, the overlay is drawn over the scene at positions
        // recomputed every frame, not inside a fixed box.
        setLayer(OverlayLayer.ABOVE_SCENE);
        setPosition(OverlayPosition.DYNAMIC);
    }

    public void renderTiles(List<WorldPoint> points, Graphics2D graphics, Color color) {
        for (WorldPoint safeSpot : points) {
            LocalPoint lp = LocalPoint.fromWorld(Static.getClient(), safeSpot);
            // fromWorld returns null for points outside the currently loaded scene.
            if (lp == null) {
                continue;
            }

            Polygon poly = Perspective.getCanvasTilePoly(Static.getClient(), lp);
            if (poly != null) {
                OverlayUtil.renderPolygon(graphics, poly, color);
            }
        }
    }

    @Override
    public Dimension render(Graphics2D g) {
        renderTiles(plugin.getPoints(), g, Color.CYAN);
        // Returning null means this dynamic overlay reserves no bounds.
        return null;
    }
}
