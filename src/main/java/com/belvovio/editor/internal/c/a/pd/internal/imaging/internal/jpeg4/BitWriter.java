package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;

/**
 * Wraps a certain writing algorithm. Responsible for providing the scan data that is to be stored in a jpeg stream.
 * Simulates the operation of a bitwriter.
 */
public class BitWriter {
    private final JpegStreamWriter output;
    private int bitCount;
    private int bitBuffer;

    /**
     * Initializes a new instance of the {@link BitWriter} class.
     *
     * @param output  the writer used to store the coded data.
     */
    public BitWriter(JpegStreamWriter output) {
        this.output = output;
        this.bitCount = 0;
        this.bitBuffer = 0;
    }

    /**
     * Gets the stream writer.
     *
     * @return the stream writer.
     */
    public JpegStreamWriter getOutput() {
        return this.output;
    }

    /**
     * Writes the given bits.
     *
     * @param value the bits.
     * @param size the number of bits.
     */
    public void writeBits(int value, int size) {
        if (size == 0) {
            throw new Exception("Attempt to write 0 bits");
        }

        int putBuffer = value;
        int putBits = this.bitCount;

        putBuffer = putBuffer & ((1 << size) - 1);
        putBits += size;

        putBuffer = putBuffer << (24 - putBits);
        putBuffer |= this.bitBuffer;

        while (putBits >= 8) {
            int c = ((putBuffer >> 16) & 0xFF);
            this.writeByte((byte) c);
            // A 0xFF byte in scan data is followed by a stuffed zero byte
            if (c == 0xFF) {
                this.writeByte((byte) 0);
            }

            putBuffer <<= 8;
            putBits -= 8;
        }

        this.bitBuffer = putBuffer;
        this.bitCount = putBits;
    }

    public void writeByte(byte value) {
        this.output.writeByte(value);
    }

    /**
     * Writes a marker: 0xFF and the marker code, with no stuffed byte (call flush first so the
     * marker starts on a byte boundary).
     */
    public void writeMarker(byte marker) {
        this.writeByte((byte) 0xFF);
        this.writeByte(marker);
    }

    public void flush() {
        // Pad the pending bits with seven 1-bits and reset the bit buffer.
        this.writeBits(0x7f, 7);
        this.bitBuffer = 0;
        this.bitCount = 0;
    }
}
