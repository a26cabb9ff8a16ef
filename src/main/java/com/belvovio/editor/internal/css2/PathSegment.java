/*
 * One parsed path command: its code from PathDataParser.commandIndex and its arguments in reading
 * order.
 */
package com.belvovio.editor.internal.css2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class PathSegment {

    /**
     * 19 is the code commandIndex gives an unknown command.
     */
    public int type = 19;
    public List<Float> values = new List<Float>();
    public Dictionary<Integer, Float> indexedValues = new Dictionary<Integer, Float>();

    /**
     * True for the uppercase letter codes. Close-path (2) returns false because Z and z share that
     * code.
     */
    public final boolean isAbsoluteCommand() {
        switch (type) {
            case 17:
            case 0:
            case 3:
            case 5:
            case 7:
            case 9:
            case 11:
            case 13:
            case 15:
                return true;
        }
        return false;
    }

    public PathSegment(int type, float ... segmentValues) {
        this.type = type;
        this.values = new List<Float>(ArrayHelper2.<Float>toList(segmentValues));
    }
}
