/*
 * Handles the rg operator: it holds three real components stored as R, G and B. When applied, it
 * installs the reader built for code 2 as the fill color space. It then builds a color from the
 * components and sets it as the fill color.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorops;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColor;

public class StrokeRgbOp extends ColorOperatorBase {
    public StrokeRgbOp() {
        super("rg");
    }

    public StrokeRgbOp(double red, double green, double blue) {
        this();
        // Each component must lie in the closed range [0, 1]. For example, 1.0 and 0.0 pass, while
        // 1.01 or -0.1 throw before any property is added.
        if (red > 1.0d || red < 0.0d || green > 1.0d || green < 0.0d || blue > 1.0d || blue < 0.0d) {
            throw new ArgumentOutOfRangeException2("component", "Arguments should lies in interval [0, 1]");
        }
        // The order R, G, B matters because buildColor copies the properties by index.
        addProperty(new NamedProperty("R", PdfObjectFactory.createReal(red)));
        addProperty(new NamedProperty("G", PdfObjectFactory.createReal(green)));
        addProperty(new NamedProperty("B", PdfObjectFactory.createReal(blue)));
    }

    @Override
    protected boolean matchesOperandCount() {
        // Exactly three operands are allowed, one per component.
        return operandCount() == 3;
    }

    @Override
    protected void apply(PageRenderer processor) {
        BitReader cs = PdfObjectFactory.createBitReader(2);
        // The fill space is stored before the color is built, so it stays in the graphics state
        // for later fill operators as well.
        processor.getRenderer().getGraphicsState().setFillColorSpace(cs);
        ColorSpace2 color = buildColor(processor.getResources(), cs);
        applyFill(color, cs, processor);
    }

    @Override
    public Operator createOperator(int offset) {
        return new SetRGBColor(offset, this);
    }
}
