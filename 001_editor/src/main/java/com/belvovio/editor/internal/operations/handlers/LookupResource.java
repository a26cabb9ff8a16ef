/*
 * Returns the fill bounds of the CellGrid stored in the device state's object table at the slot
 * named by an IntPairRecord2's first value, and falls back to an empty holder otherwise.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.bmp2.CellGrid;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.IntPairRecord2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;
import com.belvovio.editor.internal.dispatch.Handler;

public class LookupResource extends Handler {

    @Override
    public RectangleHolder createSerializer(RecordBase record, RenderContext2 context, DeviceContext state) {
        IntPairRecord2 pair = (IntPairRecord2) record;
        // the object index is an unsigned 16-bit value
        if ((pair.getFirst() & 0xffff) >= state.getObjectTable().length) {
            return RectangleHolder.createEmpty();
        }

        CellGrid bitmapB = TypeHelper.asType(state.getObjectTable()[pair.getFirst() & 0xffff], CellGrid.class);
        if (bitmapB != null) {
            return new RectangleHolder(bitmapB.getFill().getBounds().toRectangle());
        }

        return RectangleHolder.createEmpty();
    }
}
