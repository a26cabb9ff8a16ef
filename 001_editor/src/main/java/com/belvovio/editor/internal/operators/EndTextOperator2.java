/*
 * Operator that ignores its operands and ends the current path on the path-operations sink given
 * to its constructor.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.textgroup.PathOperations;

public class EndTextOperator2 implements Operator2 {
    private final PathOperations sink;

    public EndTextOperator2(PathOperations sink) {
        this.sink = sink;
    }

    @Override
    public final void process(OperatorName operatorName, List<PdfNull> o)
    {
        // Called whatever the operand count, even for a null list.
        this.sink.endPath();
    }
}
