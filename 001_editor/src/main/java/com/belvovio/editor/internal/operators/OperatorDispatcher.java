/*
 * Sends a colour operator to a handler chosen by the colour space stored under the graphics
 * state's tag. The tag is looked up in the XObjects map of the resources on top of the shared
 * stack. The object found is tested against a fixed chain of colour-space classes, and a new
 * handler gets the original operator name and operands. The separation and DeviceN handlers also
 * receive the resource stack. A missing tag, a null entry, the pattern space, or a class that
 * matches no branch all end the call with no effect.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.pdf.resources.PdfResources;

public class OperatorDispatcher implements Operator2 {
    private final com.belvovio.editor.internal.graphicsstate.ColorState state;
    /**
     * The dispatcher only reads the top entry of the shared stack, so the caller must push the
     * active resources before dispatching.
     */
    private final Stack<PdfResources> stack;

    public OperatorDispatcher(com.belvovio.editor.internal.graphicsstate.ColorState state, Stack<PdfResources> stack) {
        this.state = state;
        this.stack = stack;
    }

    @Override
    public final void process(OperatorName operatorName, List<PdfNull> operands) {
        com.belvovio.editor.internal.graphicsstate.GraphicsState graphicsState = this.state.getFillColor();
        PdfResources resources = this.stack.peek();

        // A missing map or an unknown tag returns quietly rather than failing.
        if (resources.getXObjects() == null || !resources.getXObjects().containsKey(graphicsState.getTag()))
            return;

        com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.ColorSpace2 cs =
                (com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.ColorSpace2) resources.getXObjects().get_Item(graphicsState.getTag());

        if (cs == null)
            return;

        // It stays null when no branch matches, which turns the final call into a no-op.
        Operator2 op = null;

        // The branches are tested in order and the first matching class wins. A new handler is
        // built on every call, so no handler keeps state from one operator to the next.
        if (Operators.isInstance2(cs, com.belvovio.editor.internal.c.a.s.internal.colorspace.DeviceGrayColorSpace.class))
            op = new SetGrayColorOperator(this.state);
        else if (Operators.isInstance2(cs, com.belvovio.editor.internal.c.a.s.internal.colorspace.DeviceRgbColorSpace.class))
            op = new RgbColorOperator(this.state);
        else if (Operators.isInstance2(cs, com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.DeviceCmykColorSpace.class))
            op = new SetCmykColorOperator(this.state);
        else if (Operators.isInstance2(cs, com.belvovio.editor.internal.c.a.s.internal.colorspace.CalGrayColorSpace.class))
            op = new GrayColorOperator(this.state);
        else if (Operators.isInstance2(cs, com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.CalRgbColorSpace.class))
            op = new SetColorComponentsOperator(this.state);
        else if (Operators.isInstance2(cs, com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.SeparationColorSpace.class))
            op = new SetResourceColorOperator(this.state, this.stack);
        else if (Operators.isInstance2(cs, com.belvovio.editor.internal.c.a.s.internal.colorspace.IndexedColorSpace.class))
            op = new FontStateOperator(this.state);
        else if (Operators.isInstance2(cs, com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.DeviceNColorSpace.class))
            op = new SetResourceOperator(this.state, this.stack);
        else if (Operators.isInstance2(cs, com.belvovio.editor.internal.c.a.s.internal.colorspace.PatternColorSpace.class))
            ; // no operator for this colour space
        else if (Operators.isInstance2(cs, com.belvovio.editor.internal.c.a.s.internal.colorspace.LabColorSpace.class))
            op = new SetRgbColorOperator(this.state);


        // The chosen handler gets the same operator name and operand list without change.
        if (op != null)
            op.process(operatorName, operands);
    }
}
