/*
 * Applies a world-transform change from a record to the device context, either resetting,
 * combining with or replacing the current transform according to the record's mode.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfhandlers2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.metafile.records9.EmfModifyWorldTransformRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.BlockHandler;

public class OpcodeWriter extends BlockHandler {
    @Override
    public void process(EmfRecord2 currentRecord, DeviceContext validContext) {
        EmfModifyWorldTransformRecord record = (EmfModifyWorldTransformRecord) currentRecord;
        // Mode 1 resets the transform, 2 and 3 multiply it (order 0 or 1), 4 replaces it
        switch ((int)record.getMode()) {
            case 1: {
                validContext.setTransform(new Matrix2());
                break;
            }
            case 2: {
                // No setTransform follows, so the combined result takes effect only through the
                // matrix object returned by getTransform.
                validContext.getTransform().multiply(record.getXform().toMatrix(), 0);
                break;
            }
            case 3: {
                validContext.getTransform().multiply(record.getXform().toMatrix(), 1);
                break;
            }
            case 4: {
                validContext.setTransform(record.getXform().toMatrix());
                break;
            }
        }
    }
}
