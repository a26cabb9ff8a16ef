/*
 * Ends the current figure on the shared path sink each time the operator fires. The operator name
 * and arguments are ignored, so even a null argument list triggers the call.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.textgroup.PathOperations;

public class EndTextOperator implements Operator2 {
    private final PathOperations textSink;

    public EndTextOperator(PathOperations textSink) {
        this.textSink = textSink;
    }

    @Override
    public final void process(OperatorName operation, List<PdfNull> arguments) {
        this.textSink.closeFigure();
    }
}
