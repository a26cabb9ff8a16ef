/*
 * Contract for turning character codes into glyph metrics, either with the mapper's own run or an
 * explicit one, and for listing the glyphs a positioner needs.
 */
package com.belvovio.editor.internal.c.a.i.internal.fontmapping;

import com.belvovio.editor.internal.core.shared.runtime.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.core.shared.runtime.internal.fonts.GlyphMetrics;
import com.belvovio.editor.internal.core.shared.runtime.internal.fonts.GlyphRun;
import com.belvovio.editor.internal.glyphlayout.GlyphPositioner;

public interface GlyphMapper {
    GlyphMetrics createGlyph(char code, ExecutionContext resources);

    GlyphMetrics createGlyph(char code, GlyphRun glyphRun, ExecutionContext resources);

    Iterable<GlyphMetrics> enumerateGlyphs(GlyphPositioner positioner);
}
