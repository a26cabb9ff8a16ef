/*
 * Fills a path from the object table with the device context's current image, when both exist.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.IntValueRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;

public class ImageFillHandler extends RasterOpHandler {
    @Override
    public void applyRop(RecordBase record, RenderContext2 context, DeviceContext deviceContext) {
        IntValueRecord rec = (IntValueRecord) record;
        int objectIndex = 65535 & rec.getValue();
        // The index is masked to its low 16 bits for the range check; an index past the table ends
        // the record before lookup.
        if (objectIndex >= deviceContext.getObjectTable().length) {
            return;
        }

        ClipRegion pathToFill = null;
        pathToFill = deviceContext.getPathAt(rec.getValue());
        // If no image is selected, or the slot holds no path, nothing is drawn.
        if (deviceContext.getImage() != null && pathToFill != null) {
            context.drawShapeWithMode(deviceContext.getImage(), pathToFill);
        }
    }

}
