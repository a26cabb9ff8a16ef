/*
 * Builds a rectangle holder from the last four of an EightShortRecord's values through
 * fromCoordinates, with no effect on the device state.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.EightShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;
import com.belvovio.editor.internal.dispatch.Handler;

public class CreateFromQuad extends Handler {

    @Override
    public RectangleHolder createSerializer(RecordBase record, RenderContext2 context, DeviceContext state) {
        EightShortRecord eight = (EightShortRecord) record;
        // Only the fifth through eighth values take part, and they are passed from the eighth down
        // to the fifth.
        return RectangleHolder.fromCoordinates(eight.getEighth(), eight.getSeventh(), eight.getSixth(), eight.getFifth());
    }
}
