/*
 * Handles the fill-side "sc" operator. Unlike the device-specific operators, it does not choose a
 * color space. It reads whatever fill color space the color state already holds, set earlier by
 * cs, g or k, and builds and applies the fill color from the operands in that space.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorops;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.operators.SetColor;

public class ColorFill extends ColorOperatorBase {
    public ColorFill() {
        super("sc");
    }

    public ColorFill(IReadOnlyList<PdfObject> operands) {
        super(operands, "sc");
    }

    public ColorFill(double[] operands) {
        super(operands, "sc");
    }

    @Override
    protected void apply(PageRenderer context) {
        // The color space is only read here, never replaced. The operands must therefore suit the
        // space chosen by an earlier operator.
        BitReader cs = context.getRenderer().getColorState().getFillColorSpace();
        this.applyFill(this.buildColor(context.getResources(), cs), cs, context);
    }

    @Override
    public Operator createOperator(int operatorsCount) {
        return new SetColor(operatorsCount, this);
    }
}
