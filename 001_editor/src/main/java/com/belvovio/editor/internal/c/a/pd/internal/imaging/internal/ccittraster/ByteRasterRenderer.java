/*
 * Decodes CCITT-compressed strip data for a requested area into a byte array. The constructor
 * builds a strip reader over the source's strip layout and creates one decoder, positioned at the
 * strip holding the area's first row. `decodeBytes` then runs that decoder and reverses the bit
 * order of its output in place before returning it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccittraster;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt2.CcittDecoderBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt2.CcittDecoderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.PackedLineDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.StripReader2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.BitOrder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterbase.BaseRasterRenderer;

/**
 * Renderer that decodes CCITT raster data to bytes
 */
public class ByteRasterRenderer extends BaseRasterRenderer {

    /**
     * Created once and reused by every `decodeBytes` call; it is protected so `ByteTileRenderer`
     * can reposition it for each tile with `setCursor` and `skipBits`.
     */
    protected final CcittDecoderBase pixelDecoder;

    public ByteRasterRenderer(CadEntity source, DataReader reader,
        RawDataSettings2 settings, RegionProcessor processor, Rectangle2 area) {
        super(reader, settings, processor, source);

        int rowsPerStrip = source.getRowsPerStrip();
        StripReader2 stripReader = new StripReader2(reader, source.getInfo(),
            source.getHeight(), source.getStripOffsets(), source.getStripByteCounts(), rowsPerStrip);
        // Picking the strip from `area.getY()` means decoding starts in the strip that contains
        // the requested area's top row, not in strip zero.
        int strip = stripReader.selectStrip(area.getY());

        // The last flag is true for any photometric value other than 1.
        this.pixelDecoder = CcittDecoderFactory.create(
                source, stripReader, area, new PackedLineDecoder(
                        area, source.getWidth(), strip, source.getInfo().getPhotometric() != 1));
    }

    @Override
    public long getBytesPerPixel() {
        return 8;
    }

    @Override
    protected byte[] decodeBytes(Rectangle2 area) {
        byte[] bytes = this.pixelDecoder.decodeBytes(area);
        // The reversal runs over the whole buffer in place, so callers get the reordered bytes and
        // never the decoder's raw output.
        BitOrder.reverseBits(bytes, 0, bytes.length);
        return bytes;
    }
}
