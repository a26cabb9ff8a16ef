package com.belvovio.editor.internal.c.a.pd.internal.colorops;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorStroke;

/**
 * Handles the SC operator: sets the stroke color from its stored operands, read in the stroke
 * color space the graphics state holds when it runs.
 */
public class StrokeColorOp extends ColorOperatorBase {
    public StrokeColorOp() {
        super("SC");
    }

    public StrokeColorOp(IReadOnlyList<PdfObject> list) {
        super(list, "SC");
    }

    public StrokeColorOp(double[] v) {
        super(v, "SC");
    }

    @Override
    protected void apply(PageRenderer processor) {
        // The stroke space set by an earlier CS is used both to build the color and to convert it,
        // so a later change of space does not affect this color.
        BitReader cs = processor.getRenderer().getGraphicsState().getStrokeColorSpace();
        ColorSpace2 color = buildColor(processor.getResources(), cs);
        applyStroke(color, cs, processor);
    }

    @Override
    public Operator createOperator(int offset) {
        return new SetColorStroke(offset, this);
    }
}
