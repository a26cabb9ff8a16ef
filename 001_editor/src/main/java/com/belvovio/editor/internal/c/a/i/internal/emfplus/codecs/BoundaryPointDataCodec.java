/*
 * Stores a point array as a 32-bit count followed by the points, which PointFCodec encodes.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBoundaryPointData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class BoundaryPointDataCodec {

    public static EmfPlusBoundaryPointData readBoundaryPointData(BinaryReader2 reader) {
        EmfPlusBoundaryPointData boundaryPointData = new EmfPlusBoundaryPointData();
        // The value is a point count, not a byte size. A count of zero or below reads no points
        // and leaves the data unset.
        final int pathSize = reader.readInt32();
        if (pathSize > 0) {
            boundaryPointData.setBoundaryPointData(PointFCodec.readPointFArray(pathSize, reader));
        }

        return boundaryPointData;
    }

    /**
     * The count is taken from the array length, so the array must be non-null even when it holds
     * no points.
     */
    public static void writeBoundaryPointData(EmfPlusBoundaryPointData boundaryPointData, BinaryWriter writer) {
        writer.writeInt32(boundaryPointData.getBoundaryPointData().length);
        if (boundaryPointData.getBoundaryPointData().length > 0) {
            PointFCodec.writePointFArray(boundaryPointData.getBoundaryPointData(), writer);
        }
    }

    private BoundaryPointDataCodec() {
    }
}
