/*
 * Reads the first operand as an integer and converts it to a line join through ValueConverter. It
 * stores the result in the graphics state taken from the color context, then writes that state
 * back.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.embedded.rendering.core.internal.conversion.ValueConverter;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.embedded.rendering.core.internal.state.GraphicsState;

public class SetCharSpacingOperator implements Operator2 {

    private final ColorState context;

    public SetCharSpacingOperator(ColorState context) {
        this.context = context;
    }

    @Override
    public final void process(OperatorName operator, List<PdfNull> operands) {

        // A null or empty operand list leaves the state unchanged, and operands after the first
        // are ignored.
        if (operands == null || operands.size() < 1) {
            return;
        }

        GraphicsState state = context.getFillColor();

        // A first operand that is not a PdfNumber makes this cast throw ClassCastException.
        PdfNumber type = (PdfNumber) operands.get_Item(0);
        state.setLineJoin(ValueConverter.toLineJoin(type.getInt()));
        context.setFillColor(state);
    }
}
