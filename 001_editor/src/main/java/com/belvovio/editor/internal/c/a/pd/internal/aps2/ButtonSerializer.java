/*
 * Writes a form-field button's caption, size and default font, and reads them back, on top of the
 * common element handling in VisualNodeSerializer. On write, the base writeContent calls
 * writeProperties for the caption before the origin and calls writeExtras for size and font last.
 * On read, the base createNode gets a fresh button from newNode, fills the common fields, then
 * calls readProperties. Each of the three attributes is applied only when the reader finds it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.ElementBase;
import com.belvovio.editor.internal.foundation.rendering.FormFieldButton;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.FontMetrics;

public class ButtonSerializer extends VisualNodeSerializer {

    @Override
    protected String getTypeName() {
        return "Button";
    }

    @Override
    public boolean accepts(ApsNode node) {
        return (node instanceof FormFieldButton);
    }


    @Override
    protected void writeProperties(ElementBase apsNode, DocumentWriter writer) {
        // The caption comes from getValue and is restored through setValue in readProperties.
        writer.getCache().writeProperty("Caption", ((FormFieldButton) apsNode).getValue());
    }


    @Override
    protected void writeExtras(ElementBase apsNode, DocumentWriter writer) {
        FormFieldButton node = (FormFieldButton) apsNode;

        // Size and font are written after the origin because the base writeContent calls
        // writeExtras as its last step.
        writer.getCache().writeValue("Size", node.getSize().copy());
        writer.getCache().writeValue("DefaultFont", node.getFont());
    }


    @Override
    protected void readProperties(ElementBase apsNode, AttributeReader reader) {
        FormFieldButton node = TypeHelper.asType(apsNode, FormFieldButton.class);

        String[] captionHolder = {null};
        boolean found = reader.tryGetString("Caption", captionHolder);
        String caption = captionHolder[0];
        if (found) {
            node.setValue(caption);
        }
        // The reader may put a different instance into the holder, so its value is copied back
        // into the local size before setting it on the node.
        SizeF size = new SizeF();
        SizeF[] sizeHolder = {size};
        found = reader.tryGetSize("Size", sizeHolder);
        sizeHolder[0].copyTo(size);
        if (found) {
            node.copySizeTo(size.copy());
        }


        // A missing DefaultFont leaves the button's existing font unchanged.
        FontMetrics[] fontHolder = {null};
        found = reader.tryGetFont("DefaultFont", fontHolder);
        FontMetrics font = fontHolder[0];
        if (found) {
            node.setFont(font);
        }
    }


    @Override
    protected ElementBase newNode() {
        return new FormFieldButton();
    }
}
