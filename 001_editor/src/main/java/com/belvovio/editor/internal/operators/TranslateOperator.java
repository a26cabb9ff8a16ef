/*
 * Applies a translation by the first two numeric operands to the transform state's pen matrix,
 * then sets the brush from the new pen so both end up with the same matrix.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.common.api.shared.internal.rendering.TransformState;

public class TranslateOperator implements Operator2 {
    private final TransformState transform;

    public TranslateOperator(TransformState transform) {
        this.transform = transform;
    }

    @Override
    public void process(OperatorName op, List<PdfNull> o)
    {
        // A null list or fewer than two operands changes nothing.
        if (o != null && o.size() >= 2)
        {
            PdfNumber left = (PdfNumber) o.get_Item(0);
            PdfNumber right = (PdfNumber) o.get_Item(1);
            // A pure translation matrix is combined with the current pen; for example, operands 10
            // and 20 on an identity pen give offsets (10, 20).
            Matrix2 transform2 = new Matrix2(1F, 0F, 0F, 1F, left.getFloat(), right.getFloat());
            transform2.multiply(this.transform.getPen(), 1);
            this.transform.setPen(transform2);
            // The brush is set only after the pen has been replaced, so it takes the translated
            // matrix.
            this.transform.setBrush(this.transform.getPen().copy());
        }
    }
}
