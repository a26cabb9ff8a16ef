/*
 * Applies a colour given in a separation colour space. The space is found by the graphics state's
 * tag in the XObjects of the top resources, and its applyTo maps the first operand to an array of
 * components. Those components become the background colour values. When there are one or three of
 * them, they also set the fill colour, with the same scale-by-255 rule used for gray and RGB. If
 * no space is stored under the tag, nothing changes.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.SeparationColorSpace;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;
import com.belvovio.editor.internal.pdf.resources.PdfResources;
import com.belvovio.editor.internal.globalization.MathHelper;

public class ShowTextOperator implements Operator2 {
    private final com.belvovio.editor.internal.graphicsstate.ColorState state;
    private final Stack<PdfResources> stack;

    public ShowTextOperator(com.belvovio.editor.internal.graphicsstate.ColorState state, Stack<PdfResources> stack) {
        this.state = state;
        this.stack = stack;
    }

    @Override
    public final void process(OperatorName operatorName, List<PdfNull> operands) {
        if (operands == null || operands.size() < 1)
            return;

        com.belvovio.editor.internal.graphicsstate.GraphicsState graphicsState = this.state.getFillColor();
        // The stack must be non-empty and its top must have an XObjects map. A null entry under
        // the tag skips the whole update.
        com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.ColorSpace2 cs = (com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.ColorSpace2) this.stack.peek().getXObjects().get_Item(graphicsState.getTag());
        com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.ColorValues colorValues = graphicsState.getBackground();

        if (cs != null) {
            // The space found must be a SeparationColorSpace, or the cast throws.
            SeparationColorSpace separationColorSpace = (SeparationColorSpace) cs;
            separationColorSpace.getAlternateSpace();

            PdfArray2 array = separationColorSpace.applyTo(operands.get_Item(0));
            // All returned components are stored, whatever their count, before the fill is
            // decided.
            colorValues.setFloats(array.toFloatArray());
            // One component gives a gray fill and three give RGB. Any other count, such as four,
            // updates only the background values.
            if (array.size() == 1) {
                // Example: a component of 0.2 becomes 51 for each channel.
                int gray = Operators.toInt(Double.valueOf(MathHelper.round(((PdfNumber) array.getRaw(0)).getFloat() * 255)), 14);

                graphicsState.setFill(
                        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromArgb(graphicsState.getTextMatrix().getAlpha() & 0xff, gray, gray, gray).copy());
            } else if (array.size() == 3) {
                int r = Operators.toInt(Double.valueOf(MathHelper.round(((PdfNumber) array.getRaw(0)).getFloat() * 255)), 14);
                int g = Operators.toInt(Double.valueOf(MathHelper.round(((PdfNumber) array.getRaw(1)).getFloat() * 255)), 14);
                int b = Operators.toInt(Double.valueOf(MathHelper.round(((PdfNumber) array.getRaw(2)).getFloat() * 255)), 14);

                graphicsState.setFill(
                        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromArgb(graphicsState.getTextMatrix().getAlpha() & 0xff, r, g, b).copy());
            }
            // The background and the state are written back only inside this branch, so a null
            // space leaves both untouched.
            graphicsState.setBackground(colorValues);
            this.state.setFillColor(graphicsState);
        }
    }
}
