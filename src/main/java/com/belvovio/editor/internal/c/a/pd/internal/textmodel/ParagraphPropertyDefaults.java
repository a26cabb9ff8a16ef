/*
 * Map of default paragraph property values keyed by ParagraphPropertyId, shared through
 * getInstance. Every id except DEFAULT_RUN_PROPERTIES gets a binding, and the spacing entries hold
 * new PercentSpacing and PointSpacing objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textmodel;

import com.belvovio.editor.internal.c.a.pd.internal.values.ScopedObjectMap;

public class ParagraphPropertyDefaults extends ScopedObjectMap {
    private static ParagraphPropertyDefaults instance = new ParagraphPropertyDefaults();

    /**
     * Public, unlike the run defaults' constructor, so other instances can be built. Each one
     * binds its own new spacing objects.
     */
    public ParagraphPropertyDefaults() {
        bind(ParagraphPropertyId.ALIGNMENT, 1);
        bind(ParagraphPropertyId.DEFAULT_TAB_SIZE, 914400);
        bind(ParagraphPropertyId.EAST_ASIAN_LINE_BREAK_ALLOWED, true);
        bind(ParagraphPropertyId.FONT_ALIGNMENT, 3);
        bind(ParagraphPropertyId.HANGING_PUNCTUATION_ALLOWED, false);
        bind(ParagraphPropertyId.TEXT_INDENTATION, 0);
        bind(ParagraphPropertyId.LATIN_LINE_BREAK_ALLOWED, 0);
        bind(ParagraphPropertyId.LEFT_MARGIN, 0);
        bind(ParagraphPropertyId.RIGHT_MARGIN, 0);
        bind(ParagraphPropertyId.RIGHT_TO_LEFT_FLOW, false);
        bind(ParagraphPropertyId.LINE_SPACING, new PercentSpacing());
        bind(ParagraphPropertyId.SPACE_AFTER, new PointSpacing());
        bind(ParagraphPropertyId.SPACE_BEFORE, new PointSpacing());
    }

    public static ParagraphPropertyDefaults getInstance() {
        return instance;
    }
}
