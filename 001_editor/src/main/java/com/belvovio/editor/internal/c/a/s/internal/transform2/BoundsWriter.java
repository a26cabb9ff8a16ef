/*
 * Applies a rotation record to the context's world transform in place, by the record's angle. The
 * order flag passed to rotate is 1 when the record is post-multiplied and 0 otherwise.
 */
package com.belvovio.editor.internal.c.a.s.internal.transform2;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.RotationRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;

public class BoundsWriter extends MetafileRecord {

    @Override
    protected void process(EmfPlusRecord2 record, GraphicsContext2 context) {
        // This cast throws ClassCastException if this handler is given any record other than a
        // RotationRecord.
        RotationRecord condition = (RotationRecord) record;
        context.getWorldTransform().rotate(condition.getAngle(), condition.isPostMultiplied() ? 1 : 0);
    }
}
