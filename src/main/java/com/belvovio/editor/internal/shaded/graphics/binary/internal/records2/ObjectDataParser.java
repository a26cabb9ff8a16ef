package com.belvovio.editor.internal.shaded.graphics.binary.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.Triple;

public class ObjectDataParser {

    /**
     * Reads the three int32 values of a color curve effect, in stream order: the adjustment, the
     * channel and the intensity.
     */
    public static Triple parse(BinaryReader2 reader) {
        Triple curve = new Triple();
        curve.setX(reader.readInt32());
        curve.setY(reader.readInt32());
        curve.setZ(reader.readInt32());
        return curve;
    }
}
