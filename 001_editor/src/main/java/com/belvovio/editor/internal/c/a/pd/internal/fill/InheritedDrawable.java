/*
 * Both the brush and the fill color are looked up from the context's page each time they are asked
 * for, so nothing is cached. A page without a fill yields an empty brush or Color2.Empty. There is
 * no state, so applyFormat ignores its argument and copy returns a new empty instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fill;

import com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.colornodes.ShapeFormat;

/**
 * Delegates to the fill drawable of the context's page.
 */
public class InheritedDrawable extends Drawable {
    @Override
    public Brush2 createBrush(LayoutContext context) {
        Drawable content = context.getPage().getFill();
        if (content == null) {
            return Brush2.createEmpty();
        }

        return content.createBrush(context);
    }

    @Override
    public void applyFormat(ShapeFormat format) {
    }

    @Override
    public Drawable copy() {
        return new InheritedDrawable();
    }

    @Override
    public Color2 getFillColor(LayoutContext context) {
        Drawable content = context.getPage().getFill();
        if (content == null) {
            return Color2.Empty;
        }

        return content.getFillColor(context);
    }
}
