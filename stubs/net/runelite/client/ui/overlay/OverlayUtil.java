// Stand-in for the game client's API, not the client: only what this plugin calls.
package net.runelite.client.ui.overlay;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

public class OverlayUtil {
    /** Outlines the shape in the colour and fills it with the same colour, faint. */
    public static void renderPolygon(Graphics2D graphics, Shape shape, Color color) {
        graphics.setColor(color);
        graphics.draw(shape);
        graphics.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 50));
        graphics.fill(shape);
    }
}
