/*
 * Replaces the context's world transform with a newly constructed Matrix2. Any rotation, scale,
 * translation or multiply applied earlier is dropped.
 */
package com.belvovio.editor.internal.c.a.s.internal.transform2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;

public class ContentWriter extends MetafileRecord {

    @Override
    protected void process(EmfPlusRecord2 record, GraphicsContext2 context) {
        context.setWorldTransform(new Matrix2());
    }
}
