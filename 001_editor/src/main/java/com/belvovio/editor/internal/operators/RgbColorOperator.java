/*
 * Sets the fill color of the current graphics state from three numeric red, green and blue
 * components, keeping the existing alpha, and then writes the state back.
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

public class RgbColorOperator implements Operator2 {
    private final ColorState context;

    public RgbColorOperator(ColorState context) {
        this.context = context;
    }

    @Override
    public final void process(OperatorName operation, List<PdfNull> arguments) {
        GraphicsState gs = this.context.getFillColor();

        // Expects at least three numeric arguments. Each component in 0..1 is scaled to 0..255 and
        // rounded; for example, 1.0 gives 255 and 0.2 gives 51.
        float red = ((PdfNumber) (arguments.get_Item(0))).getFloat() * 255.0F;
        float green = ((PdfNumber) (arguments.get_Item(1))).getFloat() * 255.0F;
        float blue = ((PdfNumber) (arguments.get_Item(2))).getFloat() * 255.0F;
        int R = TypeHelper.toInt(Double.valueOf(MathHelper.round(red)), 14);
        int G = TypeHelper.toInt(Double.valueOf(MathHelper.round(green)), 14);
        int B = TypeHelper.toInt(Double.valueOf(MathHelper.round(blue)), 14);
        // The old alpha is masked to eight bits and carried over, so only the three channels
        // change.
        gs.setBaseTransform(Color2.create(gs.getBaseTransform().getAlpha() & 255, R, G, B).copy());

        this.context.setFillColor(gs);
    }

}
