/*
 * Packs bits into a caller-owned byte array, most significant bit first. orMask sets the current
 * bit, and advanceBit moves the mask right and stores the byte once its lowest bit is done.
 * setPosition flushes any partial byte before it jumps to a new index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.helpers;

/**
 * Helps to compress data by bits
 **/
public class BitPacker
{
    private byte[] buffer;
    private int index;
    private int mask;
    private int currentByte;

    public BitPacker(byte[] buffer)
    {
        this.buffer = buffer;
        resetByte();
    }

    public void orMask()
    {
        currentByte += (byte)mask & 0xff;
    }

    public void advanceBit()
    {
        if (isLastBit())
        {
            writeByte();
            setPosition(getPosition() + 1);
        }
        else
        {
            mask >>= 1;
        }
    }

    public void flushByte()
    {
        // Writes the byte only if the mask has moved past 0x80, meaning at least one bit has been
        // advanced, and only while the index is inside the buffer.
        if (mask != 0x80 && getPosition() < buffer.length) writeByte();
    }

    private void resetByte()
    {
        mask = 0x80;
        currentByte = 0;
    }

    private void writeByte()
    {
        buffer[getPosition()] = (byte)currentByte;
    }

    public int getPosition()
    {
        return index;
    }

    public void setPosition(int position)
    {
        flushByte();
        resetByte();
        index = position;
    }

    private boolean isLastBit()
    {
        return mask == 0x01;
    }
}
