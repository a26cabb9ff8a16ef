/*
 * Applies a four-operand CMYK color to the fill state held in the shared color state. The raw
 * operand values are stored together with the device CMYK color space. They are also converted to
 * RGB to build a packed ARGB fill color, whose alpha comes from the state's text matrix. The
 * updated values and the updated state are then written back. Operand lists of any other length
 * change nothing.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.ColorValues;
import com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.DeviceCmykColorSpace;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.common.api.shared.internal.graphics.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class CmykColorOperator implements Operator2 {
    private final ColorState state;

    public CmykColorOperator(ColorState state) {
        this.state = state;
    }

    @Override
    public void process(OperatorName operatorName, List<PdfNull> o)
    {
        // A null list or any count other than exactly four leaves the state untouched, which also
        // keeps the loop inside the four-slot sourceValues array.
        if (o != null && o.size() == 4)
        {
            DeviceCmykColorSpace colorSpace = DeviceCmykColorSpace.INSTANCE;
            GraphicsState gs = this.state.getFillColor();
            ColorValues values = gs.getBackground();
            values.setColorSpace(colorSpace);
            float[] sourceValues = new float[4];
            for (int i = 0; i < o.size(); i++)
            {
                // Each operand is cast to PdfNumber, so a non-numeric operand throws
                // ClassCastException.
                sourceValues[i] = ((PdfNumber) o.get_Item(i)).getFloat();
            }

            values.setValues(sourceValues);
            float[] rgb = DeviceCmykColorSpace.INSTANCE.toRgb(sourceValues);
            // Each RGB component from toRgb is scaled to the 0-255 range and rounded; for example,
            // 0.2 gives 51.0, which becomes 51.
            int r = TypeHelper.toInt(Double.valueOf(MathHelper.round(rgb[0] * 255.0F)), 14);
            int g = TypeHelper.toInt(Double.valueOf(MathHelper.round(rgb[1] * 255.0F)), 14);
            int b = TypeHelper.toInt(Double.valueOf(MathHelper.round(rgb[2] * 255.0F)), 14);
            // Masking with 255 keeps only the low eight bits of the alpha, so it fits the 0-255
            // range; for example, 300 becomes 44.
            gs.setFillColor(Color2.fromArgb(gs.getTextMatrix().getAlpha() & 255, r, g, b).toColor());
            gs.setBackground(values);
            // The state object, now holding both the new ARGB color and the CMYK values, is stored
            // back into the shared color state.
            this.state.setFillColor(gs);
        }
    }
}
