/*
 * Holds a start and an end Point2 plus a start and an end int index, each set on its own.
 */
package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;
import com.belvovio.editor.internal.bmp2.Point2;

public class PairRecord extends DataRecord {

    /**
     * Null until setStart, as end is until setEnd; both getters return the stored reference.
     * Nothing checks that the points agree with the indexes or that start comes before end.
     */
    private Point2 start;

    public final Point2 getStart() {
        return start;
    }

    public final void setStart(Point2 value) {
        start = value;
    }

    private Point2 end;

    public final Point2 getEnd() {
        return end;
    }

    public final void setEnd(Point2 value) {
        end = value;
    }

    /**
     * Both indexes read zero until set.
     */
    private int startIndex;

    public final int getStartIndex() {
        return startIndex;
    }

    public final void setStartIndex(int value) {
        startIndex = value;
    }

    private int endIndex;

    public final int getEndIndex() {
        return endIndex;
    }

    public final void setEndIndex(int value) {
        endIndex = value;
    }

    public PairRecord(DataRecord parent) {
        super(parent);
    }
}
