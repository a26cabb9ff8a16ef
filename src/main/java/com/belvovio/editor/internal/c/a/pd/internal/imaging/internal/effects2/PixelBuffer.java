/*
 * Holds a flat int pixel array with its width and height, and can make a deep copy of all three.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2;

public class PixelBuffer implements com.belvovio.editor.internal.globalization.DeepCloneable
{
    /**
     * Nothing ties the array length to width * height; each setter changes only its own field.
     */
    private int[] privatePixels;
    private int width;
    private int height;

    public int[] getPixels()
    {
        return privatePixels;
    }

    public void setPixels(int[] value)
    {
        privatePixels = value;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int value)
    {
        width = value;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int value)
    {
        height = value;
    }

    @Override
    public Object deepClone()
    {
        PixelBuffer buffer = new PixelBuffer();
        buffer.setHeight(this.getHeight());
        buffer.setWidth(this.getWidth());
        // The copy gets its own array, so writes to one buffer's pixels do not show in the other;
        // a null array throws NullPointerException here.
        buffer.setPixels((int[])this.getPixels().clone());
        return buffer;
    }
}
