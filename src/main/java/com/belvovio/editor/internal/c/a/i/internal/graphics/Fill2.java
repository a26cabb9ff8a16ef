/*
 * Describes how to fill an area: a solid color, a hatch pattern, an image tile, a two-point
 * gradient, or nothing. Each static factory sets a kind code and only the fields that kind uses,
 * rejecting required nulls with IllegalArgumentException. The getters return those fields, leaving
 * the unused ones null. The type field is separate from kind, and only createGradient changes it
 * from its default of 0.
 */
package com.belvovio.editor.internal.c.a.i.internal.graphics;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public final class Fill2 implements Cloneable {
    /**
     * Defaults to 0; createGradient is the only factory that sets it, to 1.
     */
    int type;

    /**
     * Codes set by the factories: 0 for solid, 1 for empty or gradient, 2 for hatch and 5 for
     * tile.
     */
    int kind;

    Color color;

    com.belvovio.editor.internal.c.a.i.internal.flags.FillMode hatchStyle;


    BufferedImage image;

    /// <summary>
    /// The region for texturing.
    /// </summary>
    Rectangle tile;

    Point[] points;

    Color[] colors;

    public static final int TYPE_SOLID = 0;

    public static final int TYPE_HATCH = 1;

    private Fill2(int kind, Color color, com.belvovio.editor.internal.c.a.i.internal.flags.FillMode hatchStyle, BufferedImage image, Rectangle tile) {
        this.kind = kind;
        this.color = color;
        this.hatchStyle = hatchStyle;
        this.image = image;
        this.tile = tile;
    }

    public static Fill2 createSolid(Color color) {
        if (color == null) {
            throw new IllegalArgumentException("Color can't be null");
        }

        return new Fill2(Fill2.TYPE_SOLID, color, null, null, null);
    }

    public static Fill2 createEmpty() {
        return new Fill2(Fill2.TYPE_HATCH, null, null, null, null);
    }

    public static Fill2 createHatch(Color color, com.belvovio.editor.internal.c.a.i.internal.flags.FillMode hatchStyle) {
        if (hatchStyle == null) {
            throw new IllegalArgumentException("Hatch style can't be null");
        }

        if (color == null) {
            throw new IllegalArgumentException("Color can't be null");
        }

        // Kind 2 marks a hatch fill, which keeps both the color and the hatch style.
        return new Fill2(2, color, hatchStyle, null, null);
    }

    public static Fill2 createTile(BufferedImage image, Rectangle tile) {
        if (image == null) {
            throw new IllegalArgumentException("Image can't be null");
        }

        if (tile == null) {
            throw new IllegalArgumentException("Tile can't be null");
        }

        // Kind 5 marks an image tile; the color and hatch style stay null.
        return new Fill2(5, null, null, image, tile);
    }

    public static Fill2 createGradient(int x1, int y1, Color color1, int x2, int y2, Color color2) {
        // Starts from the empty kind and then sets type 1; neither the colors nor the points are
        // checked for null. The points hold start then end and the colors hold the matching pair,
        // so index 0 of each belongs together.
        Fill2 result = new Fill2(Fill2.TYPE_HATCH, null, null, null, null);
        result.type = 1;
        result.points = new Point[]{new Point(x1, y1), new Point(x2, y2)};
        result.colors = new Color[]{color1, color2};
        return result;
    }

    public int getType() {
        return type;
    }

    public int getKind() {
        return kind;
    }

    public Color getColor() {
        return color;
    }

    public com.belvovio.editor.internal.c.a.i.internal.flags.FillMode getHatchStyle() {
        return hatchStyle;
    }

    public BufferedImage getImage() {
        return image;
    }

    public Rectangle getTile() {
        return tile;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this fill.
     */
    public Point[] getPoints() {
        return points;
    }

    public Color[] getColors() {
        return colors;
    }


}
