/*
 * Reads six consecutive floats in stream order and passes them, left to right, to a new
 * ReferenceItem.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem;

public class TransformReader {

    public static ReferenceItem readTransform(BinaryReader2 reader) {
        return new ReferenceItem(reader.readFloat(), reader.readFloat(), reader.readFloat(), reader.readFloat(), reader.readFloat(), reader.readFloat());
    }
}
