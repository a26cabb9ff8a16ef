/*
 * Loads an end record whose last four bytes repeat the full record size, and reads an optional
 * palette of 4-byte colours located by an offset from the record start. A zero trailing size ends
 * load with palette left null.
 */
package com.belvovio.editor.internal.core.lib.imaging.internal.control;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;

import java.awt.Color;
import java.io.IOException;

public final class EmfEofRecord extends BaseRecord {
    Color[] palette;

    @Override
    public void load(byte[] buffer, int offset, int recordSize) throws EmfException2, IOException {
        int sizeFromFullPrefix = BinaryReader2.readInt(buffer, offset + recordSize - 4);
        if (sizeFromFullPrefix == 0) // a zero trailing size leaves nothing to read
            return;
        // The trailing size includes the 8-byte prefix that recordSize leaves out, so e.g.
        // recordSize 20 must be matched by 28.
        if (sizeFromFullPrefix - 8 != recordSize) {
            throw new IOException("Error in EMREOF record");
        }

        int startOffset = offset - 8;
        int paletteSize = BinaryReader2.readInt(buffer, offset);
        offset += 4;
        int paletteOffset = BinaryReader2.readInt(buffer, offset);
        offset += 4;

        if (paletteSize > 0) {
            // The stored offset counts from the record start, so e.g. 16 with the record at buffer
            // position 100 means 116.
            paletteOffset += startOffset;
            if (paletteOffset < offset || paletteOffset + paletteSize * 4 > offset + recordSize - 4) {
                throw new IOException("Error reading palette");
            }
            palette = new Color[paletteSize];
            for (int i = 0; i < paletteSize; i++, paletteOffset += 4) {
                palette[i] = BinaryReader2.readColor(buffer, paletteOffset);
            }
        }

    }

    @Override
    public int getRecordType() {
        return 14;
    }
}
