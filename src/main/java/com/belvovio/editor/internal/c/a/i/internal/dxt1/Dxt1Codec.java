/*
 * Entry point for DXT1 data: it checks a compression code against the DXT1 FourCC value, sizes the
 * compressed buffer at eight bytes per block, and passes the pixel and raw arrays on to
 * Dxt1Blocks. Any other compression value is rejected with a NotSupportedException whose message
 * shows the value through BitmapCompression.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxt1;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.bmp.BitmapCompression;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.dxtblocks.BlockGeometry;
import com.belvovio.editor.internal.c.a.i.internal.dxtblocks.Dxt1Blocks;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

public final class Dxt1Codec {
    public static boolean isDxt1(long compression) {
        // "DXT1" FourCC
        return (compression == 827611204L);
    }

    /**
     * Each block takes eight bytes, so a grid three blocks wide and two high needs 3 * 2 * 8 = 48
     * bytes. The block walk moves eight bytes per block, so rawData for the same bounds needs at
     * least this many bytes.
     */
    public static int getDataSize(int width, int height) {
        return BlockGeometry.getBlockCount(width) * BlockGeometry.getBlockCount(height) * 8;
    }

    /**
     * Both arrays are checked for null before the compression code, so a null argument fails with
     * ArgumentNullException even when the compression is unsupported.
     */
    public static void decode(long compression, int[] pixels, byte[] rawData, Rectangle bounds) {
        if (pixels == null)
            throw new ArgumentNullException("pixels");
        if (rawData == null)
            throw new ArgumentNullException("rawData");

        if (compression == 827611204L) {
            Dxt1Blocks.decodeAll(pixels, rawData, bounds);
        } else
            throw new NotSupportedException(StringHelper.format("Compression {0} is not supported",
                    new Object[] { EnumExtensions.toString(BitmapCompression.class, compression) }));
    }

    public static void encode(long compression, int[] pixels, byte[] rawData, Rectangle bounds) {
        if (pixels == null)
            throw new ArgumentNullException("pixels");
        if (rawData == null)
            throw new ArgumentNullException("rawData");

        // A clone of bounds is passed here, while decode passes the caller's own instance.
        if (compression == 827611204L) {
            Dxt1Blocks.encodeAll(pixels, rawData, bounds.Clone());
        } else
            throw new NotSupportedException(StringHelper.format("Compression {0} is not supported",
                    new Object[] { EnumExtensions.toString(BitmapCompression.class, compression) }));
    }

    private Dxt1Codec() {
    }
}
