/*
 * Holds one colour as four byte-sized channels and converts it to and from an int with alpha in
 * the top byte and red in the lowest.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class PackedColor
{
    private int red;

    private int green;

    private int blue;

    private int alpha;

    private PackedColor(final int red, final int green, final int blue, final int alpha)
    {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (MapUtil.referenceEquals(null, obj))
        {
            return false;
        }

        if (MapUtil.referenceEquals(this, obj))
        {
            return true;
        }

        // Channels are compared only when the runtime classes match exactly.
        if (obj.getClass() != getClass())
        {
            return false;
        }
        return equalsComponents((PackedColor) obj);
    }

    @Override
    public final int hashCode()
    {
        // Seeded with alpha, then each channel is mixed in by multiplying by 397, so equal colours
        // hash alike.
        int hashCode = alpha;
        hashCode = (hashCode * 397) ^ red;
        hashCode = (hashCode * 397) ^ green;
        hashCode = (hashCode * 397) ^ blue;
        return hashCode;
    }

    @Override
    public final String toString()
    {
        return StringFormatter.format("Raw:0x{0:X8}, RGB:({1}, R:0x{2:x2}, G:0x{3:x2}, B:0x{4:x2})", toArgb(), alpha, red & 0xFF, green & 0xFF, blue & 0xFF);
    }

    static PackedColor fromArgb(final int value)
    {
        // Each mask isolates one byte, which is then shifted down; 0x80FF4020 gives red 0x20,
        // green 0x40, blue 0xFF and alpha 0x80.
        return new PackedColor((int) (value & 0xFFL), (int) ((value & 0xFF00L) >> 8), (int) ((value & 0xFF0000L) >> 16), (int) ((value & 0xFF000000L) >> 24));
    }

    final int toArgb()
    {
        // Each channel is masked to eight bits before shifting, so it cannot spill into its
        // neighbours; the channels above repack to 0x80FF4020.
        long result = (red & 0xFF) | (((green & 0xFF) << 8) & 0xFF00) | (((blue & 0xFF) << 16) & 0xFF0000) | (((byte) alpha & 0xFF) << 24);
        return (int) result;
    }

    private boolean equalsComponents(PackedColor color)
    {
        if (alpha == color.alpha && red == color.red && green == color.green && blue == color.blue)
        {
            return true;
        }
        return false;
    }
}
