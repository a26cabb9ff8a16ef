/*
 * Advances each glyph by its own advance, skipping glyphs without size. Endash and fraction glyphs
 * are shifted further by half their width. The string comes either from the argument reader or
 * from the caller.
 */
package com.belvovio.editor.internal.glyphlayout;

import com.belvovio.editor.internal.core.rendering.imaging.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.core.rendering.imaging.internal.arguments.ArgumentReader;
import com.belvovio.editor.internal.core.rendering.imaging.internal.objects.GlyphMetrics;
import com.belvovio.editor.internal.support.internal.StringFormatter;

public class DashCenterPositioner extends GlyphPositioner {
    public DashCenterPositioner(ExecutionContext context) {
        super(context);
        ArgumentReader reader = context.getArgumentReader();
        this.setResolvedFontName(reader.readString());
    }

    public DashCenterPositioner(String fontName, ExecutionContext context) {
        super(context);
        this.setResolvedFontName(fontName);
    }

    @Override
    protected void showGlyph(GlyphMetrics metrics) {
        float width = metrics.getWidth();
        // Returns without moving when neither width nor height is positive, which also covers NaN
        // values.
        if (!(width > 0.0f || metrics.getHeight() > 0.0f)) {
            return;
        }

        float advance = 0.0f;
        if (StringFormatter.areEqual(metrics.getName(), "endash") || StringFormatter.areEqual(metrics.getName(), "fraction")) {
            // For example, a width of 0.6 adds 0.3 to the X advance.
            advance = width / 2.0f;
        }

        this.getGraphicsState().advance(metrics.getAdvanceX() + advance, metrics.getAdvanceY());
    }
}
