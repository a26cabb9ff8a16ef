/*
 * Applies a four-component CMYK color to the current graphics state. The operands become the fill
 * values in the device CMYK color space. The same values are converted to RGB to build a
 * background color whose alpha comes from the base transform. The state is then written back
 * through the shared context, and any operand count other than four is ignored.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.graphicsstate.GraphicsState;
import com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.ColorValues;
import com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.DeviceCmykColorSpace;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;

public class SetCmykColorOperator implements Operator2
{
    private final ColorState context;

    public SetCmykColorOperator(ColorState context)
    {
        this.context = context;
    }

    @Override
    public void process(OperatorName operator, List<PdfNull> operands)
    {
        // Requiring exactly four operands keeps the loop below within the four-slot array.
        if (operands == null || operands.size() != 4)
            return;

        GraphicsState graphicsState = context.getFillColor();
        ColorValues fill = graphicsState.getFill();
        // The color space is switched before the values are set, so the fill is tagged as CMYK.
        fill.setColorSpace(DeviceCmykColorSpace.INSTANCE);

        float[] colorValues = new float[4];
        for (int i = 0; i < operands.size(); i++)
        {
            colorValues[i] = ((PdfNumber)operands.get_Item(i)).getFloat();
        }

        // The CMYK values are converted to RGB to build the ARGB color
        float[] rgb = DeviceCmykColorSpace.INSTANCE.toRgb(colorValues);
        // Each RGB channel is scaled from the 0 to 1 range up to 0 to 255 and then rounded, so an
        // rgb[0] of 1.0 gives a red of 255.
        int red = TypeHelper.toInt(MathHelper.round(rgb[0] * 255.0f), 14);
        int green = TypeHelper.toInt(MathHelper.round(rgb[1] * 255.0f), 14);
        int blue = TypeHelper.toInt(MathHelper.round(rgb[2] * 255.0f), 14);
        // Only the low eight bits of the base transform's alpha are kept, so an alpha of 256 gives
        // 0.
        graphicsState.setBackground(Color2.fromArgb(graphicsState.getBaseTransform().getAlpha() & 255, red, green, blue).toColorValues());

        fill.setValues(colorValues);
        graphicsState.setFill(fill);

        context.setFillColor(graphicsState);
    }
}
