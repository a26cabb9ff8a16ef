/*
 * Converts a QuadShortRecordC into a rectangle holder through the coordinate-based factory instead
 * of the four-value constructor; the device state is not involved.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.QuadShortRecordC;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;
import com.belvovio.editor.internal.dispatch.Handler;

public class CreateFromPair extends Handler {

    @Override
    public RectangleHolder createSerializer(RecordBase record, RenderContext2 context, DeviceContext state) {
        QuadShortRecordC quad = (QuadShortRecordC) record;
        // Values are read in reverse field order, so the record's fourth value becomes the first
        // argument to fromCoordinates and its first value becomes the last.
        return RectangleHolder.fromCoordinates(quad.getFourth(), quad.getThird(), quad.getSecond(), quad.getFirst());
    }
}
