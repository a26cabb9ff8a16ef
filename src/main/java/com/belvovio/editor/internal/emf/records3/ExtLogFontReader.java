/*
 * Reads a fixed-layout metrics block into Os2Metrics in strict stream order, so adding or moving
 * any field would shift every field after it. The block has two 16-bit version numbers, a 32-bit
 * checksum, ten panose bytes, ten more single bytes for Unicode ranges, selection, type, code page
 * halves and Windows ascent and descent, and then three 32-bit values. That is 40 bytes in total.
 */
package com.belvovio.editor.internal.emf.records3;

import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.c.a.s.internal.font3.Os2Metrics;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class ExtLogFontReader extends RecordReader {

    public FontStructure read(BinaryReader2 reader) {
        Os2Metrics os2Metrics;
        os2Metrics = new Os2Metrics();
        os2Metrics.setMajorVersion(reader.readInt16());
        os2Metrics.setMinorVersion(reader.readInt16());
        os2Metrics.setChecksum(reader.readInt32());
        // The ten panose classification values take one byte each, read from family through
        // x-height.
        os2Metrics.setPanoseFamily(reader.readByte());
        os2Metrics.setPanoseSerif(reader.readByte());
        os2Metrics.setPanoseWeight(reader.readByte());
        os2Metrics.setPanoseProportion(reader.readByte());
        os2Metrics.setPanoseContrast(reader.readByte());
        os2Metrics.setPanoseStrokeVariation(reader.readByte());
        os2Metrics.setPanoseArmStyle(reader.readByte());
        os2Metrics.setPanoseLetterform(reader.readByte());
        os2Metrics.setPanoseMidline(reader.readByte());
        os2Metrics.setPanoseXHeight(reader.readByte());
        // Each of these ten fields is read as a single byte, so together they take only 10 bytes.
        os2Metrics.setUnicodeRange0(reader.readByte());
        os2Metrics.setUnicodeRange1(reader.readByte());
        os2Metrics.setUnicodeRange2(reader.readByte());
        os2Metrics.setUnicodeRange3(reader.readByte());
        os2Metrics.setFsSelection(reader.readByte());
        os2Metrics.setFsType(reader.readByte());
        os2Metrics.setCodePageLow(reader.readByte());
        os2Metrics.setCodePageHigh(reader.readByte());
        os2Metrics.setWinAscent(reader.readByte());
        os2Metrics.setWinDescent(reader.readByte());
        // The last three fields are signed 32-bit values: line gap, x-height and cap height.
        os2Metrics.setTypoLineGap(reader.readInt32());
        os2Metrics.setXHeight(reader.readInt32());
        os2Metrics.setCapHeight(reader.readInt32());
        return os2Metrics;
    }
}
