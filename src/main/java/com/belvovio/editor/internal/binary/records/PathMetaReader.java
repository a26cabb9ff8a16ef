/*
 * Reads a FillRecord as one int for the fill type followed by a path record read by PathReader, in
 * that stream order.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.FillRecord;

class PathMetaReader {

    public static FillRecord readPathMeta(BinaryReader2 reader) {
        FillRecord result = new FillRecord();
        result.setFillType(reader.readInt());

        result.setPath(PathReader.readPath(reader));
        return result;
    }

}
