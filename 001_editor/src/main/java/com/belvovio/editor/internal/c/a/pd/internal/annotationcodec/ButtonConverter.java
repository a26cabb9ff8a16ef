/*
 * Converts text-bearing controls to Button elements by adding Caption, Size and DefaultFont to the
 * common control attributes that ControlConverter writes and reads. On write, Caption goes out
 * with the core control properties, while Size and DefaultFont follow Origin as extras. On read,
 * all three are optional and applied only when present, so a Button with none of them keeps the
 * state of a new TextElement.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotationcodec;

import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.DocumentNode;
import com.belvovio.editor.internal.c.a.pd.internal.document3.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ButtonConverter extends ControlConverter {
    @Override
    protected String getTypeName() {
        return "Button";
    }

    @Override
    public boolean canConvert(DocumentNode node) {
        return TypeHelper.isInstance(node, TextElement.class);
    }

    @Override
    protected void writeControlProperties(ApsElement element, ExportContext context) {
        // The cast is unchecked; canConvert admits only TextElement nodes, so the element passed
        // here is expected to be one.
        context.getResourceWriter().writeAttribute("Caption", ((TextElement) element).getText());
    }

    @Override
    protected void writeControlExtras(ApsElement element, ExportContext context) {
        TextElement textElement = (TextElement) element;
        // Only the size of the bounds is stored, and the read side passes it back through
        // setBounds.
        context.getResourceWriter().writeAttribute("Size", textElement.getBounds().toSize());
        context.getResourceWriter().writeAttribute("DefaultFont", textElement.getFont());
    }

    @Override
    protected void readControlProperties(ApsElement element, AttributeReader reader) {
        TextElement button = TypeHelper.as(element, TextElement.class);
        String[] caption = {null};
        if (reader.tryGetString("Caption", caption)) {
            button.setText(caption[0]);
        }
        SizeF2 size = new SizeF2();
        SizeF2[] sizes = {size};
        boolean hasSize = reader.tryGetSize("Size", sizes);
        // copy the value read back into the local size
        sizes[0].cloneTo(size);
        if (hasSize) {
            button.setBounds(size.toSize());
        }
        FontInfo2[] font = {null};
        if (reader.tryGetFont("DefaultFont", font)) {
            button.setFont(font[0]);
        }
    }

    @Override
    protected ApsElement createControl() {
        return new TextElement();
    }
}
