/*
 * Reads rows of packed pixel data from the input into a caller's buffer, replacing every byte read
 * with its entry in a shared lookup table.
 */
package com.belvovio.editor.internal.cmap;

public final class MonochromeRowReader extends RowReader {

private static byte[] bitSwapTable;

    static
    {
        bitSwapTable = BitTables.bitSwapTable;
    }

@Override
public final void readRows(byte[] buffer, final int offset, int width, int stride) throws Exception {
    ReaderValidation.checkState(state);

    // Rows are padded to whole bytes: 1 bit per pixel at width 10 gives (10 + 7) / 8 = 2 bytes.
    // When that equals stride, all rows are read in one call; otherwise each row is read alone and
    // the gap bytes up to stride are left unwritten.
    int bytesPerRow = (bitsPerPixel * width + 7) / 8;

    if (bytesPerRow == stride) {
        int totalBytes = bytesPerRow * rowCount;
        input.readFully(buffer, offset, totalBytes);
        for (int i = offset, end = offset + totalBytes; i < end; i++) {
            buffer[i] = bitSwapTable[buffer[i] & 0xff];
        }
        return;
    }
    int offsetCopy = offset;
    for (int row = 0; row < rowCount; row++) {
        input.readFully(buffer, offsetCopy, bytesPerRow);
        for (int i = offsetCopy, end = offsetCopy + bytesPerRow; i < end; i++) {
            buffer[i] = bitSwapTable[buffer[i] & 0xff];
        }
        offsetCopy += stride;
    }
}
}
