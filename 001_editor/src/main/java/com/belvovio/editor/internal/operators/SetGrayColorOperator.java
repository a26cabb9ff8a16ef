/*
 * Turns a gray operand into a background color with equal red, green and blue channels. The alpha
 * is kept from the base transform, and the state is written back through the shared context.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.graphicsstate.GraphicsState;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;

public class SetGrayColorOperator implements Operator2 {
    private final ColorState context;

    public SetGrayColorOperator(ColorState context) {
        this.context = context;
    }

    @Override
    public final void process(OperatorName operator, List<PdfNull> operands) {
        GraphicsState graphicsState = context.getFillColor();
        // There is no null or size check, so a null or empty list throws; only the first operand
        // is used.
        PdfNumber pdfGray = (PdfNumber) operands.get_Item(0);
        // A gray of 0.5 scales to 127.5 before rounding, and a gray of 1.0 gives 255.
        float gray = pdfGray.getFloat() * 255.0f;
        int colorValue = TypeHelper.toInt(MathHelper.round(gray), 14);
        // The fill values stay as they are; only the background changes.
        graphicsState.setBackground(Color2.fromArgb(graphicsState.getBaseTransform().getAlpha() & 255, colorValue, colorValue, colorValue).toColorValues());
        context.setFillColor(graphicsState);
    }
}
