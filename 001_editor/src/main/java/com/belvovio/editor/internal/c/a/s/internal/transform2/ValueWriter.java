/*
 * Sets the context's world transform to the matrix from a matrix-data record, discarding what was
 * there. No order flag is read, since nothing is combined with the old transform.
 */
package com.belvovio.editor.internal.c.a.s.internal.transform2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.MatrixDataRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;

public class ValueWriter extends MetafileRecord {

    @Override
    protected void process(EmfPlusRecord2 record, GraphicsContext2 context) {
        context.setWorldTransform(Matrix2.wrap(((MatrixDataRecord) record).getData().toMatrix().getTransform()));
    }
}
