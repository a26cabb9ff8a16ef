package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.DoubleValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.ListValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.TextValue;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Contour (shape curve) descriptors of the layer effects.
 */
public final class ContourDescriptors {
    private static final String NULL_TERMINATOR = "\0";

    private ContourDescriptors() {
    }

    /**
     * The default "Linear" contour under the given key ("TrnS" for shadows and glows, "MpgS" for
     * bevels): a 'ShpC' object named Linear whose "Crv " list holds the two curve points (0, 0)
     * and (255, 255), the points the effects read back into their transfer curve.
     */
    public static StructuredObject createContour(String key) {
        return new StructuredObject(new ClassId(key), new ClassId("ShpC"), NULL_TERMINATOR,
                new KeyedResource[]{
                        TextValue.create(new ClassId("Nm  "), "Linear"),
                        ListValue.create(new ClassId("Crv "), new KeyedResource[]{
                                createCurvePoint(0.0, 0.0),
                                createCurvePoint(255.0, 255.0)
                        })
                });
    }

    // ---- The shadow raster pipeline of the drop and inner shadow effects. Every step works on
    // the buffer in the one-element array in place (its pixel array stays the same object: the
    // effects keep and read the arrays they handed in). The shadow's colour is uniform, so the
    // steps that shape the shadow (blur, dilate, contour, noise) work on the alpha channel.

    /** Fills the whole buffer with the colour (alpha included). */
    public static void fillColor(PixelBuffer[] buffers, Color2 color) {
        java.util.Arrays.fill(buffers[0].getPixels(), color.toArgb());
    }

    /**
     * Multiplies the buffer's alpha by the mask's alpha at the same position (both start at the
     * top-left corner); pixels the mask does not cover become transparent.
     */
    public static void applyMask(PixelBuffer[] buffers, PixelBuffer mask) {
        placeMask(buffers[0], mask, 0, 0);
    }

    /**
     * Puts the mask (the layer) into the larger shadow buffer with its top-left corner at
     * (left, top): the buffer's alpha times the mask's alpha there, transparent outside the mask
     * (the margin the blur of the shadow's size spreads into).
     */
    public static void blurWithMask(PixelBuffer[] buffers, PixelBuffer mask, int left, int top) {
        placeMask(buffers[0], mask, left, top);
    }

    private static void placeMask(PixelBuffer target, PixelBuffer mask, int left, int top) {
        int[] pixels = target.getPixels();
        int[] maskPixels = mask.getPixels();
        int width = target.getWidth();
        int height = target.getHeight();
        int maskWidth = mask.getWidth();
        int maskHeight = mask.getHeight();
        for (int y = 0; y < height; y++) {
            int my = y - top;
            for (int x = 0; x < width; x++) {
                int mx = x - left;
                int index = y * width + x;
                int maskAlpha = (my < 0 || my >= maskHeight || mx < 0 || mx >= maskWidth)
                        ? 0 : maskPixels[my * maskWidth + mx] >>> 24;
                int alpha = (pixels[index] >>> 24) * maskAlpha / 0xFF;
                pixels[index] = (pixels[index] & 0xFFFFFF) | (alpha << 24);
            }
        }
    }

    /** Gives every pixel the colour's red, green and blue; the alpha stays. */
    public static void overlayColor(PixelBuffer[] buffers, Color2 color) {
        int[] pixels = buffers[0].getPixels();
        int rgb = color.toArgb() & 0xFFFFFF;
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (pixels[i] & 0xFF000000) | rgb;
        }
    }

    /**
     * The inner shadow's source: the inverse of the selection (the layer's coverage) moved by
     * (shiftX, shiftY), in the colour's red, green and blue. The buffer is the layer grown by the
     * shadow's size on each side plus the shift (width = 2 * size + layer width + shiftX), so the
     * moved selection's corner lies at (size + shiftX, size + shiftY); everything outside the
     * moved selection is fully covered (the shadow falls from outside the shape).
     */
    public static void applyOffset(PixelBuffer[] buffers, PixelBuffer selection, int shiftX, int shiftY, Color2 color) {
        PixelBuffer target = buffers[0];
        int[] pixels = target.getPixels();
        int[] selectionPixels = selection.getPixels();
        int width = target.getWidth();
        int height = target.getHeight();
        int selectionWidth = selection.getWidth();
        int selectionHeight = selection.getHeight();
        int left = (width - selectionWidth - shiftX) / 2 + shiftX;
        int top = (height - selectionHeight - shiftY) / 2 + shiftY;
        int rgb = color.toArgb() & 0xFFFFFF;
        for (int y = 0; y < height; y++) {
            int sy = y - top;
            for (int x = 0; x < width; x++) {
                int sx = x - left;
                int covered = (sy < 0 || sy >= selectionHeight || sx < 0 || sx >= selectionWidth)
                        ? 0 : selectionPixels[sy * selectionWidth + sx] >>> 24;
                pixels[y * width + x] = rgb | ((0xFF - covered) << 24);
            }
        }
    }

    /**
     * Blurs the alpha channel over the radius (the effect's size in pixels): three box-blur passes
     * in each direction whose radii add up to the radius, close to a Gaussian that reaches that far.
     * The edge pixels are extended past the border.
     */
    public static void blur(PixelBuffer[] buffers, int radius) {
        if (radius <= 0) {
            return;
        }
        PixelBuffer target = buffers[0];
        int[] pixels = target.getPixels();
        int width = target.getWidth();
        int height = target.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        int[] alpha = new int[width * height];
        for (int i = 0; i < alpha.length; i++) {
            alpha[i] = pixels[i] >>> 24;
        }
        int[] line = new int[Math.max(width, height)];
        int[] out = new int[line.length];
        for (int pass = 0; pass < 3; pass++) {
            int r = radius / 3 + (pass < radius % 3 ? 1 : 0);
            if (r == 0) {
                continue;
            }
            for (int y = 0; y < height; y++) {
                System.arraycopy(alpha, y * width, line, 0, width);
                boxLine(line, out, width, r);
                System.arraycopy(out, 0, alpha, y * width, width);
            }
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    line[y] = alpha[y * width + x];
                }
                boxLine(line, out, height, r);
                for (int y = 0; y < height; y++) {
                    alpha[y * width + x] = out[y];
                }
            }
        }
        for (int i = 0; i < alpha.length; i++) {
            pixels[i] = (pixels[i] & 0xFFFFFF) | (alpha[i] << 24);
        }
    }

    private static void boxLine(int[] in, int[] out, int length, int r) {
        int window = 2 * r + 1;
        int sum = 0;
        for (int k = -r; k <= r; k++) {
            sum += in[Math.min(Math.max(k, 0), length - 1)];
        }
        for (int i = 0; i < length; i++) {
            out[i] = (sum + window / 2) / window;
            sum += in[Math.min(i + r + 1, length - 1)] - in[Math.max(i - r, 0)];
        }
    }

    /**
     * The spread (drop shadow) or choke (inner shadow) step after the blur by its radius: the
     * blurred coverage is made opaque, so the shape grows by that radius. With full set every
     * covered pixel becomes opaque; else the coverage is doubled (opaque from half coverage on).
     */
    public static void dilate(PixelBuffer[] buffers, boolean full) {
        int[] pixels = buffers[0].getPixels();
        for (int i = 0; i < pixels.length; i++) {
            int alpha = pixels[i] >>> 24;
            if (alpha == 0) {
                continue;
            }
            alpha = full ? 0xFF : Math.min(0xFF, alpha * 2);
            pixels[i] = (pixels[i] & 0xFFFFFF) | (alpha << 24);
        }
    }

    /**
     * Maps the coverage through the contour's 256-entry transfer curve. Anti-aliased: each
     * entry is averaged with its neighbours (softens the steps of a sharp contour). alphaOnly:
     * the curve maps the alpha channel; else the colour channels go through it too.
     */
    public static void applyContour(PixelBuffer[] buffers, byte[] curve, boolean antiAliased, boolean alphaOnly) {
        if (curve == null || curve.length < 256) {
            return;
        }
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            if (antiAliased) {
                int before = curve[Math.max(i - 1, 0)] & 0xFF;
                int after = curve[Math.min(i + 1, 255)] & 0xFF;
                table[i] = (before + 2 * (curve[i] & 0xFF) + after + 2) / 4;
            } else {
                table[i] = curve[i] & 0xFF;
            }
        }
        int[] pixels = buffers[0].getPixels();
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int alpha = table[p >>> 24];
            if (alphaOnly) {
                pixels[i] = (p & 0xFFFFFF) | (alpha << 24);
            } else {
                pixels[i] = (alpha << 24) | (table[(p >> 16) & 0xFF] << 16)
                        | (table[(p >> 8) & 0xFF] << 8) | table[p & 0xFF];
            }
        }
    }

    /**
     * The effect's noise (percent): each pixel loses up to that share of its coverage, by the
     * canvas noise mask's random byte at the pixel's canvas position (left + x, top + y), so the
     * grain stays put on the canvas from one composite to the next.
     */
    public static void applyNoise(PixelBuffer[] buffers, int noise, int left, int top, byte[] noiseMask, int canvasWidth) {
        if (noise <= 0 || noiseMask == null || canvasWidth <= 0) {
            return;
        }
        PixelBuffer target = buffers[0];
        int[] pixels = target.getPixels();
        int width = target.getWidth();
        int height = target.getHeight();
        int canvasHeight = noiseMask.length / canvasWidth;
        for (int y = 0; y < height; y++) {
            int cy = top + y;
            if (cy < 0 || cy >= canvasHeight) {
                continue;
            }
            for (int x = 0; x < width; x++) {
                int cx = left + x;
                if (cx < 0 || cx >= canvasWidth) {
                    continue;
                }
                int index = y * width + x;
                int alpha = pixels[index] >>> 24;
                int random = noiseMask[cy * canvasWidth + cx] & 0xFF;
                alpha -= alpha * noise * random / (100 * 0xFF);
                pixels[index] = (pixels[index] & 0xFFFFFF) | (alpha << 24);
            }
        }
    }

    /**
     * Copies the part of the shadow buffer that lies under the selection (the selection's corner
     * at (left, top) in the shadow buffer) into the selection's own pixels.
     */
    public static void cropToSelection(PixelBuffer selection, PixelBuffer shadow, int left, int top) {
        int[] pixels = selection.getPixels();
        int[] shadowPixels = shadow.getPixels();
        int width = selection.getWidth();
        int height = selection.getHeight();
        int shadowWidth = shadow.getWidth();
        int shadowHeight = shadow.getHeight();
        for (int y = 0; y < height; y++) {
            int sy = y + top;
            for (int x = 0; x < width; x++) {
                int sx = x + left;
                pixels[y * width + x] = (sy < 0 || sy >= shadowHeight || sx < 0 || sx >= shadowWidth)
                        ? 0 : shadowPixels[sy * shadowWidth + sx];
            }
        }
    }

    private static StructuredObject createCurvePoint(double horizontal, double vertical) {
        return new StructuredObject(new ClassId("VlLs"), new ClassId("CrPt"), NULL_TERMINATOR,
                new KeyedResource[]{
                        DoubleValue.create(new ClassId("Hrzn"), horizontal),
                        DoubleValue.create(new ClassId("Vrtc"), vertical)
                });
    }
}
