/*
 * Decodes PackBits-style runs from a shared stream into caller arrays, reading compressed bytes in
 * chunks the size of its buffer. A run that overflows the output is parked as a pending repeat or
 * as pending literal bytes, and drainPending emits it first on the next read. refillBuffer seeks
 * to where this decoder last stopped, so it does not depend on where the stream was left.
 */
package com.belvovio.editor.internal.checksum;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteArrays;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class RleDecompressor
{
    private final SubStream source;
    private final byte[] buffer;
    private long remainingLength;
    private int bufferLength;
    private int bufferPos = 0;

    private int pendingMode = 0; //0 -> none, 1 -> save bytes, 2 -> save value;

    private byte[] pendingLiteral;
    private int pendingPos;
    private byte repeatValue;
    private int repeatCount;

    /**
     * Stream position just past the last chunk read; each refill seeks here first.
     */
    private long sourcePosition;

    public RleDecompressor(final SubStream sourceStream, long streamLength)
    {
        source = sourceStream;
        this.remainingLength = streamLength;
        // Sized from the whole compressed length; refills read at most this size.
        this.buffer = ByteArrays.allocate(remainingLength);

        bufferLength = sourceStream.read(this.buffer);
        sourcePosition = sourceStream.getPosition();
    }

    public int read(byte[] data, int dataOffset, int count)
    {
        // limit is an absolute index in data, and the value returned is the index after the last
        // byte written, not a count. Starting at dataOffset 10 with count 50 stops at index 50.
        int limit = MathUtil.min(count, data.length);
        int returnCount = dataOffset;

        final int[] returnContainer = {returnCount};
        this.drainPending(data, returnContainer,limit);
        returnCount = returnContainer[0];

        // Output filled while a parked run remains, so nothing new is decoded.
        if (this.pendingMode != 0)
        {
            return returnCount;
        }

        // Stops when the output is full or when the first read returned no bytes.
        while (returnCount < limit && bufferLength > 0)
        {
            if (this.bufferPos == this.bufferLength)
            {
                this.refillBuffer();
            }

            byte currentByte = this.buffer[this.bufferPos++];
            // Values above 127 repeat the next byte 257 minus the value times, so 253 gives 4
            // copies; a lower value n means n + 1 literal bytes follow.
            if (TypeHelper.toInt(currentByte, 6) > 127)
            {
                final int runLength = 257 - TypeHelper.toInt(currentByte, 6);

                if (this.bufferPos == this.bufferLength)
                {
                    this.refillBuffer();
                }

                currentByte = this.buffer[this.bufferPos++];

                final int read = MathUtil.min(runLength, limit - returnCount);
                for(int i = 0; i < read; i++)
                {
                    data[returnCount++] = currentByte;
                }

                int remaining = runLength - read;

                // Copies that did not fit are parked as a pending repeat, and decoding stops.
                if (remaining > 0)
                {
                    this.repeatValue = currentByte;
                    this.repeatCount = remaining;
                    this.pendingMode = 2;
                    break;
                }
            }
            else
            {
                int currentLength = TypeHelper.toInt(currentByte, 6) + 1;
                int savedIndex  = 0;

                // A literal may span refills. Once the output is full, the rest of it goes into
                // pendingLiteral, with savedIndex marking how much is stored, until the whole run
                // is consumed from the input.
                while (currentLength > 0)
                {
                    if (this.bufferPos == this.bufferLength)
                    {
                        this.refillBuffer();
                    }

                    final int read = MathUtil.min(MathUtil.min(this.bufferLength - this.bufferPos, currentLength), limit - returnCount);

                    for (int i = 0; i < read; i++)
                    {
                        data[returnCount++] = this.buffer[this.bufferPos++];
                    }

                    currentLength -= read;
                    if (currentLength > 0 && limit == returnCount)
                    {
                        if (savedIndex == 0)
                        {
                            this.pendingLiteral = new byte[currentLength];
                            this.pendingPos = 0;
                            this.pendingMode = 1;
                        }

                        final int read2 = MathUtil.min(this.bufferLength - this.bufferPos, currentLength);
                        for (int i = savedIndex; i < read2 + savedIndex; i++)
                        {
                            this.pendingLiteral[i] = this.buffer[this.bufferPos++];
                        }

                        currentLength -= read2;
                        savedIndex += read2;
                    }
                }
            }
        }

        return returnCount;
    }

    private void drainPending(byte[] data, int[] dataOffset, int limit)
    {
        // Mode 1 copies parked literal bytes and drops the array once all are out; mode 2 repeats
        // the parked value until its count reaches zero. dataOffset is a one-element array, so the
        // advanced position reaches the caller.
        if (this.pendingMode == 1)
        {
            int read = MathUtil.min(limit - dataOffset[0], this.pendingLiteral.length - this.pendingPos);

            for (int i = 0; i < read; i++)
            {
                data[dataOffset[0]++] = this.pendingLiteral[this.pendingPos++];
            }

            if ((this.pendingLiteral.length - this.pendingPos) == 0)
            {
                this.pendingMode = 0;
                this.pendingLiteral = null;
            }
        }
        else if (this.pendingMode == 2)
        {
            int read = MathUtil.min(limit - dataOffset[0], this.repeatCount);

            for (int i = 0; i < read; i++)
            {
                data[dataOffset[0]++] = this.repeatValue;
            }

            this.repeatCount -= read;
            if (this.repeatCount == 0)
            {
                this.pendingMode = 0;
            }
        }
    }

    private void refillBuffer()
    {
        // The previous chunk counts as consumed. The next read takes the smaller of what remains
        // and the buffer size: 1000 remaining with a 400-byte buffer reads 400.
        remainingLength -= bufferLength;
        final long amountRead = MathUtil.min(remainingLength, Array.wrap(buffer).getLongLength());
        // Nothing left to read means input ended inside a run, which raises an error, as does a
        // read returning fewer bytes than requested.
        if (amountRead <= 0)
        {
            throw new InvalidOperationException(
                    "RleCompressorException: The stream has no more data. Possibly the passed data is corrupt.");
        }

        this.bufferPos = 0;
        source.setPosition(sourcePosition);
        this.bufferLength = source.read(this.buffer, 0, TypeHelper.toInt(amountRead, 11));
        sourcePosition += bufferLength;
        if (this.bufferLength != amountRead)
        {
            throw new InvalidOperationException(
                    "RleCompressorException: Read incorrect bytes count. " +
                            "Probably the data is corrupt.");
        }
    }
}
