/*
 * Base for positioners whose advances come from a width array argument. It reads the array first
 * and then the string. Each text glyph is shown by applying computePosition for the current index
 * directly to the graphics state.
 */
package com.belvovio.editor.internal.glyphlayout;

import com.belvovio.editor.internal.core.rendering.imaging.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.core.rendering.imaging.internal.objects.ArrayObject;
import com.belvovio.editor.internal.core.rendering.imaging.internal.objects.GlyphMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

public abstract class WidthTableBase extends GlyphPositioner {
    private final ArrayObject widths;

    public WidthTableBase(ExecutionContext context) {
        super(context);
        this.widths = context.getArgumentReader().read(ArrayObject.class);
        this.setResolvedFontName(context.getArgumentReader().readString());
    }

    protected ArrayObject getWidths() {
        return this.widths;
    }

    @Override
    protected void showGlyph(GlyphMetrics metrics) {
        SizeF2 size = this.computePosition(this.getIndex(), metrics);
        // No font matrix scaling is applied here, unlike the non-text path in
        // GlyphPositioner.renderGlyph.
        this.getGraphicsState().advance(size.getWidth(), size.getHeight());
    }
}
