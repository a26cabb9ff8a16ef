package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

/**
 * The header of a Windows metafile (META_HEADER), 18 bytes: type, header size (in 16-bit words),
 * version, file size (in 16-bit words), number of objects, largest record (in 16-bit words) and an
 * unused member count.
 */
class PixelSource {
    private int objectCount;

    void read(BinaryReader2 reader) {
        reader.readUInt16(); // type
        reader.readUInt16(); // header size
        reader.readUInt16(); // version
        reader.readUInt32(); // file size
        this.objectCount = reader.readUInt16();
        reader.readUInt32(); // largest record
        reader.readUInt16(); // number of members, not used
    }

    /** The number of object table slots the metafile uses. */
    int getFrameCount() {
        return objectCount;
    }
}
