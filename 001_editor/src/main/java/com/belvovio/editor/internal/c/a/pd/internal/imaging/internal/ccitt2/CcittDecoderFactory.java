/*
 * Picks the decoder for a raster from its TIFF compression value: 2 gives modified Huffman, 3
 * gives a Group 3 decoder chosen by the T4 option bits, 4 gives Group 4, and any other value
 * throws. Every decoder gets the row length, the stream, the cursor, the load options and a copy
 * of the rectangle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.StripReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.RunCursor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.CodedException;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.Compression2;

public final class CcittDecoderFactory {
    private CcittDecoderFactory() {
    }

    public static CcittDecoderBase create(CadEntity raster, StripReader2 stream, Rectangle2 rect, RunCursor cursor) {
        // row length in pixels handed to the decoders
        int decodedStripLength = raster.isTiled()
            ? raster.getTileWidth()
            : raster.getWidth();
        switch (raster.getCompression()) {
            case 3:
                // Bit value 2 (uncompressed mode) is tested before bit value 1 (two-dimensional
                // coding), so options 3 throw instead of reaching the mixed decoder, while options
                // 0 select one-dimensional decoding.
                long t4Options = raster.getInfo().getT4Options();
                if ((t4Options & 2L) == 2L) {
                    throw new CodedException("Uncompressed mode is not supported for CcittFax3.");
                } else if ((t4Options & 1L) == 1L) {
                    return new Group3MixedDecoder(decodedStripLength, stream, cursor, raster.getLoadOptions(), rect.Clone());
                } else {
                    return new Group3OneDimDecoder(decodedStripLength, stream, cursor, raster.getLoadOptions(), rect.Clone());
                }
            case 4:
                return new Group4Decoder(decodedStripLength, stream, cursor, raster.getLoadOptions(), rect.Clone());
            case 2:
                return new ModifiedHuffmanDecoder(decodedStripLength, stream, cursor, raster.getLoadOptions(), rect.Clone());
            default:
                // Values not handled above, such as 1 or 5, are reported by their Compression2
                // name.
                throw new CodedException(StringUtils.concat(new String[]{"The compression ", EnumBase.getName(Compression2.class, raster.getCompression()), " is not supported"}));
        }
    }
}
