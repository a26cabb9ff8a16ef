/*
 * Fills a path from the device context's object table with a paint from the same table, each named
 * by an index in the record. Both indices are checked against the table length before lookup. A
 * texture brush first receives the inverse of the render context's current transform; any other
 * paint is drawn as it is.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.records5.IntPairRecord2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;

public class CopyPixelHandler extends RasterOpHandler {

    @Override
    public void applyRop(RecordBase record, RenderContext2 context, DeviceContext deviceContext) {
        IntPairRecord2 copyPixelRec = (IntPairRecord2) record;
        // Only the low 16 bits of each index are compared with the table length. With a table of 8
        // slots, for example, an index of 0x10005 is checked as 5 and passes. An index at or past
        // the table length ends the record silently.
        if ((65535 & copyPixelRec.getSecond()) >= deviceContext.getObjectTable().length || (65535 & copyPixelRec.getFirst()) >= deviceContext.getObjectTable().length) {
            return;
        }

        TransformablePaint imageObj = deviceContext.getImageAt(copyPixelRec.getSecond());
        ClipRegion pathObj = deviceContext.getPathAt(copyPixelRec.getFirst());
        // If either lookup yields null, the record draws nothing.
        if (imageObj != null && pathObj != null) {

            if (TypeHelper.isInstance(imageObj, TextureBrush2.class)) {
                TextureBrush2 brush = TypeHelper.as(imageObj, TextureBrush2.class);
                // The brush receives the inverse of the current render transform, and this step is
                // not applied to other paints.
                Matrix2 matrix = context.getTransform10().copy();
                matrix.invert();
                brush.setTransform13(matrix);
                context.drawShapeWithMode(brush, pathObj);
            } else {
                context.drawShapeWithMode(imageObj, pathObj);
            }

        }
    }


}
