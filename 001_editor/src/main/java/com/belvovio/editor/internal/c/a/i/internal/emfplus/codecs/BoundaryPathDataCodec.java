/*
 * Stores a path as a 32-bit byte length followed by the serialized path, with EmfPlusPathCodec
 * doing the path encoding in both directions.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.EmfException;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBoundaryPathData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public final class BoundaryPathDataCodec {

    public static EmfPlusBoundaryPathData readBoundaryPathData(BinaryReader2 reader) {
        EmfPlusBoundaryPathData pathData = new EmfPlusBoundaryPathData();
        final int pathSize = reader.readInt32();

        // Reading past pathSize throws, but reading fewer bytes is accepted and the remainder is
        // not skipped.
        final long startPosition = reader.getBaseStream().getPosition();
        pathData.setBoundaryPathData(EmfPlusPathCodec.readPath(reader, true, pathSize));

        if ((int) (reader.getBaseStream().getPosition() - startPosition) > pathSize) {
            throw new EmfException("Stream position is out of object bounds.");
        }

        return pathData;
    }

    /**
     * The path is written to a memory buffer first because its byte length must come ahead of it.
     * The path writer is disposed before the buffer is copied out, and both are disposed even if
     * writing the path throws.
     */
    public static void writeBoundaryPathData(EmfPlusBoundaryPathData boundaryPathData, BinaryWriter writer) {
        final byte[] pathStreamBuffer;
        final MemoryStream pathStream = new MemoryStream();
        try {
            final BinaryWriter pathWriter = new BinaryWriter(pathStream);
            try {
                EmfPlusPathCodec.writePath(boundaryPathData.getBoundaryPathData(), pathWriter, true);
            } finally {
                pathWriter.dispose();
            }

            pathStreamBuffer = pathStream.toArray();
        } finally {
            pathStream.dispose();
        }

        writer.writeInt32(pathStreamBuffer.length);
        writer.write(pathStreamBuffer, 0, pathStreamBuffer.length);
    }

    private BoundaryPathDataCodec() {
    }
}
