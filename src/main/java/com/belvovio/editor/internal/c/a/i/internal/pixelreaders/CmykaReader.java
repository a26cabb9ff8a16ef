/*
 * Turns five-byte CMYK-plus-alpha pixels into packed ARGB ints. Cyan, magenta and yellow are
 * inverted and scaled by the inverse of black, and the fifth sample is used directly as alpha.
 * When a profile stream is supplied, emitPixels throws NotSupportedException before writing
 * anything, so only readers built without a profile produce pixels.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/// 
/// Reader for 40 bits per pixel CMYKA file pixels storage family.
/// 
public class CmykaReader extends BitmapRowConverter {
    ///
    /// The bytes per pixel.
    ///
    private final int bytesPerPixel;
    private MemoryStream colorProfile = null;

    public CmykaReader(MemoryStream iccProfile, int bitsPerPixel, int width,
            int topHeight, Rectangle rectangle) {
        super(bitsPerPixel, width, topHeight, rectangle.Clone());

        // 40 bits gives a stride of 5 bytes, matching the five samples read per pixel.
        this.bytesPerPixel = bitsPerPixel / 8;

        this.colorProfile = iccProfile;
    }

    /// 
    /// Emits the pixels.
    /// 
    /// <param name="buffer">The buffer.</param><param name="index">The index.</param><param name="source">The source.</param><param name="sourceOffset">The source offset.</param><param name="offset">The offset.</param><param name="numberOfPixels">The number of pixels.</param>
    @Override
    protected void emitPixels(Object buffer, int[] index, ByteSource source,
            int sourceOffset, int offset, int numberOfPixels) {
        int[] argb_destination = TypeHelper.castTo(buffer, int[].class);

        // The check happens on each call rather than in the constructor, so building a reader with
        // a profile succeeds and the failure appears at the first emitted segment.
        if (colorProfile != null) {
            throw new NotSupportedException("Conversion CMYKA to RGBA using ICC color profile is not supported at the moment.");
        }

        // no color profile: plain CMYK to RGB conversion
        int sourceIndex = sourceOffset;
        for (int k = 0; k < numberOfPixels; k++) {
            int source_cyan = source.getByte(sourceIndex) & 0xff;
            int source_magenta = source.getByte(sourceIndex + 1) & 0xff;
            int source_yellow = source.getByte(sourceIndex + 2) & 0xff;
            int source_black = source.getByte(sourceIndex + 3) & 0xff;
            int source_alpha = source.getByte(sourceIndex + 4) & 0xff;

            // Example: cyan 0 with black 0 gives red 255 * 255 / 255 = 255, while cyan 255 gives
            // 0; shift binds tighter than |, so each quotient lands in its own byte.
            int argb_value = ((source_alpha & 0xff) << 24) |
                    (((255 - source_cyan) * (255 - source_black)) / 255) << 16 |
                    (((255 - source_magenta) * (255 - source_black)) / 255) << 8 |
                    ((255 - source_yellow) * (255 - source_black)) / 255;

            argb_destination[index[0]++] = argb_value;

            sourceIndex += bytesPerPixel;
        }
    }

}
