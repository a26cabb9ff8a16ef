/*
 * Reads five unsigned 16-bit and two unsigned 32-bit values in fixed order from the reader's
 * position, exposing only deviceDpi.
 */
package com.belvovio.editor.internal.metafile4;

import com.belvovio.editor.internal.io2.BinaryReader2;

public class EmfHeader {
    private int headerType;
    private int headerSize;
    private int boundsLeft;
    private long boundsTop;
    private int deviceDpi;
    private long boundsRight;
    private int recordCount;

    public final void readHeader(BinaryReader2 reader) {
        headerType = reader.readUInt16();
        headerSize = reader.readUInt16();
        boundsLeft = reader.readUInt16();
        boundsTop = reader.readUInt32();
        deviceDpi = reader.readUInt16();
        boundsRight = reader.readUInt32();
        recordCount = reader.readUInt16();
    }

    public final int getDeviceDpi() {
        // The mask keeps the low 16 bits, so the result lies between 0 and 65535.
        return 0x0000FFFF & deviceDpi;
    }
}
