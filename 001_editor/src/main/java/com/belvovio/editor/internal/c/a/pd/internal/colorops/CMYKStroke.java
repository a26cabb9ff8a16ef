/*
 * Handles the stroke-side CMYK operator "K", the counterpart of the fill-side k class. It keeps
 * four components as named real properties and accepts exactly four operands. When applied, it
 * sets a new device color space as the stroke color space, builds the color from the operands in
 * that space, and applies it as the stroke.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorops;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.operators.SetCMYKColorStroke;

public class CMYKStroke extends ColorOperatorBase {
    public CMYKStroke() {
        super("K");
    }

    /**
     * Adds the components as reals under C, M, Y and K; the key K is a property name, separate
     * from the operator name passed to this().
     */
    public CMYKStroke(double c, double m, double y, double k) {
        this();
        this.addProperty(new NamedProperty("C", PdfObjectFactory.createReal(c)));
        this.addProperty(new NamedProperty("M", PdfObjectFactory.createReal(m)));
        this.addProperty(new NamedProperty("Y", PdfObjectFactory.createReal(y)));
        this.addProperty(new NamedProperty("K", PdfObjectFactory.createReal(k)));
    }

    @Override
    protected boolean matchesOperandCount() {
        return this.getOperandCount() == 4;
    }

    @Override
    protected void apply(PageRenderer context) {
        // The stroke space is set before the color is built, so later SCN operators that read the
        // stroke color space use it.
        BitReader cs = PdfObjectFactory.createDeviceColorSpace(4);
        context.getRenderer().getColorState().setStrokeColorSpace(cs);
        this.applyStroke(this.buildColor(context.getResources(), cs), cs, context);
    }

    @Override
    public Operator createOperator(int operatorsCount) {
        return new SetCMYKColorStroke(operatorsCount, this);
    }
}
