/*
 * Sets the horizontal text scale. A percentage argument is divided by 100 and stored as M12 of a
 * copy of the current text transform. That copy then becomes the state's text matrix, and the
 * state is written back.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.graphicsstate.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;

public class HorizontalScaleOperator implements Operator2 {
    private final ColorState context;

    public HorizontalScaleOperator(ColorState context) {
        this.context = context;
    }

    @Override
    public final void process(OperatorName operation, List<PdfNull> arguments) {
        // A null or empty list, or a non-numeric first argument, is ignored without touching the
        // state.
        if (arguments != null && arguments.size() > 0) {
            if (TypeHelper.isInstance2(arguments.get_Item(0), PdfNumber.class)) {
                PdfNumber scale = TypeHelper.<PdfNumber>asType(arguments.get_Item(0), PdfNumber.class);
                GraphicsState gs = this.context.getFillColor();
                TextState tm = gs.getTransform().copy();
                // For example, an argument of 50 stores 0.5, and 100 stores 1.0.
                tm.setM12(scale.getFloat() / 100.0F);
                gs.setTextMatrix(tm.copy());
                this.context.setFillColor(gs);
            }
        }
    }
}
