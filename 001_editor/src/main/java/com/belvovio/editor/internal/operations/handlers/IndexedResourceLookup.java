/*
 * Looks up a CellGrid in the device state's object table by the index held in a CounterRecord and
 * returns the bounds of its fill, or an empty holder when the index or the entry does not qualify.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.CounterRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;
import com.belvovio.editor.internal.bmp2.CellGrid;
import com.belvovio.editor.internal.dispatch.Handler;

public class IndexedResourceLookup extends Handler {

    @Override
    public RectangleHolder createSerializer(RecordBase record, RenderContext2 context, DeviceContext state) {
        CounterRecord rect = (CounterRecord) record;
        // the object index is an unsigned 16-bit value
        if ((rect.getCount() & 0xffff) >= state.getObjectTable().length) {
            return RectangleHolder.createEmpty();
        }
        CellGrid cell = TypeHelper.asType(state.getObjectTable()[rect.getCount() & 0xffff], CellGrid.class);
        if (cell != null) {
            return new RectangleHolder(cell.getFill().getBounds().toRectangle());
        }
        return RectangleHolder.createEmpty();
    }
}
