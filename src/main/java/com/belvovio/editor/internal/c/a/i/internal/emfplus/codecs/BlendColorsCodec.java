/*
 * Stores blend colors as one 32-bit count, then that many float positions, then that many 32-bit
 * ARGB colors.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBlendColors;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.helpers.ByteArrayCodec;

public final class BlendColorsCodec {

    public static EmfPlusBlendColors readBlendColors(BinaryReader2 reader) {
        EmfPlusBlendColors blendColors = new EmfPlusBlendColors();
        // The single count sizes both arrays, so all positions are read before any color.
        final int colorCount = reader.readInt32();
        blendColors.setBlendPositions(ByteArrayCodec.readFloatArray(colorCount, reader));
        blendColors.setBlendArgb32Colors(IntCodec.readIntArray(colorCount, reader));
        return blendColors;
    }

    public static void writeBlendColors(EmfPlusBlendColors blendColors, BinaryWriter writer) {
        // Only one count is written, so the two arrays must be the same length for the data to
        // read back.
        Trace.assertTrue(blendColors.getBlendPositions().length == blendColors.getBlendArgb32Colors().length);
        writer.writeInt32(blendColors.getBlendPositions().length);
        ByteArrayCodec.writeFloatArray(blendColors.getBlendPositions(), writer);
        IntCodec.writeIntArray(blendColors.getBlendArgb32Colors(), writer);
    }

    private BlendColorsCodec() {
    }
}
