/*
 * Packed style whose foreground and background indexes both return the same stored byte, and which
 * always reports itself as inverted.
 */
package com.belvovio.editor.internal.shapes;

class ByteAttributeShape extends AbstractPackedStyles
{

    private final byte category;

    public ByteAttributeShape(int mask, int rightShiftMask, int shift, byte value)
    {
        super(mask, rightShiftMask, shift);
        this.category = value;
    }

    public ByteAttributeShape(int mask, int[] rightShiftMask, int[] shift, byte value)
    {
        super(mask, rightShiftMask, shift);
        this.category = value;
    }

    @Override
    public int getForegroundIndex()
    {
        // Masking with 0xFF reads the byte as unsigned, so (byte) -1 returns 255 instead of -1.
        return this.category & 0xFF;
    }

    @Override
    public int getBackgroundIndex()
    {
        return this.category & 0xFF;
    }

    @Override
    public boolean isInverted()
    {
        return true;
    }
}
