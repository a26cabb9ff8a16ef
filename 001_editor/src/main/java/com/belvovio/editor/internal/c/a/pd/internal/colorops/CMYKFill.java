/*
 * Handles the fill-side CMYK operator "k". The class stores four components as named real
 * properties and accepts only exactly four operands. When applied, it installs a new device color
 * space as the renderer's fill color space, then builds the color from the operands against that
 * space and applies it as the fill.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorops;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.operators.SetCMYKColor;

public class CMYKFill extends ColorOperatorBase {
    public CMYKFill() {
        super("k");
    }

    /**
     * Stores the components under the keys C, M, Y and K, in that order, through the factory's
     * real constructor; no clamping or range check happens here.
     */
    public CMYKFill(double c, double m, double y, double k) {
        this();
        this.addProperty(new NamedProperty("C", PdfObjectFactory.createReal(c)));
        this.addProperty(new NamedProperty("M", PdfObjectFactory.createReal(m)));
        this.addProperty(new NamedProperty("Y", PdfObjectFactory.createReal(y)));
        this.addProperty(new NamedProperty("K", PdfObjectFactory.createReal(k)));
    }

    @Override
    protected boolean matchesOperandCount() {
        // Exactly four operands are required; three or five make this check false.
        return this.getOperandCount() == 4;
    }

    @Override
    protected void apply(PageRenderer context) {
        // The fill color space is replaced before the color is built, so a later sc operator that
        // reads the current fill space gets this one.
        BitReader cs = PdfObjectFactory.createDeviceColorSpace(4);
        context.getRenderer().getColorState().setFillColorSpace(cs);
        this.applyFill(this.buildColor(context.getResources(), cs), cs, context);
    }

    @Override
    public Operator createOperator(int operatorsCount) {
        return new SetCMYKColor(operatorsCount, this);
    }
}
