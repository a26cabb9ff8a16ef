/*
 * Shifts the current clip by the record's offset, after converting the offset from world units to
 * device units with the linear part of the combined-and-surface matrix.
 */
package com.belvovio.editor.internal.c.a.s.internal.clipping;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.OffsetRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;

public class TransformHandler extends MetafileRecord {

    @Override
    protected void process(EmfPlusRecord2 record, GraphicsContext2 support) {
        OffsetRecord transform = (OffsetRecord)record;

        // Calculate transformation matrix of combined graphics state (1 = append)
        Matrix2 pen = support.getCombinedTransform();
        pen.multiply(support.getSurfaceTransform(), 1);

        // Convert dx and dy to device coordinates
        support.getClipRegion().translate(
                transform.getDx() * pen.getElements()[0] +
                        transform.getDy() * pen.getElements()[2],
                transform.getDx() * pen.getElements()[1] +
                        transform.getDy() * pen.getElements()[3]
        );
    }
}
