/*
 * Creates DjvuRaster objects that show one solid color, black by default, through a
 * SolidPixelLoader, and holds small helpers for stride rounding, stride checks and integer
 * parsing.
 */
package com.belvovio.editor.internal.c.a.i.internal.djvurender;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.DjvuImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuPage;
import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuRaster;
import com.belvovio.editor.internal.c.a.i.internal.core.CoreHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbColorUtils;

public final class DjvuRasterFactory {
    /**
     * Rounds stride*length up to a multiple of 4; e.g. length 3 and stride 5 give 15, which rounds
     * to 16.
     */
    public static int alignStride(int length, int stride)
    {
        return 4 * ((stride * length + 3) / 4);
    }

    private DjvuRasterFactory()
    {
    }

    public static DjvuRaster createRaster(DjvuPage page, int width, int height)
    {
        return createScaledRaster(page, width, height, ArgbColorUtils.getBlack());
    }

    public static DjvuRaster createScaledRaster(DjvuPage page, int width, int height, int backgroundColor)
    {
        SolidPixelLoader pixelLoader = new SolidPixelLoader(page, backgroundColor);
        return new DjvuRaster(width, height, pixelLoader);
    }

    /**
     * Out-parameter style: value[0] receives the parsed number, or 0 with a false result when the
     * conversion throws a RuntimeException.
     */
    public static boolean tryParseInt(String written, int[] value)
    {
        try
        {
            value[0] = CoreHelper.convertToInt(written);
            return true;
        }
        catch (RuntimeException ignored)
        {
            value[0] = 0;
            return false;
        }
    }

    /**
     * Throws DjvuImageException unless length is an exact multiple of stride; e.g. 12 with stride
     * 5 fails.
     */
    static void checkStride(int length, int stride)
    {
        if (length % stride != 0)
        {
            throw new DjvuImageException("Array length modulo to stride width must be 0");
        }

    }
}
