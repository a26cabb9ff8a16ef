/*
 * A one-bit-per-pixel bitmap sized from a point size and a resolution; setPixel shifts coordinates
 * by the offsets and sets one bit, packing eight horizontal pixels per byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

class GlyphBitmap {

    private byte[][] bits;
    private double resolution;
    private int byteWidth;
    private int rowCount;
    private double pixelSize;
    private int size;
    private int offsetX;
    private int offsetY;
    private int mode;

    public GlyphBitmap(int size, double resolution) {
        this.resolution = resolution;
        this.size = size;
        // Points become pixels at 72 points per inch; for example, size 12 at resolution 144 gives
        // 24.0.
        this.pixelSize = (double) size * resolution / 72.0D;
        // Rounded up so partial bytes still fit; 24 pixels need 3 bytes.
        this.byteWidth = (int) MathUtil.ceiling(this.pixelSize / 8.0D);
        this.rowCount = (int) MathUtil.ceiling(this.pixelSize);
        // The array is indexed as [byte column][row], not row first.
        this.bits = new byte[this.byteWidth][this.rowCount];
        this.offsetX = 0;
        this.offsetY = 0;
    }

    public byte[][] getBits() {
        return this.bits;
    }

    public double getResolution() {
        return this.resolution;
    }

    public double getPixelSize() {
        return this.pixelSize;
    }

    public int getSize() {
        return this.size;
    }

    public int getOffsetX() {
        return this.offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return this.offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Coordinates that are negative after the offset shift are ignored. For example, x = 19 loops
     * twice, leaving byteIndex 2 and bit 3.
     */
    public void setPixel(int x, int y) {
        x -= this.offsetX;
        y -= this.offsetY;
        int byteIndex;
        if (x >= 0 && y >= 0) {
            // Eight pixels are packed into each byte along x
            for (byteIndex = 0; x >= 8; ++byteIndex) {
                x -= 8;
            }

            try {
                // Out-of-range pixels are dropped silently instead of growing the array.
                if (byteIndex < this.byteWidth && y < this.rowCount) {
                    // The lowest x in each group of eight maps to bit 0.
                    this.getBits()[byteIndex][y] = (byte) (this.getBits()[byteIndex][y] | 1 << x);
                }
            } catch (IndexOutOfBoundsException e) {
            }
        }

    }
}
