package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.TimeRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

/// Handles the select object record.
public class ObjectHandler extends RecordHandler {
    /// <param name="record">The record.</param>
    /// <param name="renderContext">The render context.</param>
    /// <param name="deviceContext">The device context.</param>
    @Override
    public void handle(RecordBase record, RenderContext2 renderContext, DeviceContext deviceContext) {
        // get the record
        com.belvovio.editor.internal.c.a.s.internal.records5.TimeRecord newRecord = (com.belvovio.editor.internal.c.a.s.internal.records5.TimeRecord)record;

        // Get the object index and check it.
        if ((newRecord.getMillis() & 0xFFFF) < deviceContext.getObjectTable().length) {
            // get the object
            ClipRegion path = deviceContext.getPathAt(newRecord.getMillis());

            // apply the transformation.
            if (path != null) {
                // Reached only if the low 16 bits of the millis value index the object table and a
                // path exists.
                Matrix2 newTransform = renderContext.getTransform10();

                // The combined transform is multiplied in before the path is transformed, so both
                // reach the path.
                newTransform.multiply(deviceContext.getCombinedTransform());
                path.transform(newTransform);

                // The transformed path becomes the new position.
                deviceContext.setPosition(path);
            }
        }
    }
}
