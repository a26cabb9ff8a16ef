package com.belvovio.editor.internal.c.a.i.internal.render3;

import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * A ternary raster operation (the ROP3 code of BitBlt/PatBlt): each result bit is the bit of the
 * code at index (pattern << 2 | source << 1 | destination), taken bitwise over the RGB channels.
 * The pattern is one color (the solid brush); where the source pixel is fully transparent the
 * destination stays as it is, elsewhere the result is opaque.
 */
final class RasterOpComposite implements Composite {
    private final int rop;

    private final int pattern;

    RasterOpComposite(int rop, int patternRgb) {
        this.rop = rop & 0xff;
        this.pattern = patternRgb;
    }

    static int apply(int rop, int p, int s, int d) {
        int result = 0;
        for (int i = 0; i < 8; i++) {
            if (((rop >> i) & 1) != 0) {
                int mp = (i & 4) != 0 ? p : ~p;
                int ms = (i & 2) != 0 ? s : ~s;
                int md = (i & 1) != 0 ? d : ~d;
                result |= mp & ms & md;
            }
        }
        return result;
    }

    @Override
    public CompositeContext createContext(final ColorModel srcModel, final ColorModel dstModel, RenderingHints hints) {
        return new CompositeContext() {
            @Override
            public void compose(Raster src, Raster dstIn, WritableRaster dstOut) {
                int w = Math.min(src.getWidth(), dstIn.getWidth());
                int h = Math.min(src.getHeight(), dstIn.getHeight());
                Object srcPix = null;
                Object dstPix = null;
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        srcPix = src.getDataElements(src.getMinX() + x, src.getMinY() + y, srcPix);
                        dstPix = dstIn.getDataElements(dstIn.getMinX() + x, dstIn.getMinY() + y, dstPix);
                        int s = srcModel.getRGB(srcPix);
                        int d = dstModel.getRGB(dstPix);
                        int pixel = (s >>> 24) == 0 ? d
                                : (apply(rop, pattern, s, d) & 0xffffff) | 0xff000000;
                        dstOut.setDataElements(dstOut.getMinX() + x, dstOut.getMinY() + y,
                                dstModel.getDataElements(pixel, null));
                    }
                }
            }

            @Override
            public void dispose() {
            }
        };
    }
}
