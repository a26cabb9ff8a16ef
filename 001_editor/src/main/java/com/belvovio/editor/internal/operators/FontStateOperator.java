/*
 * Replaces the fill color space of the current graphics state with one built from the operator's
 * arguments, then writes the changed fill and state back into the shared color state.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.ColorSpace2;
import com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.DeviceNColorSpace;
import com.belvovio.editor.internal.c.a.s.internal.colorspaces.FillState;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.graphicsstate.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;

public class FontStateOperator implements Operator2 {
    private final ColorState context;

    public FontStateOperator(ColorState context) {
        this.context = context;
    }

    @Override
    public void process(OperatorName op, List<PdfNull> arguments) {
        GraphicsState currentGs = this.context.getFillColor();
        FillState filledGs = currentGs.getFill();
        ColorSpace2 f = filledGs.getColorSpace();
        // With no color space on the fill, the method returns early and nothing is written back.
        if (f == null) {
            return;
        }

        DeviceNColorSpace dnColorSpace = (DeviceNColorSpace) (f);

        dnColorSpace.getAlternateSpace();
        // The arguments are filtered through the current color space, and the resulting values
        // become the new fill color space. Fill and state are then stored back in that order.
        filledGs.setColorSpace(dnColorSpace.buildFilteredArray(arguments).getValues());
        currentGs.setFill(filledGs);
        this.context.setFillColor(currentGs);
    }
}
