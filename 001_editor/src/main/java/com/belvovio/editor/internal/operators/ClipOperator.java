/*
 * Operator that ignores its operator name and operands and, each time it is processed, calls reset
 * on the color state given to its constructor.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.graphicsstate.ColorState;

public class ClipOperator implements Operator2 {
    private final ColorState state;

    public ClipOperator(ColorState state) {
        this.state = state;
    }

    @Override
    public final void process(OperatorName operatorName, List<PdfNull> o)
    {
        // Runs even for a null or empty operand list, because the operands are never read.
        this.state.reset();
    }
}
