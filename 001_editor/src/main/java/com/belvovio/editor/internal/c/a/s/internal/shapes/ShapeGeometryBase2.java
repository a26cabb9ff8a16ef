package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Provides shape geometry generator for WordArt presets.
 */
public abstract class ShapeGeometryBase2
        extends WordArtPreset {
    /**
     * Computes the guides from the merged text lines and the first two glyphs.
     */
    @Override
    Guide[] layoutGroups(List<WordArtPreset.TextLine> textLines) {
        Glyph[] glyphs = getGlyphs();
        TextLine lineInfo = WordArtPreset.TextLine.merge(textLines);
        // getGlyphs must return at least two glyphs, or the indexing throws. Only the first two
        // glyphs feed the guides, and all text lines are treated as one merged line.
        return computeGuides(lineInfo.getPaths(), lineInfo.getOutline(), glyphs[0], glyphs[1]);
    }
}
