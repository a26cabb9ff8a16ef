/*
 * Advances every glyph by its own advance plus a fixed offset. Glyphs whose character in the
 * decoded string equals the match character get a second offset on top.
 */
package com.belvovio.editor.internal.glyphlayout;

import com.belvovio.editor.internal.core.rendering.imaging.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.core.rendering.imaging.internal.objects.GlyphMetrics;
import com.belvovio.editor.internal.core.rendering.imaging.internal.arguments.ArgumentReader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

/**
 * Positions characters on a character that matches an anchor character.
 */
public class AnchorCharPositioner extends CharOffsetBase {
    private final float offsetX;
    private final float offsetY;

    public AnchorCharPositioner(ExecutionContext context) {
        super(context);
        // These arguments are read after the string that CharOffsetBase takes, in this order: Y
        // offset, X offset, match code, character Y offset, character X offset. Changing the order
        // shifts every value.
        ArgumentReader reader = context.getArgumentReader();
        this.offsetY = reader.readFloat();
        this.offsetX = reader.readFloat();
        this.matchChar = reader.readInt();
        this.charOffsetY = reader.readFloat();
        this.charOffsetX = reader.readFloat();
    }

    @Override
    protected SizeF2 computePosition(int charIndex, GlyphMetrics metrics) {
        SizeF2 size = new SizeF2(metrics.getAdvanceX() + this.offsetX, metrics.getAdvanceY() + this.offsetY);
        // charIndex must lie inside the decoded string, or charAt throws. For example, advance 5
        // with offsetX 1 and charOffsetX 2 gives width 8 on a match.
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
