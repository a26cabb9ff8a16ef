/*
 * Handles the stroke-side gray operator "G", mirroring the fill-side g class. It takes one
 * component, which can be given as PDF objects, as doubles, or as one value stored under the
 * property G. When applied, it sets a new device color space, created with argument 1, as the
 * stroke color space, and builds and applies the stroke color from the operands.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorops;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.operators.SetGrayStroke;

public class GrayStroke extends ColorOperatorBase {
    public GrayStroke() {
        super("G");
    }

    public GrayStroke(IReadOnlyList<PdfObject> operands) {
        super(operands, "G");
    }

    public GrayStroke(double[] operands) {
        super(operands, "G");
    }

    /**
     * The property key G here is the same string as the operator name; they are held separately.
     */
    public GrayStroke(double gray) {
        this();
        this.addProperty(new NamedProperty("G", PdfObjectFactory.createReal(gray)));
    }

    @Override
    protected boolean matchesOperandCount() {
        // Exactly one operand passes; any other count fails this check.
        return this.getOperandCount() == 1;
    }

    @Override
    protected void apply(PageRenderer context) {
        // Setting the stroke space before building the color keeps the color state and the applied
        // color consistent for a later SCN.
        BitReader cs = PdfObjectFactory.createDeviceColorSpace(1);
        context.getRenderer().getColorState().setStrokeColorSpace(cs);
        this.applyStroke(this.buildColor(context.getResources(), cs), cs, context);
    }

    @Override
    public Operator createOperator(int operatorsCount) {
        return new SetGrayStroke(operatorsCount, this);
    }
}
