/*
 * Writes Os2Metrics fields in a fixed order: version numbers, checksum, ten PANOSE values, four
 * Unicode range values, selection and type flags, a code-page pair, Windows ascent and descent,
 * then line gap, x-height and cap height.
 */
package com.belvovio.editor.internal.c.a.s.internal.records;

import com.belvovio.editor.internal.c.a.s.internal.font3.Os2Metrics;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class ExtendedInfoWriter extends RecordWriter {
    public void write(BinaryWriter writer, com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure record) {
        Os2Metrics emfPlusPen = (Os2Metrics) record;
        writer.write(emfPlusPen.getMajorVersion());
        writer.write(emfPlusPen.getMinorVersion());
        // The checksum and the last three metrics go through writeInt, while the other fields use
        // write, whose overload follows the getter's type, so their widths may differ.
        writer.writeInt(emfPlusPen.getChecksum());
        // The ten PANOSE values are written in a fixed order; swapping any two shifts every later
        // field.
        writer.write(emfPlusPen.getPanoseFamily());
        writer.write(emfPlusPen.getPanoseSerif());
        writer.write(emfPlusPen.getPanoseWeight());
        writer.write(emfPlusPen.getPanoseProportion());
        writer.write(emfPlusPen.getPanoseContrast());
        writer.write(emfPlusPen.getPanoseStrokeVariation());
        writer.write(emfPlusPen.getPanoseArmStyle());
        writer.write(emfPlusPen.getPanoseLetterform());
        writer.write(emfPlusPen.getPanoseMidline());
        writer.write(emfPlusPen.getPanoseXHeight());
        // Unicode ranges go out from 0 to 3, and later the code-page pair low then high.
        writer.write(emfPlusPen.getUnicodeRange0());
        writer.write(emfPlusPen.getUnicodeRange1());
        writer.write(emfPlusPen.getUnicodeRange2());
        writer.write(emfPlusPen.getUnicodeRange3());
        writer.write(emfPlusPen.getFsSelection());
        writer.write(emfPlusPen.getFsType());
        writer.write(emfPlusPen.getCodePageLow());
        writer.write(emfPlusPen.getCodePageHigh());
        writer.write(emfPlusPen.getWinAscent());
        writer.write(emfPlusPen.getWinDescent());
        writer.writeInt(emfPlusPen.getTypoLineGap());
        writer.writeInt(emfPlusPen.getXHeight());
        writer.writeInt(emfPlusPen.getCapHeight());
    }
}
