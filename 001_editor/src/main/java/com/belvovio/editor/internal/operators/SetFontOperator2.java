/*
 * Sets the state's tag from the first operand. A name operand gives its text, and an array operand
 * gives its entry 0 as a string. The state is read from the color context and written back after
 * the change. No operand count is checked, so callers must pass at least one operand.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.embedded.rendering.core.internal.state.GraphicsState;

public class SetFontOperator2 implements Operator2 {

    private final ColorState context;

    public SetFontOperator2(ColorState context) {
        this.context = context;
    }

    @Override
    public final void process(OperatorName operator, List<PdfNull> operands) {

        GraphicsState state = context.getFillColor();

        PdfNull colorSpace = operands.get_Item(0);
        // An operand that is neither a name nor an array leaves the tag as it was, but the state
        // is still written back.
        if (TypeHelper.isInstance2(colorSpace, CosName.class)) {
            CosName colorName = TypeHelper.asType(colorSpace, CosName.class);
            state.setTag(colorName.getName());
        }

        if (TypeHelper.isInstance2(colorSpace, PdfArray2.class)) {
            PdfArray2 array = TypeHelper.asType(colorSpace, PdfArray2.class);
            state.setTag(array.getString(0));
        }

        context.setFillColor(state);
    }
}
