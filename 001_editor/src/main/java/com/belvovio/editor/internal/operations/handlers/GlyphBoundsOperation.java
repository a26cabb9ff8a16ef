/*
 * Computes a bounding rectangle for a record that points at a cell grid in the device context's
 * object table. The result is the grid's fill rectangle, padded on each side by two values from
 * the record. An out-of-range index, or an entry that asType does not resolve to a cell grid,
 * gives an empty rectangle.
 */
package com.belvovio.editor.internal.operations.handlers;

import com.belvovio.editor.internal.bmp2.CellGrid;
import com.belvovio.editor.internal.bmp2.ShortRectangle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.dispatch.Handler;
import com.belvovio.editor.internal.c.a.s.internal.records5.IntIntShortShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RectangleHolder;

public class GlyphBoundsOperation extends Handler {

    @Override
    public RectangleHolder createSerializer(RecordBase record, RenderContext2 c, DeviceContext context) {
        IntIntShortShortRecord doGlyphBounds =

                (IntIntShortShortRecord) record;

        // The first field is masked to an unsigned 16-bit index, so a value of -1 becomes 65535
        // and only passes if the table is larger than that.
        if ((doGlyphBounds.getFirst() & 0xFFFF) >= context.getObjectTable().length) {

            return (RectangleHolder.createEmpty());
        }

        final CellGrid cellGrid = TypeHelper.asType(context.getObjectTable()[doGlyphBounds.getFirst() & 0xFFFF],
                CellGrid.class);

        RectangleHolder bound;

        if (cellGrid != null) {
                ShortRectangle rct = cellGrid.getFill();
                // Fourth pads horizontally and third pads vertically, on both sides: fill (10, 20,
                // 30, 40) with third 2 and fourth 5 gives (5, 18, 35, 42).
                bound = RectangleHolder.fromCoordinates(rct.getLeft() - doGlyphBounds.getFourth(),
                        rct.getTop() - doGlyphBounds.getThird(),
                        rct.getRight() + doGlyphBounds.getFourth(),
                        rct.getBottom() + doGlyphBounds.getThird());
        } else
        {
            bound = RectangleHolder.createEmpty();
        }

        return (bound);
    }
}
