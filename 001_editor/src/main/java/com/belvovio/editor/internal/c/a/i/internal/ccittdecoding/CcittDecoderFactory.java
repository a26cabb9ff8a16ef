/*
 * Picks the CCITT strip decoder for a TIFF image from its compression value. For compression 3,
 * the fax T4 option bits also decide. Every decoder gets the same column count, strip reader,
 * pixel buffer, load options and a clone of the region. Unsupported values and the
 * uncompressed-mode bit end in a TiffImageException, so a caller gets either a new decoder or an
 * exception, never null.
 */
package com.belvovio.editor.internal.c.a.i.internal.ccittdecoding;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums.TiffCompressions;
import com.belvovio.editor.internal.c.a.i.internal.ccitt.PixelBuffer;
import com.belvovio.editor.internal.c.a.i.internal.ccitt.StripReader2;
import com.belvovio.editor.internal.c.a.i.internal.stripdecode.CcittDecoder;
import com.belvovio.editor.internal.c.a.i.internal.stripdecode.MaskedStripDecoder;
import com.belvovio.editor.internal.c.a.i.internal.stripdecode.OffsetStripDecoder;
import com.belvovio.editor.internal.c.a.i.internal.stripdecode.PlainStripDecoder;
import com.belvovio.editor.internal.c.a.i.internal.stripdecode.RleStripDecoder;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.tiff.decode.TiffPixelLoader;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

public final class CcittDecoderFactory {
    /**
     * Only the static create method is meant to be used, so instances are blocked.
     */
    private CcittDecoderFactory() {
    }

    public static CcittDecoder create(TiffPixelLoader imageInfo, StripReader2 stripReader, Rectangle region, PixelBuffer buffer) {
        // Tiled images decode rows one tile wide and strip images decode the full image width.
        // This is the row length each decoder fills.
        int columns = imageInfo.isTiled() ? imageInfo.getTileWidth() : imageInfo.getImageWidth();
        switch (imageInfo.getCompression()) {
            case 4:
                return new OffsetStripDecoder(columns, stripReader, buffer, imageInfo.getLoadOptions(), region.Clone());
            case 2:
                return new RleStripDecoder(columns, stripReader, buffer, imageInfo.getLoadOptions(), region.Clone());
            case 3: {
                // The T4 options are read only for this case. The uncompressed bit (2) is tested
                // before bit 1, so an options value of 3 throws rather than picking
                // MaskedStripDecoder. With neither bit set, PlainStripDecoder is used.
                long option = imageInfo.getOptions().getFaxT4Options();
                if ((option & 2L) == 2) // Uncompressed mode is not supported.
                {
                    throw new TiffImageException("Uncompressed mode is not supported for CcittFax3.");
                } else if ((option & 1L) == 1) {
                    return new MaskedStripDecoder(columns, stripReader, buffer, imageInfo.getLoadOptions(), region.Clone());
                } else {
                    return new PlainStripDecoder(columns, stripReader, buffer, imageInfo.getLoadOptions(), region.Clone());
                }
            }
            default:
                // The message gives the compression as its TiffCompressions text, produced by
                // EnumExtensions from the numeric value.
                throw new TiffImageException(StringHelper.concat(new String[]{"The compression ", EnumExtensions.toString(TiffCompressions.class, imageInfo.getCompression()), " is not supported"}));
        }
    }
}
