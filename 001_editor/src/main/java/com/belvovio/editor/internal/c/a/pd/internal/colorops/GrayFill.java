/*
 * Handles the fill-side gray operator "g", which takes one component. It can be built from PDF
 * objects, from doubles, or from a single gray value stored as the property G. When applied, it
 * sets a new device color space, created with a component count of 1, as the fill color space,
 * then builds and applies the fill color from it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorops;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.operators.SetGray;

public class GrayFill extends ColorOperatorBase {
    public GrayFill() {
        super("g");
    }

    public GrayFill(IReadOnlyList<PdfObject> operands) {
        super(operands, "g");
    }

    public GrayFill(double[] operands) {
        super(operands, "g");
    }

    /**
     * Stores the single value as a real under the key G; the value is not range-checked here.
     */
    public GrayFill(double gray) {
        this();
        this.addProperty(new NamedProperty("G", PdfObjectFactory.createReal(gray)));
    }

    @Override
    protected boolean matchesOperandCount() {
        // Accepts only one operand; an empty operand list fails this check.
        return this.getOperandCount() == 1;
    }

    @Override
    protected void apply(PageRenderer context) {
        // The fill space is replaced first, so any sc operator that follows is read against this
        // gray space.
        BitReader cs = PdfObjectFactory.createDeviceColorSpace(1);
        context.getRenderer().getColorState().setFillColorSpace(cs);
        this.applyFill(this.buildColor(context.getResources(), cs), cs, context);
    }

    @Override
    public Operator createOperator(int operatorsCount) {
        return new SetGray(operatorsCount, this);
    }
}
