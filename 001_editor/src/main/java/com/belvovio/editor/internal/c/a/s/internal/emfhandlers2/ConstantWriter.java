/*
 * Replaces the device context's whole transform with the matrix built from the record's xform,
 * discarding any earlier transform.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfhandlers2;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.EmptyRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.BlockHandler;

public class ConstantWriter extends BlockHandler {
    @Override
    public void process(EmfRecord2 emfRecord, DeviceContext deviceContext) {
        // The cast throws ClassCastException for any record that is not an EmptyRecord2.
        EmptyRecord2 record = (EmptyRecord2) emfRecord;
        deviceContext.setTransform(record.getXform().toMatrix());
    }
}
