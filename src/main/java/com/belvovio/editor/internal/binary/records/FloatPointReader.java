/*
 * Reads a FloatPoint as two consecutive floats, x before y; swapping the two reads would transpose
 * every point.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.e.internal.state.FloatPoint;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

public class FloatPointReader {

    public static FloatPoint readFloatPoint(BinaryReader2 reader) {
        FloatPoint result = new FloatPoint();
        result.setX(reader.readFloat());
        result.setY(reader.readFloat());
        return result;
    }

}
