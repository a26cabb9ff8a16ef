package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.ButtonShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.DrawableElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Stores a ButtonShape under "Button". Caption is written with the header properties, and Size and
 * DefaultFont with the footer properties.
 */
class ButtonHandler extends DrawableSerializer {
    @Override
    protected String getElementName() {
        return "Button";
    }

    @Override
    public boolean accepts(Shape2 pItem) {
        return TypeHelper.isOfType(pItem, ButtonShape.class);
    }

    @Override
    protected void writeHeaderProperties(DrawableElement pElement, SerializationContext context) {
        context.getDictionary().putString("Caption", ((ButtonShape) pElement).getText());
    }

    @Override
    protected void writeFooterProperties(DrawableElement pElement, SerializationContext context) {
        ButtonShape button = (ButtonShape) pElement;

        // The "Size" key carries the button's margin. readExtraProperties reads it back under the
        // same key.
        context.getDictionary().writeSize("Size", button.getMargin());
        context.getDictionary().writeFont("DefaultFont", button.getFont());
    }

    /**
     * Caption, Size and DefaultFont are each optional and read independently. A missing one leaves
     * the value the ButtonShape had from createDrawable. The cast assumes pResult is a
     * ButtonShape.
     */
    @Override
    protected void readExtraProperties(DrawableElement pResult, ShapeStateReader reader) {
        boolean result = false;

        ButtonShape button = TypeHelper.castTo(pResult, ButtonShape.class);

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
            button.copyMarginTo(margin);
        }

        Font2 buttonFont = null;
        Font2[] buttonFont_out = new Font2[] { buttonFont };

        result = reader.readFont("DefaultFont", buttonFont_out);
        buttonFont = buttonFont_out[0];
        if (result) {
            button.setFont(buttonFont);
        }
    }

    /**
     * This supplies the ButtonShape instance that readExtraProperties casts to, so it must keep
     * returning that type.
     */
    @Override
    protected DrawableElement createDrawable() {
        return new ButtonShape();
    }
}
