/*
 * Multiplies the context's world transform in place by the matrix carried in a matrix record.
 * Unlike ValueWriter, it combines with the existing transform rather than replacing it.
 */
package com.belvovio.editor.internal.c.a.s.internal.transform2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.MatrixRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;

public class FlagWriter extends MetafileRecord {

    @Override
    protected void process(EmfPlusRecord2 record, GraphicsContext2 context) {
		MatrixRecord condition = (MatrixRecord) record;
        // The record's matrix data becomes a matrix, and its transform is wrapped as a Matrix2.
        // The order flag is 1 when post-multiplied and 0 otherwise.
        context.getWorldTransform().multiply(Matrix2.wrap(condition.getMatrixData().toMatrix().getTransform()), condition.isPostMultipliedMatrix() ? 1 : 0);
    }
}
