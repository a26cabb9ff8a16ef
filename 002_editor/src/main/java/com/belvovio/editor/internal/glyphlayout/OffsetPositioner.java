/*
 * Moves every glyph by its own advance plus a fixed X and Y offset read after the string. Text and
 * non-text glyphs get the same sum.
 */
package com.belvovio.editor.internal.glyphlayout;

import com.belvovio.editor.internal.core.rendering.imaging.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.core.rendering.imaging.internal.objects.GlyphMetrics;
import com.belvovio.editor.internal.core.rendering.imaging.internal.arguments.ArgumentReader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

public class OffsetPositioner extends GlyphPositioner {
    private final float offsetX;
    private final float offsetY;

    public OffsetPositioner(ExecutionContext context) {
        super(context);
        ArgumentReader reader = context.getArgumentReader();
        this.setResolvedFontName(reader.readString());
        // X is read before Y here, the reverse of AnchorCharPositioner.
        this.offsetX = reader.readFloat();
        this.offsetY = reader.readFloat();
    }

    @Override
    protected SizeF2 computePosition(int charIndex, GlyphMetrics metrics) {
        // For example, advance (5, 0) with offsets 1 and 2 gives (6, 2).
        return new SizeF2(metrics.getAdvanceX() + this.offsetX, metrics.getAdvanceY() + this.offsetY);
    }

    @Override
    protected void showGlyph(GlyphMetrics metrics) {
        this.getGraphicsState().advance(metrics.getAdvanceX() + this.offsetX, metrics.getAdvanceY() + this.offsetY);
    }
}
