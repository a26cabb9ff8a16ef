/*
 * Builds a color from three operands, each scaled from the 0 to 1 range up to 0 to 255 and
 * rounded. It stores the color as the fill of the current graphics state and then writes the state
 * back. The alpha comes from the text matrix, not the base transform that the other color
 * operators use.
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

public class SetRgbColorOperator2 implements Operator2 {
    private final ColorState context;

    public SetRgbColorOperator2(ColorState context) {
        this.context = context;
    }

    @Override
    public final void process(OperatorName operator, List<PdfNull> operands) {
        GraphicsState graphicsState = context.getFillColor();

        // No null or size check is made, so fewer than three operands throws; extra operands are
        // ignored.
        PdfNumber pdfRed = (PdfNumber) operands.get_Item(0);
        PdfNumber pdfGreen = (PdfNumber) operands.get_Item(1);
        PdfNumber pdfBlue = (PdfNumber) operands.get_Item(2);

        float red = pdfRed.getFloat() * 255.0f;
        float green = pdfGreen.getFloat() * 255.0f;
        float blue = pdfBlue.getFloat() * 255.0f;
        // The whole fill is replaced with the converted color's values instead of having values
        // set on the existing fill. Operands (1, 0.5, 0) give 255, 127.5 rounded, and 0, and only
        // the low eight bits of the alpha are kept.
        graphicsState.setFill(Color2.fromArgb(graphicsState.getTextMatrix().getAlpha() & 255, TypeHelper.toInt(MathHelper.round(red), 14), TypeHelper.toInt(MathHelper.round(green), 14), TypeHelper.toInt(MathHelper.round(blue), 14)).toColorValues());
        context.setFillColor(graphicsState);
    }
}
