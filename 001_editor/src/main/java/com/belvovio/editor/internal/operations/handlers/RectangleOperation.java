/*
 * Builds a rectangle from four fields of a six-short record, read in reverse order, without
 * reading either context.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.SixShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class RectangleOperation extends Handler {

    @Override
    public RectangleHolder createSerializer(RecordBase record,
                                            RenderContext2 context, DeviceContext deviceContext) {
        SixShortRecord rectangleRecord = (SixShortRecord) record;
        // Sixth and fifth give the left and top, and fourth and third the right and bottom; the
        // first two fields are unused. With fields one to six set to 9, 9, 40, 30, 10, 20, the
        // result is (20, 10, 30, 40).
        return RectangleHolder.fromCoordinates(rectangleRecord.getSixth(),
                rectangleRecord.getFifth(),
                rectangleRecord.getFourth(),
                rectangleRecord.getThird());
    }
}
