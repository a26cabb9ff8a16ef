package com.belvovio.editor.internal.layout4;

/**
 * Receives what TextRunWriter splits a run's text into: runs of text in one font, and the special
 * characters (breaks, tab, spaces, hyphens, direction marks), each with the font in force.
 */
interface ChartHandler
{
	void writeTextRun(Font font, String text, int fontIndex) throws Exception;

	void writeLineBreak(Font font) throws Exception;

	void writeParagraphBreak(Font font) throws Exception;

	void writePageBreak(Font font) throws Exception;

	void writeColumnBreak(Font font) throws Exception;

	void writeTab(Font font) throws Exception;

	void writeNonBreakingSpace(Font font) throws Exception;

	void writeNonBreakingHyphen(Font font) throws Exception;

	void writeOptionalHyphen(Font font) throws Exception;

	/**
	 * @param rtl true for U+200F (right-to-left mark), false for U+200E.
	 */
	void writeDirectionMark(Font font, boolean rtl) throws Exception;
}
