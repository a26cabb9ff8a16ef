/*
 * Reads a Vector2 as an int32 kind followed by the X and Y coordinates as single-precision floats.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Vector2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

class TrailerReader {

    public static Vector2 readTrailer(BinaryReader2 reader) {

        Vector2 vector = new Vector2();
        
        vector.setKind(reader.readInt32());
        // The order is kind, then X, then Y; swapping the two reads would exchange the
        // coordinates.
        vector.setX(reader.readSingle());
        vector.setY(reader.readSingle());

        return vector;
    }
}
