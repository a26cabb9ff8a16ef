/*
 * Reads float pairs into PointF values, one at a time or as a count-sized array; PathReader uses
 * the array form for paths without the int or short point flags.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.system.Array;

public class SizeReader {

    public static PointF readSize(BinaryReader2 reader) {
        return new PointF(reader.readFloat(), reader.readFloat());
    }

    public static PointF[] readPointArray(int count, BinaryReader2 reader) {
        PointF[] result = (PointF[]) Array.unwrap(Array.newArray(TypeHelper.getTypeInfo(PointF.class), count));

        // Each point takes two float reads, so the array consumes count pairs in sequence, and
        // CloneTo copies each pair into the existing element.
        for (int i = 0; i < result.length; i++) {
            new PointF(reader.readFloat(), reader.readFloat()).CloneTo(result[i]);
        }

        return result;
    }

}
