/*
 * Handles the fill-side "cs" operator, which takes a single color space name. When applied, it
 * only resolves that name through the base class and stores the result as the fill color space. No
 * color is applied, so later sc operators pick up the new space.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorops;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorSpace;

public class ColorSpaceFill extends ColorSpaceOperatorBase {
    public ColorSpaceFill() {
        super("cs");
    }

    public ColorSpaceFill(PdfName colorSpaceName) {
        super(colorSpaceName, "cs");
    }

    @Override
    protected boolean matchesOperandCount() {
        // Exactly one operand, the color space name, is accepted.
        return this.getOperandCount() == 1;
    }

    @Override
    protected void apply(PageRenderer context) {
        BitReader cs = this.resolveColorSpace(context);
        // Only the space is changed here; the current fill color itself is left alone.
        context.getRenderer().getColorState().setFillColorSpace(cs);
    }

    @Override
    public Operator createOperator(int operatorsCount) {
        return new SetColorSpace(operatorsCount, this);
    }
}
