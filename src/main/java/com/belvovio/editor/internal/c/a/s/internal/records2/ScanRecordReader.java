/*
 * Reads a scan into PaletteData: three UInt16 fields, width / 2 IntPoint pairs, then a trailing
 * UInt16 count.
 */
package com.belvovio.editor.internal.c.a.s.internal.records2;

import com.belvovio.editor.internal.bmp2.IntPoint;
import com.belvovio.editor.internal.bmp2.PaletteData;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class ScanRecordReader extends RecordReader {

    public CopyableObject readScan(BinaryReader2 reader) {
        PaletteData scan = new PaletteData();
        scan.setWidth(reader.readUInt16());
        scan.setHeight(reader.readUInt16());
        scan.setBitCount(reader.readUInt16());
        // e.g. a width of 6 gives three pairs; an odd width of 7 also gives three, as the division
        // truncates.
        scan.setEntries(new IntPoint[(scan.getWidth() & 0xFFFF) / 2]);

        for (int i = 0; i < (scan.getWidth() & 0xFFFF) / 2; i++) {
            scan.getEntries()[i] = (IntPoint) new ScanLineReader().readScanLine(reader);
        }

        scan.setEntryCount(reader.readUInt16());
        // A mismatch between the count and width only writes a warning; the scan is still
        // returned.
        if ((scan.getWidth() & 0xFFFF) != (scan.getEntryCount() & 0xFFFF)) {
            Debug2.write("Warning: WmfScan.Count != WmfScan.Count2");
        }

        return scan;
    }

}
