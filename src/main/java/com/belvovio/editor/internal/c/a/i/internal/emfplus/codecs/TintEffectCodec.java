/*
 * Reads and writes a tint effect as two 32-bit ints, hue then amount.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusTintEffect;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class TintEffectCodec {

    /**
     * The effect always takes 8 bytes, and no size check is made.
     */
    public static EmfPlusTintEffect readTintEffect(BinaryReader2 reader) {
        EmfPlusTintEffect tintEffect = new EmfPlusTintEffect();
        tintEffect.setHue(reader.readInt32());
        tintEffect.setAmount(reader.readInt32());
        return tintEffect;
    }

    /**
     * Mirrors readTintEffect field for field.
     */
    public static void writeTintEffect(EmfPlusTintEffect tintEffect, BinaryWriter writer) {
        writer.writeInt32(tintEffect.getHue());
        writer.writeInt32(tintEffect.getAmount());
    }

    private TintEffectCodec() {
    }
}
