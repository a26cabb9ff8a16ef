/*
 * Produces ARGB pixels from a BlockDecoder instead of reading fixed-size samples. For each emitted
 * pixel, the decoder returns the decoded bytes and advances the source offset. onRowStart resets
 * the decoder at each row, and copyPixels hands skipped pixels to decoder.seek, keeping decoder
 * state in step with the row position. Which of two packings is used depends only on whether an
 * alpha stream was given; the five-argument constructor leaves it null.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.ht.BlockDecoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/// 
/// Reader for pixels produced by a block decoder.
/// 
public class DecodedPixelReader extends BitmapRowConverter {

    ///
    /// The decoder.
    ///
    private final BlockDecoder decoder;
    /**
     * Stays null unless the six-argument constructor is used; only its null state is checked.
     */
    private MemoryStream alphaStream = null;

    public DecodedPixelReader(int bitsPerPixel, int width, int topPadding,
            Rectangle clipping, BlockDecoder decoder) {
        super(bitsPerPixel, width, topPadding, clipping.Clone());

        this.decoder = decoder;
    }

    public DecodedPixelReader(MemoryStream alphaPixels, int bitsPerPixel,
            int width, int topPadding, Rectangle clipping,
            BlockDecoder decoder) {
        super(bitsPerPixel, width, topPadding, clipping.Clone());

        this.decoder = decoder;
        this.alphaStream = alphaPixels;
    }

    /// 
    /// Emits the pixels.
    /// 
    /// <param name="buffer">The buffer.</param><param name="index">The index.</param><param name="source">The source.</param><param name="sourceOffset">The source offset.</param><param name="offset">The offset.</param><param name="numberOfPixels">The number of pixels.</param>
    @Override
    protected void emitPixels(Object buffer, int[] index, ByteSource source,
            int sourceOffset, int offset, int numberOfPixels) {
        int[] argb_destination = TypeHelper.castTo(buffer, int[].class);
        // One-element holder so decode can report the offset it advanced to; it is loaded from
        // sourceOffset before each call and read back afterwards.
        int[] decoderOffset = new int[1];
        if (alphaStream != null) {
            for (int k = 0; k < numberOfPixels; k++) {
                decoderOffset[0] = sourceOffset;

                byte[] decoded = decoder.decode(source, decoderOffset);

                // Without carrying the returned offset forward, every pixel would decode from the
                // same position.
                sourceOffset = decoderOffset[0];

                // The first four decoded bytes are packed in order, decoded[0] into the top byte,
                // so decode must return at least four bytes.
                int argb_value = ((decoded[0] & 0xff) << 24) |
                        ((decoded[1] & 0xff) << 16) |
                        ((decoded[2] & 0xff) << 8) |
                        (decoded[3] & 0xff);

                argb_destination[index[0]++] = argb_value;

            }
        } else {
            for (int k = 0; k < numberOfPixels; k++) {
                decoderOffset[0] = sourceOffset;
                byte[] decoded = decoder.decode(source, decoderOffset);
                sourceOffset = decoderOffset[0];

                byte source_red = decoded[0];
                byte source_green = decoded[1];
                byte source_blue = decoded[2];
                byte source_other = decoded[3];
                // Same inverted formula as the non-alpha Argb32Reader path; for example decoded
                // bytes 0, 0, 0 with a fourth of 255 give opaque black 0xFF000000.
                int argb_value = (255 << 24) |
                        (((255 - (source_red & 0xff)) * (255 - (source_other & 0xff))) / 255) << 16 |
                        (((255 - (source_green & 0xff)) * (255 - (source_other & 0xff))) / 255) << 8 |
                        ((255 - (source_blue & 0xff)) * (255 - (source_other & 0xff))) / 255;
                argb_destination[index[0]++] = argb_value;
            }
        }
    }

    /// 
    /// Called when a row starts.
    /// 
    @Override
    protected void onRowStart() {
        // Clears decoder state so the previous row does not affect the first pixel of this one.
        decoder.reset();
    }

    ///  <summary>
    ///  Copies the pixels.
    ///  </summary>
    ///  <param name = "source">The source.</param>
    ///  <param name = "sourceOffset">The source offset.</param>
    ///  <param name = "offset">The offset.</param>
    ///  <param name="numberOfPixels">The number of pixels.</param>
    @Override
    protected void copyPixels(ByteSource source, int sourceOffset,
            int offset, int numberOfPixels) {
        // Skipped pixels go to decoder.seek instead of decode, so no pixel values are built for
        // them while the decoder still sees the skipped range.
        decoder.seek(source, sourceOffset, offset, numberOfPixels);
    }

}
