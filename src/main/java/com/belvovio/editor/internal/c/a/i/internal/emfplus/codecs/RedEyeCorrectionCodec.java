/*
 * Reads and writes a red-eye correction effect as an int32 area count followed by that many
 * rectangles through RectangleIo.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusRedEyeCorrectionEffect;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class RedEyeCorrectionCodec {

    private RedEyeCorrectionCodec() {
    }

    public static EmfPlusRedEyeCorrectionEffect readRedEyeCorrection(BinaryReader2 reader) {
        EmfPlusRedEyeCorrectionEffect effect = new EmfPlusRedEyeCorrectionEffect();
        effect.setNumberOfAreas(reader.readInt32());
        // The count just read decides how many rectangles follow.
        effect.setAreas(RectangleIo.readRectangles(effect.getNumberOfAreas(), reader));
        return effect;
    }

    public static void writeRedEyeCorrection(EmfPlusRedEyeCorrectionEffect effect, BinaryWriter writer) {
        // The count is taken from the areas array rather than the stored numberOfAreas, so the
        // written prefix always matches the rectangles written after it.
        writer.writeInt32(effect.getAreas().length);
        RectangleIo.writeRectangles(writer, effect.getAreas());
    }
}
