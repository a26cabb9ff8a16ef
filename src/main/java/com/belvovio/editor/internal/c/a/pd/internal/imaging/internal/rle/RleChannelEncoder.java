package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rle;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IBufferProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * PackBits encoder for the rows of one PSD channel. The bytes written are cut into rows of
 * bytesPerRow bytes; each full row is packed into the data buffer and its packed length is added
 * to the header buffer, as 2 bytes or, for version 2 (PSB), 4 bytes. A header byte n below 0x80
 * is followed by n + 1 literal bytes, a byte 257 - n above 0x80 repeats the next byte n times;
 * this is what ChannelData2.decodeRleRow and PsdRleImageReader read back.
 */
public class RleChannelEncoder {
    private static final int MAX_RUN = 128;

    private final int bytesPerRow;
    private final IBufferProcessor dataBuffer;
    private final IBufferProcessor headerBuffer;
    private final boolean largeCounts;
    private final byte[] row;
    private final byte[] packed;
    private int rowPosition;

    /**
     * @param maxEncodedLength the size of the data buffer (see getMaxEncodedLength)
     * @param bytesPerRow      unpacked bytes of one row
     * @param rowCount         rows this channel holds
     * @param height           image height
     * @param dataBuffer       receives the packed rows
     * @param headerBuffer     receives the packed length of each row
     * @param largeCounts      true for 4-byte row lengths (version 2)
     */
    public RleChannelEncoder(int maxEncodedLength, int bytesPerRow, int rowCount, int height,
            IBufferProcessor dataBuffer, IBufferProcessor headerBuffer, boolean largeCounts) {
        this.bytesPerRow = bytesPerRow;
        this.dataBuffer = dataBuffer;
        this.headerBuffer = headerBuffer;
        this.largeCounts = largeCounts;
        this.row = new byte[bytesPerRow];
        this.packed = new byte[getMaxEncodedLength(bytesPerRow, 1)];
    }

    /**
     * Worst-case packed size of height rows of bytesPerRow bytes: each row may need one header
     * byte per 128 literal bytes.
     */
    public static int getMaxEncodedLength(int bytesPerRow, int height) {
        return (bytesPerRow + (bytesPerRow + MAX_RUN - 1) / MAX_RUN) * height;
    }

    public IBufferProcessor getDataBuffer() {
        return dataBuffer;
    }

    public IBufferProcessor getHeaderBuffer() {
        return headerBuffer;
    }

    /**
     * Takes length bytes of data from offset; they may end inside a row, which is finished by the
     * next call.
     */
    public void write(byte[] data, int offset, int length) {
        int end = offset + length;
        while (offset < end) {
            int count = Math.min(bytesPerRow - rowPosition, end - offset);
            System.arraycopy(data, offset, row, rowPosition, count);
            rowPosition += count;
            offset += count;
            if (rowPosition == bytesPerRow) {
                writeRow();
                rowPosition = 0;
            }
        }
    }

    private void writeRow() {
        int size = 0;
        int i = 0;
        while (i < bytesPerRow) {
            int run = 1;
            while (i + run < bytesPerRow && run < MAX_RUN && row[i + run] == row[i]) {
                run++;
            }
            if (run > 1) {
                packed[size++] = (byte) (257 - run);
                packed[size++] = row[i];
                i += run;
            } else {
                // Literal bytes up to the next pair of equal bytes.
                int start = i;
                int count = 0;
                while (i < bytesPerRow && count < MAX_RUN
                        && !(i + 1 < bytesPerRow && row[i + 1] == row[i])) {
                    i++;
                    count++;
                }
                packed[size++] = (byte) (count - 1);
                System.arraycopy(row, start, packed, size, count);
                size += count;
            }
        }
        dataBuffer.processBuffer(packed, size);
        byte[] rowLength = largeCounts ? ByteConverter2.getBytes(size) : ByteConverter2.getBytes((short) size);
        headerBuffer.processBuffer(rowLength, rowLength.length);
    }
}
