/*
 * Reads and writes a region node holding a path that is preceded by an int32 and is always aligned
 * to four bytes after its type bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusRegionNodePath;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class RegionNodePathCodec {

    private RegionNodePathCodec() {
    }

    public static EmfPlusRegionNodePath readRegionNodePath(BinaryReader2 reader) {
        EmfPlusRegionNodePath nodePath = new EmfPlusRegionNodePath();

        // The leading int32 is read first and becomes readPath's recordSize bound on the header
        // plus coordinates.
        nodePath.setRegionNodePath(EmfPlusPathCodec.readPath(reader, true, reader.readInt32()));
        return nodePath;
    }

    public static void writeRegionNodePath(EmfPlusRegionNodePath item, BinaryWriter writer) {
        // On write, the path's point count fills the leading int32 slot.
        writer.writeInt32(item.getRegionNodePath().getPathPoints().length);
        EmfPlusPathCodec.writePath(item.getRegionNodePath(), writer, true);
    }
}
