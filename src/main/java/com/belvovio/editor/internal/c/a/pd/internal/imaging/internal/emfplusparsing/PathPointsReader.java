/*
 * Builds a Branch from two point arrays read back to back, left then right, tagged with a kind
 * given at construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Branch;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

class PathPointsReader {
    private final int count;

    public PathPointsReader(int count) {
        this.count = count;
    }

    public final Branch read(BinaryReader2 binaryReader) {
        Branch branch = new Branch();
        branch.setLeft(PathPointsArrayReader.read(binaryReader));
        branch.setRight(PathPointsArrayReader.read(binaryReader));
        // The kind comes from the constructor value, not from the stream, so no bytes are read for
        // it.
        branch.setKind(count);
        return branch;
    }
}
