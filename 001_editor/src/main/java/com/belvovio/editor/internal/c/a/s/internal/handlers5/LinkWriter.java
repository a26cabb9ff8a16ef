/*
 * Removes a record's rectangle from the device context's source clip. The rectangle from the
 * record's brush is mapped into device space, then excluded.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers5;

import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.SingleRefRecord;

public class LinkWriter {
    public static void writeLink(EmfRecord2 operation, DeviceContext deviceContext) {
        // The cast throws ClassCastException for any record that is not a SingleRefRecord.
        SingleRefRecord op = (SingleRefRecord) operation;

        ClipRegion clip = new ClipRegion(op.getBrush().toRectangleF());

        Matrix2 mtx = deviceContext.getDeviceMatrix();
        // The computed matrix is combined with the device matrix before the region is transformed,
        // so the rectangle is moved by both.
        mtx.multiply(deviceContext.computeMatrix());
        clip.applyMatrix(mtx);

        deviceContext.getSourceClip().exclude(clip);
    }
}
