/*
 * Packs LZW codes of changing width, most significant bit first, into 255-byte chunks and hands
 * each full chunk to the buffer processor. finishEncoding writes the end-of-information code and
 * flushes full and partial bytes. It then resets the bit state so the encoder can be used again.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.compressors;

import com.belvovio.editor.internal.shaded.runtime.ms.core.System.Drawing.imagecodecs.core.interfaces.IAdvancedBufferProcessor;

public class LzwVariableWidthTiffEncoder extends LzwVariableWidthEncoder {
    /**
     * This is the count of pending bits held in the low end of currentData. It stays between 0 and
     * 7 once an encode call returns.
     */
    private int nextBitStart;
    private byte[] currentBytes;
    private int byteIndex;
    private int currentData;

    public LzwVariableWidthTiffEncoder(IAdvancedBufferProcessor rowBuffer, int startBits) {
        super(rowBuffer, startBits, 2);

        this.currentBytes = new byte[255];
    }

    @Override
    public void finishEncoding(int rowCount) {
        super.finishEncoding(rowCount);
        this.encode(this.getEoiCode());

        if (byteIndex > 0) {
            this.writeData(byteIndex);
        }

        // Flush buffer.
        this.byteIndex = 0;
        if (nextBitStart > 0) {
            // Pads the last partial byte with zeros on the right: three pending bits 101 become
            // 10100000.
            this.currentBytes[this.byteIndex++] = (byte) (currentData << (8 - nextBitStart));
        }

        this.getBufferProcessor().processBuffer(this.currentBytes, this.byteIndex);
        this.getBufferProcessor().finishRows(rowCount);

        // Clean up
        this.nextBitStart = 0;
        this.byteIndex = 0;
        this.currentData = 0;
    }

    @Override
    protected int correctMaxValues(int maxValue) {
        return maxValue - 1;
    }

    @Override
    protected void encode(int data) {
        currentData = (currentData << this.getCodeSize()) | data;
        nextBitStart += this.getCodeSize();

        while (nextBitStart >= 8) {
            // The byte cast keeps only the eight bits just above the pending remainder, so older
            // high bits in currentData are dropped.
            currentBytes[byteIndex++] = (byte) (currentData >> (nextBitStart - 8));
            if (byteIndex == currentBytes.length) {
                this.writeData(byteIndex);
                currentBytes = new byte[255];
                byteIndex = 0;
            }

            nextBitStart -= 8;
        }
    }

    private void writeData(int byteCount) {
        this.getBufferProcessor().processBuffer(this.currentBytes, byteCount);
    }
}
