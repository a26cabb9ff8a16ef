package com.belvovio.editor.internal.layout4;

/**
 * Shapes text runs with one font face: each run gives its glyph clusters, in the run order.
 * The direction (1 for right to left) and the script tag apply to all runs; the features are
 * OpenType feature tags. dispose frees the font the shaper holds.
 */
public interface ITextShaper {
	Cluster[][] shapeText(String[] runs, int direction, int script, int... features);

	void dispose();
}
