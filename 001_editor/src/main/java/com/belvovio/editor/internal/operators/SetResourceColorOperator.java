/*
 * Resolves a color space from the top resource entry, using the graphics state's tag, and runs the
 * first operand through it. The result is stored as the fill values. A one-component result also
 * sets a gray background, and a three-component result sets an RGB background, both taking alpha
 * from the base transform. The state is written back only when a color space is found. A null or
 * empty operand list, or a missing entry, leaves the context as it was.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.graphicsstate.GraphicsState;
import com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.ColorSpace2;
import com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.ColorValues;
import com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.SeparationColorSpace;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.pdf.resources.PdfResources;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;

public class SetResourceColorOperator implements Operator2 {
    private final ColorState context;
    /**
     * Resource scopes shared with the caller; each call reads only the top entry through peek.
     */
    private final Stack<PdfResources> resourceStack;

    public SetResourceColorOperator(ColorState context, Stack<PdfResources> resourceStack) {
        this.context = context;
        this.resourceStack = resourceStack;
    }

    @Override
    public void process(OperatorName operator, List<PdfNull> operands) {
        if (operands == null || operands.size() < 1)
            return;

        GraphicsState graphicsState = this.context.getFillColor();

        // The current state's tag is the key into the top entry's XObjects table; an entry found
        // there that is not a ColorSpace2 fails this cast.
        ColorSpace2 colorSpace = (ColorSpace2) this.resourceStack.peek().getXObjects().get_Item(graphicsState.getTag());

        ColorValues fill = graphicsState.getFill();

        if (colorSpace != null) {
            // Any color space found is cast to the separation type, so other kinds of color space
            // fail here.
            SeparationColorSpace separationColorSpace = (SeparationColorSpace) colorSpace;
            separationColorSpace.getAlternateSpace();
            // Only the first operand is converted, and the length of the resulting array picks the
            // background branch below.
            PdfArray2 pdfArray = separationColorSpace.applyTo(operands.get_Item(0));

            final float[] floats = pdfArray.toFloatArray();
            // Fill values are set for every result length, even when no background branch matches.
            fill.setValues(floats);
            // One component is treated as gray, three components as RGB
            if (pdfArray.size() == 1) {
                // A component of 0.25 scales to 63.75 before rounding, and that one value fills
                // all three channels.
                int gray = TypeHelper.toInt(MathHelper.round(((PdfNumber) pdfArray.getRaw(0)).getFloat() * 255.0f), 14);
                graphicsState.setBackground(Color2.fromArgb(graphicsState.getBaseTransform().getAlpha() & 255, gray, gray, gray).toColorValues());
            } else if (pdfArray.size() == 3) {
                int r = TypeHelper.toInt(MathHelper.round(((PdfNumber) pdfArray.getRaw(0)).getFloat() * 255.0f), 14);
                int g = TypeHelper.toInt(MathHelper.round(((PdfNumber) pdfArray.getRaw(1)).getFloat() * 255.0f), 14);
                int b = TypeHelper.toInt(MathHelper.round(((PdfNumber) pdfArray.getRaw(2)).getFloat() * 255.0f), 14);

                // Components (1, 0, 0.5) give a red of 255, a green of 0, and a blue taken from
                // 127.5 after rounding.
                graphicsState.setBackground(Color2.fromArgb(graphicsState.getBaseTransform().getAlpha() & 255, r, g, b).toColorValues());
            }

            graphicsState.setFill(fill);
            context.setFillColor(graphicsState);
        }
    }
}
