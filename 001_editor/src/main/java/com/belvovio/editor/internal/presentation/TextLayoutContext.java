/*
 * Declares what layout code needs from one laid-out text frame: its start, end and cursor
 * positions, its lines and runs, bounds for a paragraph or portion, text extraction between minY
 * and maxY, break tests, moving to a point and selecting an offset range.
 */
package com.belvovio.editor.internal.presentation;

interface TextLayoutContext {
	TextFrame getTextFrame();

    PointF3 getStartPosition();

    PointF3 getEndPosition();

    boolean isEmpty();

    void clearLines();

    LineData[] getLines();

    TextRunInfo[] getRuns();

    String extractText(float minY, float maxY, boolean readUnicode);

    BoundsF getParagraphMetrics(Paragraph paragraph);

    BoundsF getPortionMetrics(Portion portion, boolean startOfLine );

    PointF3 getCursor();

    boolean canBreakAt(RenderContext3 context, SlideRenderContext slideContext );

    void moveTo(PointF3 location, SlideRenderContext slideContext);
        
    void selectRange(int startOffset, int endOffset, boolean update);
}
