/*
 * Reads one point from a block: two 32-bit offsets, then a colour from four 16-bit channels.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.c.a.c.Color;

public class ColorPoint
{
    public final int offsetX;
    public final int offsetY;
    public final Color color;
    
    public ColorPoint(final Block block) throws Exception {
        super();
        this.offsetX = block.readInt32();
        this.offsetY = block.readInt32();
        // 16-bit channels: red, green, blue, alpha; only the high byte is kept
        final int red = (byte)((block.readUInt16() & 0xFFFF) >> 8) & 0xFF;
        final int green = (byte)((block.readUInt16() & 0xFFFF) >> 8) & 0xFF;
        final int blue = (byte)((block.readUInt16() & 0xFFFF) >> 8) & 0xFF;
        // Alpha is read last but passed first to fromArgb; a channel of 0x80FF keeps 0x80, which
        // is 128.
        this.color = Color.fromArgb((byte)((block.readUInt16() & 0xFFFF) >> 8) & 0xFF, red, green, blue);
    }
}
