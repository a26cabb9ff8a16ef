/*
 * Adds a single-pixel entry point to TripleLookupConverter, so converters that unpack pixels
 * themselves can reuse its lookupTable.
 */
package com.belvovio.editor.internal.c.a.s.internal.colorconvert;

import com.belvovio.editor.internal.c.a.s.internal.pixelconversion.TripleLookupConverter;

class PixelWriter extends TripleLookupConverter 
{
    /**
     * Writes three bytes at pos..pos+2, so the caller must leave three free bytes per pixel.
     */
    public void writePixel(byte r, byte g, byte b, byte[] buffer, int pos)
    {
        // Each output byte sums three 256-entry table sections indexed by the unsigned r, g and b
        // values, then keeps the bits above the low 16.
        buffer[pos] = (byte) ((lookupTable[(r & 0xFF) + 0] +
                          lookupTable[(g & 0xFF) + 0x100] +
                          lookupTable[(b & 0xFF) + 0x200]) >> 0x10);
        buffer[pos + 1] = (byte) ((lookupTable[(r & 0xFF) + 0x300] +
                              lookupTable[(g & 0xFF) + 0x400] +
                              lookupTable[(b & 0xFF) + 0x500]) >> 0x10);
        buffer[pos + 2] = (byte) ((lookupTable[(r & 0xFF) + 0x500] +
                             lookupTable[(g & 0xFF) + 0x600] +
                             lookupTable[(b & 0xFF) + 0x700]) >> 0x10);
    }
}
