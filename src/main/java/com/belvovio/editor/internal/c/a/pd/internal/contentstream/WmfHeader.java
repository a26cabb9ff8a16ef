/*
 * Reads the 18-byte standard WMF header field by field in file order. Only the object count is
 * exposed, through getObjectCount, which Metafile uses for WMF files.
 */
package com.belvovio.editor.internal.c.a.pd.internal.contentstream;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

public class WmfHeader {
    private int fileType;
    private int headerSize;
    private int version;
    private long fileSize;
    private int objectCount; //ushort
    private long maxRecordSize;
    private int paramCount;

    WmfHeader() {
    }

    public void read(BinaryReader2 reader) {
        fileType = reader.readUInt16();
        headerSize = reader.readUInt16();
        version = reader.readUInt16();
        fileSize = reader.readUInt32();
        objectCount = reader.readUInt16();
        maxRecordSize = reader.readUInt32();
        paramCount = reader.readUInt16();
    }

    int getObjectCount() {
        // The mask limits the result to the unsigned 16-bit range, 0 to 65535.
        return objectCount & '\uffff';
    }
}
