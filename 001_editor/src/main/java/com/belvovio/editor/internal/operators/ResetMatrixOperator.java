/*
 * Resets the text sink by replacing both its brush and its pen with freshly constructed matrices;
 * any arguments are ignored.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.output.TextSink;

public class ResetMatrixOperator implements Operator2 {
    private final TextSink sink;

    public ResetMatrixOperator(TextSink sink) {
        this.sink = sink;
    }

    @Override
    public final void process(OperatorName operation, List<PdfNull> arguments) {
        this.sink.setBrush(new Matrix2());
        // The pen gets its own instance, so later changes to the brush cannot reach it.
        this.sink.setPen(new Matrix2());
    }
}
