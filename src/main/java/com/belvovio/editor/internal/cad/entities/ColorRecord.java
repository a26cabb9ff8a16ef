/*
 * Reads three bytes as the red, green and blue components, in that order.
 */
package com.belvovio.editor.internal.cad.entities;

public class ColorRecord extends DxfReader
{
    public ColorRecord(byte[] data)
    {
        super(data);
        // 22 equals EntityType.SUBENT_TRUE_COLOR.
        this.setCode(22);
    }

    private int red;

    public final int getRed()
    {
        return red;
    }

    public final void setRed(int value)
    {
        red = value;
    }

    private int green;

    public final int getGreen()
    {
        return green;
    }

    public final void setGreen(int value)
    {
        green = value;
    }

    private int blue;

    public final int getBlue()
    {
        return blue;
    }

    public final void setBlue(int value)
    {
        blue = value;
    }

    @Override
    public void execute()
    {
        // Masking with 0xff turns the signed byte into a value from 0 to 255, so a byte of -1
        // becomes 255 rather than staying negative.
        this.setRed(this.readByte() & 0xff);
        this.setGreen(this.readByte() & 0xff);
        this.setBlue(this.readByte() & 0xff);
    }
}
