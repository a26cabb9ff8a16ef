package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Stores a TextElement under "Button". Caption is written with the header properties, and Size and
 * DefaultFont with the footer properties.
 */
class ButtonHandler extends DrawableSerializer {
    @Override
    protected String getElementName() {
        return "Button";
    }

    @Override
    public boolean accepts(Shape2 pItem) {
        return TypeHelper.isOfType(pItem, TextElement.class);
    }

    @Override
    protected void writeHeaderProperties(Element2 pElement, SerializationContext context) {
        context.getDictionary().putString("Caption", ((TextElement) pElement).getText());
    }

    @Override
    protected void writeFooterProperties(Element2 pElement, SerializationContext context) {
        TextElement button = (TextElement) pElement;

        // The "Size" key carries the button's margin. readExtraProperties reads it back under the
        // same key.
        context.getDictionary().writeSize("Size", button.getMargin());
        context.getDictionary().writeFont("DefaultFont", button.getFont());
    }

    /**
     * Caption, Size and DefaultFont are each optional and read independently. A missing one leaves
     * the value the TextElement had from createDrawable. The cast assumes pResult is a
     * TextElement.
     */
    @Override
    protected void readExtraProperties(Element2 pResult, ShapeStateReader reader) {
        boolean result = false;

        TextElement button = TypeHelper.castTo(pResult, TextElement.class);

        String buttonText = null;
        String[] buttonText_out = new String[] { buttonText };

        result = reader.readString("Caption", buttonText_out);
        buttonText = buttonText_out[0];
        if (result) {
            button.setText(buttonText);
        }

        SizeF2 margin = new SizeF2();
        SizeF2[] margin_out = new SizeF2[] { margin };

        result = reader.readSizeValue("Size", margin_out);
        // Unlike the point readers elsewhere, this takes the slot's object directly instead of
        // copying it into the local.
        margin = margin_out[0];
        if (result) {
            button.setMargin(margin);
        }

        FontMetrics2 buttonFont = null;
        FontMetrics2[] buttonFont_out = new FontMetrics2[] { buttonFont };

        result = reader.readFont("DefaultFont", buttonFont_out);
        buttonFont = buttonFont_out[0];
        if (result) {
            button.setFont(buttonFont);
        }
    }

    /**
     * This supplies the TextElement instance that readExtraProperties casts to, so it must keep
     * returning that type.
     */
    @Override
    protected Element2 createDrawable() {
        return new TextElement();
    }
}
