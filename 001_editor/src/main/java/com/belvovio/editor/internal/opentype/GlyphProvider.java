/*
 * Declares a single lookup that resolves a GlyphMatcher from a platform id and an encoding id.
 */
package com.belvovio.editor.internal.opentype;

interface GlyphProvider {
    GlyphMatcher resolveEntry(int platformId, int encodingId);
}
