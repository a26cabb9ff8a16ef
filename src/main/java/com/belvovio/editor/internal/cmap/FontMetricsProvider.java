package com.belvovio.editor.internal.cmap;

/**
 * The metrics of one font at a given style, in points: character and text widths for a font size,
 * and the vertical metrics, each also in its raw form (before any adjustment of the source).
 */
public interface FontMetricsProvider {
	float getCharWidthPoints(int ch, float size);

	float getRawCharWidthPoints(int ch, float size);

	float getTextWidthPoints(String text, float size);

	float getAscentPoints();

	float getDescentPoints();

	float getAscentRawPoints();

	float getDescentRawPoints();

	float getLineSpacingPoints();
}
