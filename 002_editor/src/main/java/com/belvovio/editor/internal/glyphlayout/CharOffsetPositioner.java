/*
 * Keeps each glyph's own advance and adds a per-character offset only where the decoded string
 * holds the match character. When a glyph is shown, the result goes straight to the graphics
 * state.
 */
package com.belvovio.editor.internal.glyphlayout;

import com.belvovio.editor.internal.core.rendering.imaging.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.core.rendering.imaging.internal.objects.GlyphMetrics;
import com.belvovio.editor.internal.core.rendering.imaging.internal.arguments.ArgumentReader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

public class CharOffsetPositioner extends CharOffsetBase {
    public CharOffsetPositioner(ExecutionContext context) {
        super(context);
        // Read after the base class string: the match code first, then the Y offset, then the X
        // offset.
        ArgumentReader reader = context.getArgumentReader();
        this.matchChar = reader.readInt();
        this.charOffsetY = reader.readFloat();
        this.charOffsetX = reader.readFloat();
    }

    @Override
    protected SizeF2 computePosition(int charIndex, GlyphMetrics metrics) {
        SizeF2 size = super.computePosition(charIndex, metrics);
        // For example, advance (5, 0) with charOffsetX 3 becomes (8, 0) on a matching character
        // and stays (5, 0) otherwise.
        if (this.getResolvedFontName().charAt(charIndex) == this.matchChar) {
            size.setWidth(size.getWidth() + this.charOffsetX);
            size.setHeight(size.getHeight() + this.charOffsetY);
        }

        return size;
    }

    @Override
    protected void showGlyph(GlyphMetrics metrics) {
        SizeF2 size = this.computePosition(this.getIndex(), metrics);
        float x = size.getWidth();
        float y = size.getHeight();
        this.getGraphicsState().advance(x, y);
    }
}
