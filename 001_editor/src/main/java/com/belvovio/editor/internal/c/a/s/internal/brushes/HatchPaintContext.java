/*
 * Fills an 8 by 8 repeating hatch pattern from a symbol's primary and secondary colors, computing
 * three colors once in the constructor and then painting each requested raster pixel by pixel.
 * Subclasses decide the pattern through isHatchPixel and isDiagonalPixel. A pixel takes the hatch
 * color if it matches; otherwise it takes the shadow color if shadows are on and it borders the
 * hatch; otherwise it takes the secondary color as background.
 */
package com.belvovio.editor.internal.c.a.s.internal.brushes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

import java.awt.PaintContext;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

abstract class HatchPaintContext implements PaintContext {
    private int fgRed;
    private int fgGreen;
    private int fgBlue;
    private int fgAlpha;
    private int bgRed;
    private int bgGreen;
    private int bgBlue;
    private int bgAlpha;
    private int shadowRed;
    private int shadowGreen;
    private int shadowBlue;
    private int shadowAlpha;
    private boolean withShadow;

    protected HatchPaintContext(SymbolPaint symbol, boolean withShadow) {
        this.withShadow = withShadow;
        Color2 primaryColor = symbol.getPrimary();
        Color2 secondaryColor = symbol.getSecondary();
        // With shadow, the hatch is 92% primary and 8% secondary: a primary red of 200 and a
        // secondary red of 100 give 200*0.92 + 100*0.08 = 192. Without shadow, the hatch is the
        // primary color unchanged.
        float blend = withShadow ? 0.92F : 1.0F;
        this.fgRed = this.blendChannel(primaryColor.getRed(), secondaryColor.getRed(), blend);

        this.fgGreen = this.blendChannel(primaryColor.getGreen(), secondaryColor.getGreen(), blend);
        this.fgBlue = this.blendChannel(primaryColor.getBlue(), secondaryColor.getBlue(), blend);
        this.fgAlpha = this.blendChannel(primaryColor.getAlpha(), secondaryColor.getAlpha(), blend);
        this.bgRed = secondaryColor.getRed() & 255;
        this.bgGreen = secondaryColor.getGreen() & 255;
        this.bgBlue = secondaryColor.getBlue() & 255;
        this.bgAlpha = secondaryColor.getAlpha() & 255;
        // The shadow is 25% primary, so 200 and 100 give 125; without shadow t is 0, so it equals
        // the secondary color.
        float shadowBlend = withShadow ? 0.25F : 0.0F;
        this.shadowRed = this.blendChannel(primaryColor.getRed(), secondaryColor.getRed(), shadowBlend);
        this.shadowGreen = this.blendChannel(primaryColor.getGreen(), secondaryColor.getGreen(), shadowBlend);
        this.shadowBlue = this.blendChannel(primaryColor.getBlue(), secondaryColor.getBlue(), shadowBlend);
        this.shadowAlpha = this.blendChannel(primaryColor.getAlpha(), secondaryColor.getAlpha(), shadowBlend);
    }

    @Override
    public void dispose() {
    }

    @Override
    public ColorModel getColorModel() {
        return ColorModel.getRGBdefault();
    }

    @Override
    public Raster getRaster(int x, int y, int w, int h) {
        // Samples go in red, green, blue, alpha order, four ints per pixel, matching the bands of
        // the default RGB color model.
        WritableRaster raster = this.getColorModel().createCompatibleWritableRaster(w, h);
        int[] pixels = new int[w * h * 4];

        // The hatch pattern repeats on an 8x8 tile.
        for (int row = 0; row < h; ++row) {
            for (int col = 0; col < w; ++col) {
                int offset = (row * w + col) * 4;
                // Tile coordinates come from device coordinates rather than the raster's own
                // origin, so adjacent raster requests line up.
                int px = (x + col) % 8;
                int py = (y + row) % 8;
                if (this.isHatchPixel(px, py)) {
                    pixels[offset + 0] = this.fgRed;
                    pixels[offset + 1] = this.fgGreen;
                    pixels[offset + 2] = this.fgBlue;
                    pixels[offset + 3] = this.fgAlpha;
                } else if (this.withShadow && this.isShadowPixel(px, py)) {
                    pixels[offset + 0] = this.shadowRed;
                    pixels[offset + 1] = this.shadowGreen;
                    pixels[offset + 2] = this.shadowBlue;
                    pixels[offset + 3] = this.shadowAlpha;
                } else {
                    pixels[offset + 0] = this.bgRed;
                    pixels[offset + 1] = this.bgGreen;
                    pixels[offset + 2] = this.bgBlue;
                    pixels[offset + 3] = this.bgAlpha;
                }
            }
        }

        raster.setPixels(0, 0, w, h, pixels);
        return raster;
    }

    protected abstract boolean isHatchPixel(int x, int y);

    protected boolean isShadowPixel(int x, int y) {
        // Neighbor coordinates are passed unwrapped, so they can reach -1 or 8 at tile edges; the
        // diagonal test lets subclasses mark further shadow pixels.
        return this.isHatchPixel(x + 1, y) || this.isHatchPixel(x - 1, y) || this.isHatchPixel(x, y + 1) || this.isHatchPixel(x, y - 1) || this.isDiagonalPixel(x, y);
    }

    protected abstract boolean isDiagonalPixel(int x, int y);

    /**
     * Clamps t to 0..1, masks both inputs to 8 bits and truncates toward zero, giving a*t +
     * b*(1-t).
     */
    protected int blendChannel(int a, int b, double t) {
        if (t < 0.0D) {
            t = 0.0D;
        }

        if (t > 1.0D) {
            t = 1.0D;
        }

        return this.clampChannel((int) ((a & 255) * t + (b & 255) * (1.0D - t)));
    }

    protected int clampChannel(int value) {
        return Math.min(255, Math.max(0, value));
    }
}
