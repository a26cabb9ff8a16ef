/*
 * Sets the fill color of the current graphics state from either one gray component or three RGB
 * components, keeping the existing alpha.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.graphicsstate.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;
import com.belvovio.editor.internal.globalization.MathHelper;

public class GrayColorOperator implements Operator2 {
    private final ColorState context;

    public GrayColorOperator(ColorState context) {
        this.context = context;
    }

    @Override
    public void process(OperatorName operation, List<PdfNull> arguments) {
        GraphicsState gs = this.context.getFillColor();

        // Each component is scaled to 0..255 and rounded. For example, 0.5 gives 127.5, which
        // rounds to 128. A single argument sets red, green and blue to the same value.
        if (arguments.size() == 1) {
            int cv = TypeHelper.toInt(Double.valueOf(MathHelper.round(((PdfNumber) (arguments.get_Item(0))).getFloat() * 255.0F)), 14);
            // The previous color's alpha is masked to its low eight bits and carried over, so only
            // the color channels change.
            gs.setBaseTransform(Color2.create(gs.getBaseTransform().getAlpha() & 255, cv, cv, cv).copy());
        } else if (arguments.size() == 3) {
            int r = TypeHelper.toInt(Double.valueOf(MathHelper.round(((PdfNumber) (arguments.get_Item(0))).getFloat() * 255.0F)), 14);
            int g = TypeHelper.toInt(Double.valueOf(MathHelper.round(((PdfNumber) (arguments.get_Item(1))).getFloat() * 255.0F)), 14);
            int b = TypeHelper.toInt(Double.valueOf(MathHelper.round(((PdfNumber) (arguments.get_Item(2))).getFloat() * 255.0F)), 14);
            gs.setBaseTransform(Color2.create(gs.getBaseTransform().getAlpha() & 255, r, g, b).copy());
        }

        this.context.setFillColor(gs);
    }
}
