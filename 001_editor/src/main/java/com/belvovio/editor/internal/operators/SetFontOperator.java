/*
 * Applies a font selection: the first argument names the font and the second gives its size. The
 * size goes into M11 of a copy of the current text transform. The font object is looked up in the
 * resources on top of the shared stack and attached to that copy. The copy then becomes the
 * state's text matrix before the state is written back.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.font.cid.BaseFont;
import com.belvovio.editor.internal.font.cid.FontFactory;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.graphicsstate.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextState;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;
import com.belvovio.editor.internal.pdf.resources.PdfResources;

public class SetFontOperator implements Operator2 {
    private final ColorState context;

    private final Stack<PdfResources> fontStack;

    public SetFontOperator(ColorState context, Stack<PdfResources> fontStack) {
        this.context = context;
        this.fontStack = fontStack;
    }

    @Override
    public final void process(OperatorName operation, List<PdfNull> arguments) {
        // A null list or fewer than two arguments leaves the state unchanged.
        if (arguments == null || arguments.size() < (2)) {
            return;
        }

        CosName fontName = (CosName) (arguments.get_Item(0));
        float fontSize = ((PdfNumber) (arguments.get_Item(1))).getFloat();

        GraphicsState gs = this.context.getFillColor();
        TextState tm = gs.getTransform().copy();
        tm.setM11(fontSize);

        // The top resources are read with peek, so the stack keeps its entries and whatever scope
        // is currently on top decides how names resolve.
        PdfResources resources = this.fontStack.peek();
        BaseFont font;
        String fontName2 = fontName.getName();
        // A name not found in the resources falls back to the factory's default font instead of
        // failing.
        if (resources.getColorSpaces().containsKey(fontName2)) {
            font = (BaseFont) resources.getColorSpaces().get_Item(fontName2);
        } else {
            font = FontFactory.getDefault();
        }

        tm.setExtra(font);

        gs.setTextMatrix(tm.copy());
        this.context.setFillColor(gs);
    }
}
