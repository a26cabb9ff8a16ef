package com.belvovio.editor.internal.layout4;

/**
 * A chart element that carries a title (the chart itself, an axis, an axis' display units): the
 * title, where it goes, whether it was deleted, and the text generated when no text is given.
 */
interface ChartAxisModel
{
	/**
	 * The text element of the title, or the generated default text when the title has none; null
	 * when there is no title.
	 */
	TextElement generateAutoTitle(DrawingContext context);

	ChartTitle getTitle();

	void setTitle(ChartTitle value);

	/**
	 * Where the title is placed: 0 top, 1 bottom, 2 left, 3 right (an axis title goes on the side
	 * of its axis).
	 */
	int getTitlePosition();

	DocumentBase getDocument();

	boolean getTitleDeleted();

	void setTitleDeleted(boolean value);

	boolean isVisible();
}
