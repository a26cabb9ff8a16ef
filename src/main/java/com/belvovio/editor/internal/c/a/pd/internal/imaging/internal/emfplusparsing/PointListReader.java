/*
 * Reads a point count and, if it is positive, that many points through PointReader.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.PointList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

class PointListReader {
    public static PointList read(BinaryReader2 reader) {
        PointList pointList = new PointList();
        pointList.setCount(reader.readInt32());
        // A count of zero or less reads nothing more and leaves points unset.
        if (pointList.getCount() > 0) {
            pointList.setPoints(PointReader.readPoints(pointList.getCount(), reader));
        }

        return pointList;
    }
}
