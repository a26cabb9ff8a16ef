/*
 * Builds a record from either an int or a Color2 through ContentBase, choosing between them by the
 * reader's context version.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.parser.CgmBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public class ResourceRecord extends ContentBase {

    public ResourceRecord(Color2 color) {
        super(5, 23, color);
    }

    public ResourceRecord(int value) {
        super(5, 23, value);
    }


    public static ResourceRecord read(CgmBinaryReader reader) {
        // Version 0 reads a coordinate value into the int constructor. Any other version reads a
        // readVdc value and takes its colour.
        if (0 == reader.getContext().getVersion())
            return new ResourceRecord(reader.readCoordinate().getValue());
        return new ResourceRecord(reader.readVdc().getValue().getColour());
    }
}
