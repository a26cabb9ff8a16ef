package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Coordinate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

/**
 * Coordinate reader.
 */
public class CoordinateReader {
    /**
     * Reads coordinate from specified binary reader.
     *
     * @param reader The binary reader.
     * @return Coordinate.
     */
    public static Coordinate read(BinaryReader2 reader) {
        Coordinate coordinate = new Coordinate();
        coordinate.setX(reader.readInt32());
        coordinate.setY(reader.readInt32());
        coordinate.setZ(reader.readInt32());

        return coordinate;
    }
}
