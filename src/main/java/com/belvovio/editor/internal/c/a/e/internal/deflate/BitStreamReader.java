package com.belvovio.editor.internal.c.a.e.internal.deflate;

import com.belvovio.editor.internal.c.a.e.internal.codec2.StreamProvider;
import com.belvovio.editor.internal.imaging.BufferKey;
import com.belvovio.editor.internal.imaging.TaggedValue;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Reads variable-width LZW codes from buffered input fragments.
 */
public class BitStreamReader extends LzwDecoderBase
{
    private final StreamProvider bufferReader;
    private byte[] buffer;
    private int bufferLength;
    private int bitBuffer;
    /**
     * Bits of the newest buffered byte already consumed; 8 means none remain.
     */
    private int bitCount = 8;
    private int bufferPos;
    private int mask;

    public BitStreamReader(StreamProvider bufferReader, int initialCodeSize)
    {
        super(initialCodeSize, 2);
        if (bufferReader == null)
        {
            throw new ArgumentNullException("bufferReader");
        }

        this.bufferReader = bufferReader;
        this.mask = (1 << this.getCurrentCodeSize()) - 1;
    }

    /**
     * Must match BitStreamWriter.adjustMaxCode, or the two sides widen codes at different points.
     */
    @Override
    protected int adjustMaxCode(int maxCode)
    {
        return maxCode - 1;
    }

    @Override
    protected TaggedValue readCode()
    {
        // Example: width 9 from 8 gives 17; two bytes load, leaving 1, so the code is the first
        // byte plus the top bit of the second.
        this.bitCount += this.getCurrentCodeSize();

        TaggedValue result = new TaggedValue();
        result.flag = true;

        while (this.bitCount > 8)
        {
            if (this.bufferPos < this.bufferLength)
            {
                this.bitBuffer = (this.bitBuffer << 8) | (this.buffer[this.bufferPos++] & 0xff);
                this.bitCount -= 8;
            }
            else
            {
                // A non-zero count ends the read incomplete with the fragment name in text;
                // otherwise flags gives the valid byte count.
                BufferKey bufferFragment = this.bufferReader.getStream().copy();
                if (bufferFragment.count != 0)
                {
                    result.flag = false;
                    result.text = bufferFragment.name;
                    break;
                }

                this.buffer = bufferFragment.data;
                this.bufferLength = bufferFragment.flags;
                this.bufferPos = 0;
            }
        }

        result.number = (this.bitBuffer >> (8 - this.bitCount)) & this.mask;
        return result;
    }

    @Override
    protected void onCodeSizeChanged()
    {
        this.mask = (1 << this.getCurrentCodeSize()) - 1;
    }
}
