/*
 * Dispatches bitmap pixel compression by its compression code, and the DXT1 codec is the only one
 * it accepts. encode and decode first reject a null pixel or raw-data array. They then route the
 * known code to Dxt1Codec and throw NotSupportedException for any other code, naming that code
 * through the BmpCompression enum. isSupported lets callers test a code beforehand, and
 * computeDataSize sizes the raw buffer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.compression2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxt.Block2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxt.Dxt1Codec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.bmp.BmpCompression;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

// 827611204 is the FourCC code "DXT1".
public final class BitmapCompressionHelper {
    public static boolean isSupported(long compression) {
        return compression == 827611204L;
    }

    /**
     * Eight bytes per block is what Dxt1BlockDecoder consumes: two 16-bit endpoints and a 32-bit
     * index word. For example, 3 by 2 blocks need 3 * 2 * 8 = 48 bytes.
     */
    public static int computeDataSize(int width, int height) {
        return Block2.getBlockCount(width) * Block2.getBlockCount(height) * 8;
    }

    public static void encode(long compression, int[] pixels, byte[] rawData, Rectangle2 bounds) {
        if (pixels == null) {
            throw new ArgumentNullException("pixels");
        } else if (rawData == null) {
            throw new ArgumentNullException("rawData");
        } else if (compression == 827611204L) {
            Dxt1Codec.encode(pixels, rawData, bounds);
        } else {
            // The message shows the enum name for the code rather than the raw number.
            throw new NotSupportedException(StringUtils.format("Compression {0} is not supported", new Object[]{EnumBase.getName(BmpCompression.class, compression)}));
        }
    }

    public static void decode(long compression, int[] pixels, byte[] rawData, Rectangle2 bounds) {
        if (pixels == null) {
            throw new ArgumentNullException("pixels");
        } else if (rawData == null) {
            throw new ArgumentNullException("rawData");
        } else if (compression == 827611204L) {
            Dxt1Codec.decode(pixels, rawData, bounds.Clone());
        } else {
            throw new NotSupportedException(StringUtils.format("Compression {0} is not supported", new Object[]{EnumBase.getName(BmpCompression.class, compression)}));
        }
    }

    private BitmapCompressionHelper() {
    }
}
