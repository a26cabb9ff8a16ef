package com.belvovio.editor.internal.c.a.pd.internal.colorops;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorSpaceStroke;

/**
 * Handles the CS operator: it resolves its single name operand to a color-space reader through the
 * shared base. It stores that reader as the graphics state's stroke color space, which SC then
 * reads.
 */
public class StrokeColorSpaceOp extends ColorSpaceOperatorBase {
    public StrokeColorSpaceOp() {
        super("CS");
    }

    public StrokeColorSpaceOp(PdfName aName) {
        super(aName, "CS");
    }

    @Override
    protected boolean matchesOperandCount() {
        // Exactly one operand, the color-space name, is allowed.
        return operandCount() == 1;
    }

    @Override
    protected void apply(PageRenderer processor) {
        BitReader colorSpace = resolveColorSpace(processor);
        // Only the space changes here; the stroke color itself is left as it was.
        processor.getRenderer().getGraphicsState().setStrokeColorSpace(colorSpace);
    }

    @Override
    public Operator createOperator(int offset) {
        return new SetColorSpaceStroke(offset, this);
    }
}
