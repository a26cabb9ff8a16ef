/*
 * Packs two floats: the low 32 bits of lineHeight read as a float, minus availableWidth and box,
 * and fontAscent.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.PointFactory;

final class OffsetCalculator extends OffsetStrategy
{
    @Override
    public final long computeOffset(float availableWidth, float box, float fontAscent, long lineHeight)
    {
        return PointFactory.pack(Float.intBitsToFloat((int)lineHeight) - availableWidth - box, fontAscent);
    }
}
