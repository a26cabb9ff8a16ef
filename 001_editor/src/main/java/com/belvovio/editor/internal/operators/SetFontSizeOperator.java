/*
 * Sets the state's tag from the first operand. A name operand gives its text, and an array operand
 * gives its entry 0 as a string. The state comes from the color context and is written back once
 * the tag is set.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.embedded.rendering.core.internal.state.GraphicsState;

public class SetFontSizeOperator implements Operator2 {

    private final ColorState context;

    public SetFontSizeOperator(ColorState context) {
        this.context = context;
    }

    @Override
    public void process(OperatorName operator, List<PdfNull> operands) {

        // A null or empty list returns before the state is read, so nothing is written back.
        if (operands == null || operands.size() < 1) {
            return;
        }

        GraphicsState state = context.getFillColor();

        PdfNull colorSpace = operands.get_Item(0);
        if (TypeHelper.isInstance2(colorSpace, CosName.class)) {
            CosName colorName = TypeHelper.asType(colorSpace, CosName.class);
            state.setTag(colorName.getName());
        }

        // Only entry 0 of an array operand is used as the tag and the other entries are ignored;
        // an operand of any other type leaves the tag unchanged.
        if (TypeHelper.isInstance2(colorSpace, PdfArray2.class)) {
            PdfArray2 array = TypeHelper.asType(colorSpace, PdfArray2.class);
            state.setTag(array.getString(0));
        }

        context.setFillColor(state);
    }
}
