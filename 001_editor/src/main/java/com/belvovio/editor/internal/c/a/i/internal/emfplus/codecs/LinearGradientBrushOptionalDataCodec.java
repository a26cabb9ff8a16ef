/*
 * Reads and writes the optional part of a linear gradient brush, deciding what is present from the
 * brush data flags. Flag 0x02 adds a transform matrix, and flags 0x04, 0x08 and 0x10 together pick
 * which blend blocks follow and which slot of a two-slot array each block fills. write walks the
 * same flag tests as read, so the array that read builds is what write expects back.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBlendBase;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBlendColors;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBlendFactors;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusLinearGradientBrushOptionalData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class LinearGradientBrushOptionalDataCodec {

    public static EmfPlusLinearGradientBrushOptionalData read(int brushDataFlags, BinaryReader2 reader) {
        EmfPlusLinearGradientBrushOptionalData optionalData = new EmfPlusLinearGradientBrushOptionalData();
        if ((brushDataFlags & 0x02) > 0) {
            optionalData.setTransformMatrix(MatrixCodec.readMatrix(reader));
        }
        // Slot 0 and slot 1 hold the blend blocks; the flags choose which slot is filled, so a
        // single factors block can sit in either slot.
        EmfPlusBlendBase[] blendPattern = new EmfPlusBlendBase[2];
        // With 0x04 set and 0x08 clear, one block goes to slot 0: factors when 0x10 is set, colors
        // otherwise. With both 0x04 and 0x08 set, nothing is read.
        if ((brushDataFlags & 0x04) != 0) {
            if ((brushDataFlags & 0x08) == 0) {
                if ((brushDataFlags & 0x10) != 0) {
                    blendPattern[0] = BlendFactorsCodec.readBlendFactors(reader);
                } else {
                    blendPattern[0] = BlendColorsCodec.readBlendColors(reader);
                }
            }
        } else {
            // With 0x04 clear and 0x08 set, 0x10 chooses between one factors block in slot 1 and
            // two blocks, read into slot 0 and then slot 1; for example, flags 0x18 read two
            // blocks.
            if ((brushDataFlags & 0x08) != 0) {
                if ((brushDataFlags & 0x10) == 0) {
                    blendPattern[1] = BlendFactorsCodec.readBlendFactors(reader);
                } else {
                    blendPattern[0] = BlendFactorsCodec.readBlendFactors(reader);
                    blendPattern[1] = BlendFactorsCodec.readBlendFactors(reader);
                }
            }
        }
        // An array with neither slot filled is stored as null, so callers see null instead of two
        // empty slots.
        optionalData.setBlendPattern(blendPattern[0] == null && blendPattern[1] == null ? null : blendPattern);
        return optionalData;
    }

    public static void write(EmfPlusLinearGradientBrushOptionalData optionalData, int brushDataFlags, BinaryWriter writer) {
        if ((brushDataFlags & 0x02) > 0) {
            MatrixCodec.writeMatrix(optionalData.getTransformMatrix(), writer);
        }
        // The pattern must be non-null and must hold blocks in the slots the flags select, of the
        // factors or colors class that read would have created there.
        EmfPlusBlendBase[] blendPattern = optionalData.getBlendPattern();
        if ((brushDataFlags & 0x04) != 0) {
            if ((brushDataFlags & 0x08) == 0) {
                if ((brushDataFlags & 0x10) != 0) {
                    BlendFactorsCodec.writeBlendFactors(TypeHelper.cast(blendPattern[0], EmfPlusBlendFactors.class), writer);
                } else {
                    BlendColorsCodec.writeBlendColors(TypeHelper.cast(blendPattern[0], EmfPlusBlendColors.class), writer);
                }
            }
        } else {
            if ((brushDataFlags & 0x08) != 0) {
                if ((brushDataFlags & 0x10) == 0) {
                    BlendFactorsCodec.writeBlendFactors(TypeHelper.cast(blendPattern[1], EmfPlusBlendFactors.class), writer);
                } else {
                    BlendFactorsCodec.writeBlendFactors(TypeHelper.cast(blendPattern[0], EmfPlusBlendFactors.class), writer);
                    BlendFactorsCodec.writeBlendFactors(TypeHelper.cast(blendPattern[1], EmfPlusBlendFactors.class), writer);
                }
            }
        }
    }

    private LinearGradientBrushOptionalDataCodec() {
    }
}
