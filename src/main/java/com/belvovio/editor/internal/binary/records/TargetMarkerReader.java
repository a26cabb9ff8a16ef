/*
 * Reads a target marker: an int index that bounds the byte length of the path that follows, then
 * the path itself.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.vendor.shared.graphics.internal.errors.EditorException;
import com.belvovio.editor.internal.c.a.e.internal.state.TargetMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

class TargetMarkerReader {

    public static TargetMarker readTargetMarker(BinaryReader2 reader) {
        TargetMarker result = new TargetMarker();
        result.setIndex(reader.readInt());
        long start = reader.getStream().getPosition();
        result.setTarget(PathReader.readPath(reader));

        // A path that uses more bytes than the index throws, while equal or fewer bytes pass; an
        // index of 16 with 20 bytes consumed fails.
        if ((int) (reader.getStream().getPosition() - start) > result.getIndex()) {
            throw new EditorException("Stream position is out of object bounds.");
        }

        return result;
    }

}
