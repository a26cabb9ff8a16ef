/*
 * Stretches a background bitmap to fill the context's bounds after insetting them by margins.
 * apply sets wrap mode 4, converts the context bounds to a rectangle, shrinks it with the margins,
 * then maps the bitmap's own bounds onto that destination. Margins are created lazily, so a fresh
 * instance works without configuration.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fill;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.ImageLayout2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;

public class ColorMapping  implements ImagePlacement {
    private Margins2 margins;

    @Override
    public ImagePlacement copy() {
        ColorMapping mapping = new ColorMapping();
        // getMargins creates margins when none are set, so the copy always receives its own
        // margins object and never null.
        mapping.setMargins(getMargins().copy());

        return mapping;
    }

    @Override
    public void apply(Bitmap2 background, LayoutContext context, ImageLayout2 layout) {
        background.setWrapMode(4);

        Rectangle2 clipBounds = UnitConverter.toRectangle(context.getBounds().copy()).copy();
        Rectangle2 destination = getMargins().applyMargins(clipBounds.copy()).copy();

        // The mapping matrix is multiplied into the bitmap's existing transform rather than
        // replacing it, so transforms set earlier on the bitmap stay in effect.
        Matrix2 transform = Matrix2.mapRectangle(background.getBounds().copy(), destination.copy());
        background.getTransform().multiply(transform, 1);
    }

    public Margins2 getMargins() {
        if (margins == null) {
            margins = new Margins2();
        }

        return margins;
    }

    public void setMargins(Margins2 margins) {
        this.margins = margins;
    }
}
