/*
 * Reads six floats from the stream and wraps them in a ReferenceItem.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem;

public class EmfPlusTransformReader {

    public static ReferenceItem read(BinaryReader2 reader) {
        // Java evaluates arguments left to right, so the constructor gets the floats in stream
        // order.
        return new ReferenceItem(
            reader.readSingle(),
            reader.readSingle(),
            reader.readSingle(),

            reader.readSingle(),
            reader.readSingle(),
            reader.readSingle()
        );
    }
}
