/*
 * Reads and writes the optional tail of a path gradient brush, driven entirely by the brush data
 * flags. Flag 0x02 adds a transform matrix, 0x04 adds one blend block whose kind 0x08 decides, and
 * 0x40 adds focus scale data, always in that order. write repeats each of read's tests, so the two
 * must stay in step.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBlendBase;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBlendColors;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBlendFactors;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPathGradientBrushOptionalData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class PathGradientBrushOptionalDataCodec {

    // true when any flag that adds optional data is set
    public static boolean hasOptionalData(int brushDataFlags) {
        // 0xDE covers 0x02, 0x04, 0x08, 0x10, 0x40 and 0x80. Flags of 0x01 alone give false, while
        // 0x08 alone gives true even though read then fills nothing.
        return (brushDataFlags & 0xDE) != 0;
    }

    public static EmfPlusPathGradientBrushOptionalData read(int brushDataFlags, BinaryReader2 reader) {
        EmfPlusPathGradientBrushOptionalData optionalData = new EmfPlusPathGradientBrushOptionalData();
        if ((brushDataFlags & 0x02) == 0x02) {
            optionalData.setTransformMatrix(MatrixCodec.readMatrix(reader));
        }
        EmfPlusBlendBase blendPattern = null;
        // With 0x04 set, a clear 0x08 means blend colors and a set 0x08 means blend factors; for
        // example, 0x0C reads factors and 0x04 reads colors. Without 0x04 the pattern stays null.
        if ((brushDataFlags & 0x04) != 0) {
            if ((brushDataFlags & 0x08) == 0) {
                blendPattern = BlendColorsCodec.readBlendColors(reader);
            } else {
                blendPattern = BlendFactorsCodec.readBlendFactors(reader);
            }
        }
        optionalData.setBlendPattern(blendPattern);
        if ((brushDataFlags & 0x40) == 0x40) {
            optionalData.setFocusScaleData(FocusScaleSerializer.read(reader));
        }
        return optionalData;
    }

    public static void write(EmfPlusPathGradientBrushOptionalData optionalData, int brushDataFlags, BinaryWriter writer) {
        if ((brushDataFlags & 0x02) == 0x02) {
            MatrixCodec.writeMatrix(optionalData.getTransformMatrix(), writer);
        }
        if ((brushDataFlags & 0x04) != 0) {
            if ((brushDataFlags & 0x08) == 0) {
                // The stored pattern must be of the class the 0x08 flag selects, as read leaves
                // it.
                BlendColorsCodec.writeBlendColors(TypeHelper.cast(optionalData.getBlendPattern(), EmfPlusBlendColors.class), writer);
            } else {
                BlendFactorsCodec.writeBlendFactors(TypeHelper.cast(optionalData.getBlendPattern(), EmfPlusBlendFactors.class), writer);
            }
        }
        if ((brushDataFlags & 0x40) == 0x40) {
            FocusScaleSerializer.writeFocusScale(optionalData.getFocusScaleData(), writer);
        }
    }

    private PathGradientBrushOptionalDataCodec() {
    }
}
