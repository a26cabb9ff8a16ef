/*
 * Reads LZW codes of changing width, most significant bit first, from byte chunks it pulls from
 * the buffer reader only when needed. Each decode call moves the bit cursor on by the code size
 * and shifts whole bytes in until the code is covered. It then masks the code out of the
 * accumulator. The base class reports width changes through onCodeSizeChanged.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.compressors;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shaded.runtime.ms.core.System.Drawing.imagecodecs.core.BufferReaderResult;
import com.belvovio.editor.internal.shaded.runtime.ms.core.System.Drawing.imagecodecs.core.ValueResult;
import com.belvovio.editor.internal.shaded.runtime.ms.core.System.Drawing.imagecodecs.core.interfaces.IBufferReader;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class LzwVariableWidthTiffDecoder extends LzwVariableWidthDecoder {
    private final IBufferReader bufferReader;
    /**
     * This is the bit cursor: after a decode, 8 minus this value is the count of unread low bits
     * in currentData. The starting value of 8 means nothing is buffered, so the first call reads a
     * chunk.
     */
    private int nextBitStart;
    private byte[] currentBytes;
    private int currentBytesLength;
    private int byteIndex;
    private int currentData;
    private int codeMask;

    public LzwVariableWidthTiffDecoder(IBufferReader bufferReader, int startBits) {
        super(startBits, 2);

        nextBitStart = 8;

        if (bufferReader == null) {
            throw new ArgumentNullException("bufferReader");
        }

        this.bufferReader = bufferReader;
        this.codeMask = (1 << this.getCodeSize()) - 1;
    }

    @Override
    protected int correctMaxValues(int maxValue) {
        return maxValue - 1;
    }

    @Override
    protected ValueResult decode() {
        nextBitStart += this.getCodeSize();

        ValueResult result = new ValueResult();
        result.Success = true;
        // Example with 9-bit codes from a fresh state: the cursor becomes 17, two bytes are
        // shifted in and leave it at 1, and the code is bits 15 to 7 of the accumulator.
        while (nextBitStart > 8) {
            if (byteIndex < currentBytesLength) {
                currentData = (currentData << 8) | Operators.castToInt32(currentBytes[byteIndex++], 6);
                nextBitStart -= 8;
            } else {
                BufferReaderResult bufferResult = this.bufferReader.readBuffer().Clone();
                // A nonzero Result stops the loop and marks the result failed with the reader's
                // message.
                if (bufferResult.Result != 0) {
                    result.Success = false;
                    result.ErrorMessage = bufferResult.ErrorMessage;

                    break;
                }

                currentBytes = bufferResult.Buffer;
                currentBytesLength = bufferResult.BufferLength;
                byteIndex = 0;
            }
        }

        result.Value = (currentData >> (8 - nextBitStart)) & codeMask;

        return result;
    }

    @Override
    protected void onCodeSizeChanged() {
        codeMask = (1 << this.getCodeSize()) - 1;
    }
}
