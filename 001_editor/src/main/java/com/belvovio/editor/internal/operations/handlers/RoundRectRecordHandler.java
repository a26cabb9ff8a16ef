/*
 * Turns four matrix record elements into bounds through RectangleHolder.fromCoordinates and leaves
 * the device context unchanged.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.MatrixRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class RoundRectRecordHandler extends Handler {
    @Override
    public RectangleHolder createSerializer(RecordBase srcRecord, RenderContext2 context, DeviceContext dc) {
        MatrixRecord record = (MatrixRecord) srcRecord;
        // The arguments go in the order M31, M30, M21, M20. Swapping any pair changes which
        // element lands in each coordinate.
        return RectangleHolder.fromCoordinates(record.getM31(), record.getM30(), record.getM21(), record.getM20());
    }
}
