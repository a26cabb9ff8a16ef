/*
 * Keeps a text form field's height beside the position, name and width held by its base, and
 * combines them into the field's rectangle.
 */
package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;

/**
 * A text form field: a named box at a position on the page.
 */
public class FormFieldText extends ElementBase {
    private float height;

    public FormFieldText(PointF2 position, String name, float width, float height) {
        super(position, name);
        setWidth(width);
        this.height = height;
    }

    @Override
    public void accept(ApsVisitor visitor) {
        visitor.visitFormFieldText(this);
    }

    @Override
    public Rectangle2 getDescriptor() {
        // A new rectangle on each call: width 100 and height 15 give a 100 by 15 box at the
        // field's position.
        return new Rectangle2(getPosition(), new SizeF2(getWidth(), height));
    }
}
