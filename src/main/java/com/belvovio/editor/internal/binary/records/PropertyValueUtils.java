/*
 * Reads a run table: an int count followed by that many float pairs.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.e.internal.state.RunTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.imaging.PointF2;

class PropertyValueUtils {

    public static RunTable readRunTable(BinaryReader2 reader) {
        RunTable result = new RunTable();
        result.setCount(reader.readInt());
        // A count of zero or less leaves the runs unset. Java evaluates arguments left to right,
        // so the first float of each pair becomes the first coordinate.
        if (result.getCount() > 0) {
            PointF2[] runs = new PointF2[result.getCount()];
            for (int i = 0; i < runs.length; i++) {
                runs[i] = new PointF2(reader.readFloat(), reader.readFloat());
            }
            result.setRuns(runs);
        }

        return result;
    }

}
