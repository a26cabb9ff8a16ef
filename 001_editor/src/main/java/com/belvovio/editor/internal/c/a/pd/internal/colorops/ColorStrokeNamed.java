/*
 * Handles the stroke-side "SCN" operator. It can be built from PDF objects or plain doubles, and
 * it can also carry an extra name. When applied, it reads the stroke color space already held by
 * the color state, set by K, G or RG, then builds and applies the stroke color from its operands
 * and resources. It overrides no operand-count check, so the base class rule decides which operand
 * lists are accepted.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorops;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.operators.SetAdvancedColorStroke;

public class ColorStrokeNamed extends ColorOperatorBase {
    public ColorStrokeNamed() {
        super("SCN");
    }

    public ColorStrokeNamed(IReadOnlyList<PdfObject> operands) {
        super(operands, "SCN");
    }

    public ColorStrokeNamed(double[] operands) {
        super(operands, "SCN");
    }

    /**
     * Adds the given string as a PDF name property under the key "name", next to the numeric
     * operands.
     */
    public ColorStrokeNamed(IReadOnlyList<PdfObject> operands, String name) {
        super(operands, "SCN");
        this.addProperty(new NamedProperty("name", PdfObjectFactory.createName(name)));
    }

    /**
     * The same as the list form: the doubles go to the base class and the name becomes a "name"
     * property.
     */
    public ColorStrokeNamed(double[] operands, String name) {
        super(operands, "SCN");
        this.addProperty(new NamedProperty("name", PdfObjectFactory.createName(name)));
    }

    @Override
    protected void apply(PageRenderer context) {
        // The stroke space is read, not set. The resources are passed along so that the base class
        // can look up what the operands refer to.
        BitReader cs = context.getRenderer().getColorState().getStrokeColorSpace();
        this.applyStroke(this.buildColor(context.getResources(), cs), cs, context);
    }

    @Override
    public Operator createOperator(int operatorsCount) {
        return new SetAdvancedColorStroke(operatorsCount, this);
    }
}
