/*
 * Reads two unsigned 16-bit values into an IntPoint's x and y coordinates; ScanRecordReader reads
 * one per pair in a scan.
 */
package com.belvovio.editor.internal.c.a.s.internal.records2;

import com.belvovio.editor.internal.bmp2.IntPoint;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class ScanLineReader extends RecordReader {

    public CopyableObject readScanLine(BinaryReader2 reader) {
        IntPoint scanLine = new IntPoint();
        scanLine.setXCoord(reader.readUInt16());
        scanLine.setYCoord(reader.readUInt16());
        return scanLine;
    }

}
