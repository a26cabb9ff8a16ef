/*
 * Sets render mode 1 on the current path of the shared path builder and ignores the operands; when
 * there is no current path, it does nothing.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.textgroup.PathOperations;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;

public class SetTextRenderModeStrokeOperator implements Operator2 {
    private final PathOperations textObject;

    public SetTextRenderModeStrokeOperator(PathOperations textObject) {
        this.textObject = textObject;
    }

    @Override
    public final void process(OperatorName operator, List<PdfNull> operands) {
        // Mode 1 overwrites any mode 0 set earlier on the same path by the fill operator.
        if (this.textObject.getCurrentPath() != null)
            this.textObject.getCurrentPath().setRenderMode(1);
    }
}
