/*
 * Handles the stroke-side RGB operator "RG", which takes three components. Values given as doubles
 * are stored as real properties R, G and B. When applied, it sets a new device color space,
 * created with argument 2, as the stroke color space, and builds and applies the stroke color from
 * the operands in that space.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorops;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColorStroke;

public class RGBStroke extends ColorOperatorBase {
    public RGBStroke() {
        super("RG");
    }

    /**
     * Stores the three components as reals under R, G and B in that order, with no clamping.
     */
    public RGBStroke(double r, double g, double b) {
        this();
        this.addProperty(new NamedProperty("R", PdfObjectFactory.createReal(r)));
        this.addProperty(new NamedProperty("G", PdfObjectFactory.createReal(g)));
        this.addProperty(new NamedProperty("B", PdfObjectFactory.createReal(b)));
    }

    @Override
    protected boolean matchesOperandCount() {
        // Exactly three operands are required.
        return this.getOperandCount() == 3;
    }

    @Override
    protected void apply(PageRenderer context) {
        // The space is installed before the color is built, so later SCN operators read it as the
        // current stroke space.
        BitReader cs = PdfObjectFactory.createDeviceColorSpace(2);
        context.getRenderer().getColorState().setStrokeColorSpace(cs);
        this.applyStroke(this.buildColor(context.getResources(), cs), cs, context);
    }

    @Override
    public Operator createOperator(int operatorsCount) {
        return new SetRGBColorStroke(operatorsCount, this);
    }
}
