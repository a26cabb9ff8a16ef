/*
 * Adds two match checks to a context rule, one at a position and one on a whole run.
 */
package com.belvovio.editor.internal.opentype;

interface GlyphMatcher extends ContextRule {
	boolean match(BidiRun sequence, int[] input, int position);

	boolean match(BidiRun sequence);
}
