/*
 * Builds a rectangle holder from four values of a LongShortRecord and leaves the device state
 * alone.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.LongShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;
import com.belvovio.editor.internal.dispatch.Handler;

public class CreateFromFour extends Handler {

    @Override
    public RectangleHolder createSerializer(RecordBase record, RenderContext2 context, DeviceContext state) {
        LongShortRecord tetra = (LongShortRecord) record;
        // Fields go to the constructor in descending order (fifth, fourth, third, second), so the
        // fifth field fills the holder's first component.
        return new RectangleHolder(tetra.getFifth(), tetra.getFourth(), tetra.getThird(), tetra.getSecond());
    }
}
