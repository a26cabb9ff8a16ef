package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBlendFactors;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.primitives.FloatArrayCodec;

public final class BlendFactorsCodec {

    public static EmfPlusBlendFactors readBlendFactors(BinaryReader2 reader) {
        EmfPlusBlendFactors blendFactors = new EmfPlusBlendFactors();
        final int colorCount = reader.readInt32();
        blendFactors.setBlendPositions(FloatArrayCodec.readFloatArray(colorCount, reader));
        blendFactors.setBlendFactors(FloatArrayCodec.readFloatArray(colorCount, reader));
        return blendFactors;
    }

    public static void writeBlendFactors(EmfPlusBlendFactors blendFactors, BinaryWriter writer) {
        Trace.assertTrue(blendFactors.getBlendPositions().length == blendFactors.getBlendFactors().length);
        writer.writeInt32(blendFactors.getBlendPositions().length);
        FloatArrayCodec.writeFloatArray(blendFactors.getBlendPositions(), writer);
        FloatArrayCodec.writeFloatArray(blendFactors.getBlendFactors(), writer);
    }

    private BlendFactorsCodec() {
    }
}
