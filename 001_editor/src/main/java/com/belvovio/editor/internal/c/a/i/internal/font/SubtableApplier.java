package com.belvovio.editor.internal.c.a.i.internal.font;

/**
 * The name the positioning lookups (single, pair, mark-to-base adjustment) give their subtable rules; the
 * rule itself is a {@link GlyphApplier}.
 */
interface SubtableApplier extends GlyphApplier {
}
