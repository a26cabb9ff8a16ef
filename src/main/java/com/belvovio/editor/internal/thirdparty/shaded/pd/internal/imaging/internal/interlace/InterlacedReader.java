/*
 * Fills a raster buffer from a PixelDecoder, either straight through or, for interlaced images,
 * one row at a time in the order a RowIndexer yields, writing each decoded row to its place in the
 * buffer. Rows are blockSize bytes long, and reading stops early when a decoder state comes back
 * disabled.
 */
package com.belvovio.editor.internal.thirdparty.shaded.pd.internal.imaging.internal.interlace;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayBuffer;
import com.belvovio.editor.internal.thirdparty.shaded.pd.internal.imaging.internal.decoders.PixelDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StyleState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

public class InterlacedReader {

    private final PixelDecoder decoder;
    private final int blockSize;
    private final int rowCount;
    private final boolean interlaced;

    public InterlacedReader(PixelDecoder decoder, int blockSize, int rowCount, boolean interlaced) {
        this.decoder = decoder;
        this.blockSize = blockSize;
        this.rowCount = rowCount;
        this.interlaced = interlaced;
    }

    public final StyleState read(ByteRasterBuffer buffer, int offset) {
        StyleState result = this.interlaced
                ? this.readInterlaced(buffer, offset)
                : this.decoder.read(buffer, offset);

        return result;
    }

    private StyleState readInterlaced(ByteRasterBuffer buffer, int offset) {
        RowIndexer rowIndexer = new RowIndexer(rowCount);
        byte[] rowData = new byte[this.blockSize];
        StyleState result = null;
        // Counts the whole rows that offset covers; for example, blockSize 10 and offset 25 give 2
        // rows, and an offset below blockSize reads nothing and returns an enabled state at that
        // offset.
        int rowsLeftToRead = offset / this.blockSize;
        while (rowsLeftToRead > 0) {
            int row = rowIndexer.next();
            // A row that lies past the buffer end is still decoded, so the decoder moves past its
            // bytes, but the row is discarded and does not count toward rowsLeftToRead.
            boolean isRowCompleteRead = row * this.blockSize + this.blockSize <= buffer.getLength();

            result = isRowCompleteRead
                    ? readBlock(row, rowData, buffer)
                    : decodeBytes(rowData);

            result = result.copy();
            // A disabled state ends reading at once and is passed back to the caller.
            if (!result.getEnabled()) {
                return result;
            }

            if (isRowCompleteRead) {
                rowsLeftToRead--;
            }
        }

        // On success the returned state reports the full offset as its level, not the number of
        // rows written.
        result = new StyleState();
        result.setEnabled(true);
        result.setLevel(offset);
        return result;
    }

    private StyleState readBlock(int row, byte[] rowData, ByteRasterBuffer buffer) {
        StyleState result = decodeBytes(rowData);
        if (result.getEnabled()) {
            for (int col = 0; col < this.blockSize; col++) {
                buffer.setByteAt(row * this.blockSize + col, rowData[col]);
            }
        }

        return result;
    }

    private StyleState decodeBytes(byte[] bytes) {
        // Asks the decoder for exactly one row's worth of bytes, written into rowData through the
        // wrapping buffer.
        StyleState state = decoder.read(new ByteArrayBuffer(bytes), bytes.length);
        return state;
    }
}
