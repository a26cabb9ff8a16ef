/*
 * Saves the shared color state whenever the operator fires. The operator name and arguments are
 * ignored, so any argument list, even null, triggers the save.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;

public class PathEndOperator implements Operator2 {
    private final ColorState context;

    public PathEndOperator(ColorState context) {
        this.context = context;
    }

    @Override
    public final void process(OperatorName operation, List<PdfNull> arguments) {
        this.context.save();
    }
}
