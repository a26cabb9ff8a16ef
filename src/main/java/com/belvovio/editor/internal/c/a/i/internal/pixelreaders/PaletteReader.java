package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.ht.BlockDecoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// 
/// Reader for indexed (paletted) pixels storage family
/// 
public class PaletteReader extends BitmapRowConverter {
    /**
     * Indexed by the first decoded byte, which is 0 to 255 after masking. A palette shorter than
     * the largest index that occurs throws ArrayIndexOutOfBoundsException.
     */
    private final int[] palette;
    private final BlockDecoder decoder;

    public PaletteReader(int bitsPerPixel, int width, int topPadding,
            int[] palette, Rectangle clipping, BlockDecoder decoder) {
        super(bitsPerPixel, width, topPadding, clipping.Clone());

        this.palette = palette;
        this.decoder = decoder;
    }

    /// 
    /// Emits the pixels.
    /// 
    /// <param name="buffer">The buffer.</param><param name="index">The index.</param><param name="source">The source.</param><param name="sourceOffset">The source offset.</param><param name="offset">The offset.</param><param name="numberOfPixels">The number of pixels.</param>
    @Override
    protected void emitPixels(Object buffer, int[] index, ByteSource source,
            int sourceOffset, int offset, int numberOfPixels) {
        int[] argb_destination = TypeHelper.castTo(buffer, int[].class);

        int[] decoderOffset = new int[1];

        for (int k = 0; k < numberOfPixels; k++) {
            // decode reads the start from this holder and writes back where it stopped, so the
            // decoder decides how far the source advances per pixel.
            decoderOffset[0] = sourceOffset;

            byte[] decoded = decoder.decode(source, decoderOffset);

            sourceOffset = decoderOffset[0];

            int palette_index = decoded[0] & 0xff;
            // Only decoded[0] is used; any further decoded bytes are ignored.
            int argb_value = palette[palette_index];

            argb_destination[index[0]++] = argb_value;
        }
    }

    /// 
    /// Called when a row starts.
    /// 
    @Override
    protected void onRowStart() {
        // Runs at each row start, so every row begins with a reset decoder.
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
        // Skipped pixels pass through the decoder rather than through an offset computed here.
        decoder.seek(source, sourceOffset, offset, numberOfPixels);
    }
}
