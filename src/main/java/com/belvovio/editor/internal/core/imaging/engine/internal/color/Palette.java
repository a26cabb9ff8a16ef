package com.belvovio.editor.internal.core.imaging.engine.internal.color;

/**
 * An RGB palette (the PNG PLTE chunk): 8-bit red, green and blue per entry.
 */
public class Palette
{
    private final byte[] red;
    private final byte[] green;
    private final byte[] blue;

    public Palette(byte[] red, byte[] green, byte[] blue)
    {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /** Number of entries. */
    public int getSize()
    {
        return red.length;
    }

    /**
     * Puts the red, green and blue of entry <code>index</code> (0..255 each) into values[0..2].
     */
    public void fill(int index, int[] values)
    {
        values[0] = red[index] & 0xFF;
        values[1] = green[index] & 0xFF;
        values[2] = blue[index] & 0xFF;
    }

    /** The red, green and blue tables, in this order. */
    public byte[][] getChannels()
    {
        return new byte[][] { red, green, blue };
    }
}
