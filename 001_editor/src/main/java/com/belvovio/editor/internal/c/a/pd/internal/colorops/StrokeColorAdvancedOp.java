/*
 * Handles the scn operator, which sets a color from numeric or object operands, optionally
 * followed by a name. apply reads the fill color space from the graphics state. It builds a color
 * from the stored properties in that space and sets it as the fill color.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorops;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.operators.SetAdvancedColor;

public class StrokeColorAdvancedOp extends ColorOperatorBase {
    public StrokeColorAdvancedOp() {
        super("scn");
    }

    public StrokeColorAdvancedOp(IReadOnlyList<PdfObject> list) {
        super(list, "scn");
    }

    protected StrokeColorAdvancedOp(IReadOnlyList<PdfObject> list, String name) {
        // The operator name stays scn; the name argument is stored only as a trailing name
        // property, which buildColor copies as the last array element.
        super(list, "scn");
        addProperty(new NamedProperty("name", PdfObjectFactory.createName(name)));
    }

    public StrokeColorAdvancedOp(double[] v) {
        super(v, "scn");
    }

    public StrokeColorAdvancedOp(double[] v, String name) {
        super(v, "scn");
        addProperty(new NamedProperty("name", PdfObjectFactory.createName(name)));
    }

    @Override
    protected void apply(PageRenderer processor) {
        // This relies on an earlier operator having set the fill color space; the same reader is
        // used both to build and to convert the color.
        BitReader cs = processor.getRenderer().getGraphicsState().getFillColorSpace();
        ColorSpace2 color = buildColor(processor.getResources(), cs);
        applyFill(color, cs, processor);
    }

    @Override
    public Operator createOperator(int offset) {
        return new SetAdvancedColor(offset, this);
    }
}
