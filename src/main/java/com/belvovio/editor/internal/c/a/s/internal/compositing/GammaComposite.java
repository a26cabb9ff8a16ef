/*
 * Java2D Composite that wraps another composite and makes it blend translucent pixels in linear
 * light. Before the wrapped composite runs, the colour channels of non-opaque source pixels and
 * their destination pixels are decoded with a 2.2 gamma lookup table, and afterwards the matching
 * output pixels are re-encoded with the inverse table. Pixels whose source alpha is 255 go through
 * the wrapped composite untouched. GammaTable holds the two shared 256-entry tables, and
 * GammaCompositeContext does the per-raster work.
 */
package com.belvovio.editor.internal.c.a.s.internal.compositing;

import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.HashMap;
import java.util.Map;

public class GammaComposite implements Composite {
    private Composite delegate;

    public GammaComposite(Composite delegate) {
        this.delegate = delegate;
    }

    @Override
    public CompositeContext createContext(ColorModel srcModel, ColorModel dstModel, RenderingHints hints) {
        return new GammaComposite.GammaCompositeContext(this.delegate.createContext(srcModel, dstModel, hints), srcModel, dstModel, hints);
    }

    /**
     * Each table maps an 8-bit channel value v to round(255 * (v/255)^gamma); for example, 128
     * decodes to 56 with gamma 2.2, and 56 encodes back to 128 with gamma 1/2.2.
     */
    public static class GammaTable {
        private static final GammaComposite.GammaTable decodeTable = new GammaComposite.GammaTable(2.2);
        private static final GammaComposite.GammaTable encodeTable = new GammaComposite.GammaTable(0.45454545454545453);
        private int[] table;

        private GammaTable(double gamma) {
            this.table = this.buildTable(gamma);
        }

        private int[] buildTable(double gamma) {
            final int tableSize = 256;
            final double maxValue = 255.0;
            int[] values = new int[tableSize];

            for (int index = 0; index < values.length; ++index) {
                values[index] = (int) Math.round(maxValue * Math.pow((double) index / maxValue, gamma));
            }

            return values;
        }

        /**
         * Leaves the alpha byte as is and sends red, green and blue each through the table, so the
         * pixel 0x80808080 decodes to 0x80383838.
         */
        public int correct(int argb) {
            return (argb >> 24 & 255) << 24 | this.table[argb >> 16 & 255] << 16 | this.table[argb >> 8 & 255] << 8 | this.table[argb >> 0 & 255];
        }
    }

    private static class GammaCompositeContext implements CompositeContext {
        private CompositeContext delegate;
        private ColorModel srcModel;
        private ColorModel dstModel;
        private RenderingHints hints;

        public GammaCompositeContext(CompositeContext delegate, ColorModel srcModel, ColorModel dstModel, RenderingHints hints) {
            this.delegate = delegate;
            this.srcModel = srcModel;
            this.dstModel = dstModel;
            this.hints = hints;
        }

        @Override
        public void dispose() {
        }

        /**
         * Opaque source pixels are composed unchanged; all others are composed in linear
         * space and the result is gamma-encoded again afterwards.
         */
        @Override
        public void compose(Raster src, Raster dstIn, WritableRaster dstOut) {
            // Works on copies, so the caller's source and destination rasters are only read; the
            // wrapped composite then reads the adjusted copies and writes straight to dstOut.
            WritableRaster srcCopy = src.createCompatibleWritableRaster();
            WritableRaster dstCopy = dstIn.createCompatibleWritableRaster();
            Rectangle bounds = srcCopy.getBounds().intersection(dstCopy.getBounds());
            Object srcPixel = this.srcModel.getDataElements(0, (Object) null);
            Object dstPixel = this.dstModel.getDataElements(0, (Object) null);
            int width = bounds.x + bounds.width - bounds.x;
            int height = bounds.y + bounds.height - bounds.y;
            // Records which pixels had an opaque source, keyed by x + y * width, so that the
            // re-encoding pass can skip them.
            Map opaquePixels = new HashMap();

            for (int x = bounds.x; x < bounds.x + bounds.width; ++x) {
                for (int y = bounds.y; y < bounds.y + bounds.height; ++y) {
                    Object srcData = src.getDataElements(x, y, srcPixel);
                    Object dstData = dstIn.getDataElements(x, y, dstPixel);
                    int srcRgb = this.srcModel.getRGB(srcData);
                    int dstRgb = this.dstModel.getRGB(dstData);
                    int srcAlpha = srcRgb >> 24 & 255;
                    int dstAlpha = dstRgb >> 24 & 255;
                    // For opaque source pixels neither the source nor the destination is decoded,
                    // so the wrapped composite sees their gamma-encoded values.
                    if (srcAlpha == 255) {

                        opaquePixels.put(x + y * width, true);
                    } else {
                        srcRgb = GammaComposite.GammaTable.decodeTable.correct(srcRgb);
                        dstRgb = GammaComposite.GammaTable.decodeTable.correct(dstRgb);
                    }

                    srcCopy.setDataElements(x, y, this.srcModel.getDataElements(srcRgb, srcPixel));
                    dstCopy.setDataElements(x, y, this.dstModel.getDataElements(dstRgb, dstPixel));
                }
            }

            this.delegate.compose(srcCopy, dstCopy, dstOut);
            // If every pixel in the bounds was opaque, the re-encoding pass is skipped entirely.
            if (opaquePixels.size() != width * height) {
                for (int x = bounds.x; x < bounds.x + bounds.width; ++x) {
                    for (int y = bounds.y; y < bounds.y + bounds.height; ++y) {
                        if (!opaquePixels.containsKey(x + y * width)) {
                            Object outData = dstOut.getDataElements(x, y, dstPixel);
                            int outRgb = this.dstModel.getRGB(outData);
                            // Applies the inverse table only to pixels that were decoded,
                            // returning them to the gamma-encoded space of the destination.
                            int encodedRgb = GammaComposite.GammaTable.encodeTable.correct(outRgb);
                            dstOut.setDataElements(x, y, this.dstModel.getDataElements(encodedRgb, dstPixel));
                        }
                    }
                }
            }

        }
    }
}
