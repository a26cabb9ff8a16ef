/*
 * Shared base for positioners that adjust glyphs matching one character. It reads the leading
 * string argument and decodes it through the graphics state, and subclasses read the match
 * character and its two offsets.
 */
package com.belvovio.editor.internal.glyphlayout;

import com.belvovio.editor.internal.core.rendering.imaging.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.core.rendering.imaging.internal.arguments.ArgumentReader;

public abstract class CharOffsetBase extends GlyphPositioner {
    protected int matchChar;
    protected float charOffsetX;
    protected float charOffsetY;

    protected CharOffsetBase(ExecutionContext context) {
        super(context);
        ArgumentReader reader = context.getArgumentReader();
        this.setResolvedFontName(reader.readString());
    }
}
