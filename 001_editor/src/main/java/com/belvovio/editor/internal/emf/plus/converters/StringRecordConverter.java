/*
 * Builds a GraphicsPath2 from a binary record. The record's entries give one type byte per point,
 * its payload gives the point data, and bit 0x800 of its flags tells the point reader whether that
 * data is compressed.
 */
package com.belvovio.editor.internal.emf.plus.converters;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.i.internal.conversion3.PointConverter;
import com.belvovio.editor.internal.layout.model.BinaryRecord;
import com.belvovio.editor.internal.layout.model.FlagsRecord;
import com.belvovio.editor.internal.layout.model.NibblePairRecord;
import com.belvovio.editor.internal.layout.model.Target2;

/**
 * Converts string records to GraphicsPath
 */
public class StringRecordConverter {
    public static GraphicsPath2 convertStringRecord(BinaryRecord record) {
        byte[] codes = extractCharBytes(record.getEntries());
        Array2 points = record.getPayload();
        // The test is true when bit 0x800 of the flags is set, whatever the other bits are.
        boolean isCompressed = (record.getFlags() & 0x800) > 0;
        return new GraphicsPath2(PointConverter.toPointsFromArray(points, isCompressed, false), codes);
    }

    /**
     * The result holds one byte per entry, in entry order. Each byte is the low 8 bits of the
     * entry's packed value or flags; for example, 0x1234 gives 0x34.
     */
    private static byte[] extractCharBytes(Target2[] entries) {
        byte[] result = new byte[entries.length];
        int i = 0;
        for (Target2 entry : entries) {
            // A NibblePairRecord supplies its packed value. Any other entry is cast to
            // FlagsRecord, so a different type would fail here.
            if (entry instanceof NibblePairRecord) {
                result[i] = (byte) (((NibblePairRecord) (entries[i])).getPacked() & 0x00FF);
            } else {
                result[i] = (byte) (((FlagsRecord) (entries[i])).getFlags() & 0x00FF);
            }
            i++;
        }
        return result;
    }
}
