/*
 * Scales the context's world transform in place by the record's sx and sy. The order flag is 1
 * when the record is post-multiplied and 0 otherwise.
 */
package com.belvovio.editor.internal.c.a.s.internal.transform2;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.PostMultipliedScaleRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;

public class ShapeWriter extends MetafileRecord {

    @Override
    protected void process(EmfPlusRecord2 record, GraphicsContext2 context) {
        // This cast throws ClassCastException if this handler is given any other record type.
        PostMultipliedScaleRecord condition = (PostMultipliedScaleRecord) record;
        context.getWorldTransform().scale(condition.getSx(), condition.getSy(), condition.isPostMultiplied() ? 1 : 0);
    }
}
