package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Bit reader of a JPEG-LS scan (ITU-T T.87), the reading twin of {@link BitWriter}: bits come from
 * the most significant end of each byte, and a byte that follows a 0xFF carries only 7 data bits
 * (its top bit is the stuffed zero). Bytes are taken from the stream one at a time, only when bits
 * are needed. As the ScanEncoder of a decoding {@link ScanCodec} it hands each decoded line of the
 * region to the row writer of its component.
 */
public class ScanReader implements ScanEncoder {
    private final StreamContainer2 stream;
    private int bitBuffer;
    private int validBits;
    private boolean lastFF;
    private boolean endOfData;
    private int bytesAhead;
    private RowWriter[] streams;

    public ScanReader(StreamContainer2 stream) {
        this.stream = stream;
    }

    @Override
    public void setStreams(RowWriter[] streams) {
        this.streams = streams;
    }

    /**
     * Nothing to do when decoding: the line is filled from the scan data, not from the rows.
     */
    @Override
    public void writeData(int idx, byte[] data, int offset, int length, int stride) {
    }

    /**
     * Hands a decoded line (the part inside the region) to the row writer of the component.
     */
    @Override
    public void skipData(int idx, byte[] data, int offset, int length, int stride) {
        this.streams[idx].writeRowReversed(data, offset, length, stride);
    }

    /**
     * Ends the scan: the bits left in the last byte are padding. When that byte was 0xFF, the
     * stuffed byte after it still belongs to the scan and is read as well.
     */
    @Override
    public void flush() {
        this.bitBuffer = 0;
        this.validBits = 0;
        if (this.lastFF) {
            this.nextByte();
            this.lastFF = false;
        }
    }

    /**
     * The count of bytes taken from the stream past the end of the scan data (a marker met where
     * a stuffed byte was due), which the caller steps back over. 0 for a well-formed scan.
     */
    public int getBytesConsumed() {
        return this.bytesAhead;
    }

    public int readBit() {
        if (this.validBits == 0) {
            this.fill();
        }

        this.validBits--;
        return (this.bitBuffer >> this.validBits) & 1;
    }

    /**
     * Reads count bits (below 32), the first one read being the most significant.
     */
    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            value = (value << 1) | this.readBit();
        }

        return value;
    }

    private void fill() {
        boolean stuffed = this.lastFF;
        int b = this.nextByte();
        this.lastFF = b == 0xFF;
        if (stuffed) {
            this.bitBuffer = b & 0x7F;
            this.validBits = 7;
        } else {
            this.bitBuffer = b;
            this.validBits = 8;
        }
    }

    /**
     * The next byte of the scan data. Past the end of the stream, or at a marker (a 0xFF followed
     * by a byte with its top bit set), zero bits are supplied.
     */
    private int nextByte() {
        if (this.endOfData) {
            return 0;
        }

        int b = this.stream.readByte();
        if (b < 0) {
            this.endOfData = true;
            return 0;
        }

        if (this.lastFF && (b & 0x80) != 0) {
            this.endOfData = true;
            this.bytesAhead = 2;
            return 0;
        }

        return b;
    }
}
