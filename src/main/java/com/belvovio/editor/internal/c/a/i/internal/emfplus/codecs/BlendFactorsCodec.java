/*
 * Stores blend factors as one 32-bit count, then that many float positions, then that many float
 * factors.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBlendFactors;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.helpers.ByteArrayCodec;

public final class BlendFactorsCodec {

    public static EmfPlusBlendFactors readBlendFactors(BinaryReader2 reader) {
        EmfPlusBlendFactors blendFactors = new EmfPlusBlendFactors();
        // One count sizes both float arrays; positions are read first, then factors.
        final int colorCount = reader.readInt32();
        blendFactors.setBlendPositions(ByteArrayCodec.readFloatArray(colorCount, reader));
        blendFactors.setBlendFactors(ByteArrayCodec.readFloatArray(colorCount, reader));
        return blendFactors;
    }

    public static void writeBlendFactors(EmfPlusBlendFactors blendFactors, BinaryWriter writer) {
        // The assertion guards the shared count. Only the positions length is written, and it
        // serves both arrays, so a factors array of another length would not read back the same.
        Trace.assertTrue(blendFactors.getBlendPositions().length == blendFactors.getBlendFactors().length);
        writer.writeInt32(blendFactors.getBlendPositions().length);
        ByteArrayCodec.writeFloatArray(blendFactors.getBlendPositions(), writer);
        ByteArrayCodec.writeFloatArray(blendFactors.getBlendFactors(), writer);
    }

    private BlendFactorsCodec() {
    }
}
