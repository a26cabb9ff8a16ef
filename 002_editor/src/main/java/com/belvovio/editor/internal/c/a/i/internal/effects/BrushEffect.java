/*
 * Turns the stored brush into a GDI brush, passes it to a subclass's renderWithBrush, and disposes
 * the GDI brush afterwards. It also adds the brush to the equality and hash rules inherited from
 * ImageEffect.
 */
package com.belvovio.editor.internal.c.a.i.internal.effects;

import com.belvovio.editor.internal.c.a.i.Brush;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.extensions.BrushExtensions;
import com.belvovio.editor.internal.thirdparty.media.drawing.internal.gdi.GdiBitmap;
import com.belvovio.editor.internal.thirdparty.media.drawing.internal.gdi.GdiBrush;
import com.belvovio.editor.internal.thirdparty.media.drawing.internal.gdi.GdiGraphics;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public abstract class BrushEffect extends ImageEffect {
    /**
     * May be null. It is passed as is to BrushExtensions.toGdiBrush, and it counts as equal to
     * another null brush in equals.
     */
    private Brush _brush;

    public Brush getBrush() {
        return _brush;
    }

    public void setBrush(Brush value) {
        _brush = value;
    }

    /**
     * Declared final so that subclasses cannot skip the brush conversion and cleanup; they draw in
     * renderWithBrush instead.
     */
    @Override
    protected final void renderEffect(RasterImage source, GdiBitmap destination,
                                      GdiGraphics controller) {
        GdiBrush brush = BrushExtensions.toGdiBrush(_brush);
        try {
            renderWithBrush(source, destination, controller, brush);
        } finally
        {
            // The finally block frees the converted brush even when renderWithBrush throws; the
            // null check covers a conversion that returns null.
            if (brush != null) brush.dispose();
        }
    }


    protected abstract void renderWithBrush(RasterImage source,
                                            GdiBitmap destination, GdiGraphics controller, GdiBrush brush);

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BrushEffect)) return false;
        // Runs the offset and scale comparison of ImageEffect before comparing brushes.
        if (!super.equals(o)) return false;

        BrushEffect that = (BrushEffect) o;
        return ObjectHelper.areEqual(this._brush, that._brush);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Java applies the multiplication before the XOR, so this is (397 * result) ^ brushHash. A
        // null brush adds 0.
        result = 397 * result ^ (_brush != null ? _brush.hashCode() : 0);
        return result;
    }

}
