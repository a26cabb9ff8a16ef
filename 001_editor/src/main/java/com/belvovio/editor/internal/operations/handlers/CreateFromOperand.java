/*
 * Builds a rectangle holder from an ExtendedShortRecord's left and top plus two of its trailing
 * values, without reading or changing the device state.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.ExtendedShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;
import com.belvovio.editor.internal.dispatch.Handler;

public class CreateFromOperand extends Handler {

    @Override
    public RectangleHolder createSerializer(RecordBase record, RenderContext2 context, DeviceContext state) {
        ExtendedShortRecord five = (ExtendedShortRecord) record;
        // After left and top, the fifth value is passed before the fourth, so the fifth fills the
        // holder's third component.
        return new RectangleHolder(five.getLeft(), five.getTop(), five.getFifth(), five.getFourth());
    }
}
