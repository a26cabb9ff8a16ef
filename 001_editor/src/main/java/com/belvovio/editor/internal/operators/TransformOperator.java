/*
 * Sets both sink matrices from six numeric arguments, a to f, taken in order. A separate matrix is
 * built for the brush and for the pen, so later changes to one do not touch the other.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;
import com.belvovio.editor.internal.c.a.s.internal.output.TextSink;

public class TransformOperator implements Operator2 {
    private final TextSink sink;

    public TransformOperator(TextSink sink) {
        this.sink = sink;
    }

    @Override
    public final void process(OperatorName operation, List<PdfNull> arguments) {
        // A null list or fewer than six arguments leaves both matrices unchanged; arguments past
        // the sixth are ignored.
        if (arguments == null || arguments.size() < (6)) {
            return;
        }

        float a = ((PdfNumber) (arguments.get_Item(0))).getFloat();
        float b = ((PdfNumber) (arguments.get_Item(1))).getFloat();
        float c = ((PdfNumber) (arguments.get_Item(2))).getFloat();
        float d = ((PdfNumber) (arguments.get_Item(3))).getFloat();
        float e = ((PdfNumber) (arguments.get_Item(4))).getFloat();
        float f = ((PdfNumber) (arguments.get_Item(5))).getFloat();
        // For example, the arguments 1 0 0 1 10 20 give both matrices the offsets 10 and 20.
        this.sink.setBrush(new Matrix2(a, b, c, d, e, f));
        this.sink.setPen(new Matrix2(a, b, c, d, e, f));
    }
}
