/*
 * Monochrome bitmap sized from a resolution and a dpi. pixelHeight is dpi × resolution / 72, bits
 * has ceil(pixelHeight / 8) byte columns and ceil(pixelHeight) rows, and setPixel sets one bit
 * after shifting by the origin. Example: resolution 12 at 96 dpi gives pixelHeight 16, two byte
 * columns and 16 rows.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

class GlyphBitmap {
    private byte[][] bits;

    private int byteWidth;

    private int byteHeight;

    private double dpi;

    private int resolution;

    private double pixelHeight;


    private int originX;

    private int originY;

    private int advance;


    public GlyphBitmap(int resolution, double dpi) {
        this.dpi = dpi;
        this.resolution = resolution;
        pixelHeight = dpi * resolution / 72;

        byteWidth = (int) MathUtils.ceiling(pixelHeight / 8);
        byteHeight = (int) MathUtils.ceiling(pixelHeight);

        bits = new byte[byteWidth][byteHeight];

        originX = 0;
        originY = 0;
    }

    public byte[][] getBits() {
        return bits;
    }

    public double getDpi() {
        return dpi;
    }

    public double getPixelHeight() {
        return pixelHeight;
    }

    /**
     * @return the resolution
     */
    public int getResolution() {
        return resolution;
    }

    public int getOriginX() {
        return originX;
    }

    public void setOriginX(int value) {
        originX = value;
    }

    public int getOriginY() {
        return originY;
    }

    public void setOriginY(int value) {
        originY = value;
    }

    public int getAdvance() {
        return advance;
    }

    public void setAdvance(int value) {
        advance = value;
    }

    public void setPixel(int x, int y) {
        x -= originX;
        y -= originY;

        if (x < 0 || y < 0)
            return;

        int i = 0;
        // Divides x by 8 by repeated subtraction: x = 11 gives column 1, bit 3, so pixel 0 of each
        // column is the lowest bit. Points left of or above the origin, or beyond the array, are
        // dropped silently.
        while (x >= 8) {
            x -= 8;
            i++;
        }
        try {
            if (i < byteWidth && y < byteHeight)
                getBits()[i][y] |= 1 << x;
        } catch (IndexOutOfBoundsException ex) {
        }
    }
}
