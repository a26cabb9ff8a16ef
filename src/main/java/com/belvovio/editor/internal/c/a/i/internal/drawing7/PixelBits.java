/*
 * Stateless static helpers that mask before shifting or comparing, so negative inputs still give
 * results in range.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing7;

/**
 * Extracts bytes and single bits from a packed int value.
 */
public class PixelBits
{
    public static int lowByte(int color)
    {
        return color & 0xFF;
    }

    public static int secondByte(int color)
    {
        // Masking before the shift keeps the result between 0 and 255 even for negative input; for
        // 0x21808 it returns 0x18, which is 24.
        return (color & 0xFF00) >> 8;
    }
    
    public static boolean bit16Set(int color) 
    {
		// Every mask in these bit tests lies below bit 31, so the masked value is never negative
		// and greater than zero means set; for 0x30101, bits 16 and 17 are set.
		return ((color & 0x00010000) > 0);
	}
    
    public static boolean bit17Set(int color) 
    {
		return ((color & 0x00020000) > 0);
	}
    
    public static boolean bit18Set(int color) 
    {
		return ((color & 0x00040000) > 0);
	}
    
    public static boolean bit19Set(int color) 
    {
		return ((color & 0x00080000) > 0);
	}
    
    public static boolean bit20Set(int color) 
    {
		return ((color & 0x00100000) > 0);
	}
    
    public static boolean bit21Set(int color) 
    {
		return ((color & 0x00200000) > 0);
	}
}
