package com.belvovio.editor.internal.font.layout;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.StringFormat2;

import java.util.LinkedList;
import java.util.Queue;

/**
 * State object for keeping the state of a line that is currently layouted.
 */
public class LineState
{
    /**
     * The full text to lay out.
     */
    public String text;

    /**
     * The font required by this line.
     */
    public Font2 font;

    /**
     * The string format object required for the text layout of this line.
     */
    public StringFormat2 format;

    /**
     * The maximum line width. For vertical text this is the available height.
     */
    public float maxWidth;

    /**
     * The maximum line height. For vertical text this is the available width.
     */
    public float maxHeight;

    /**
     * Set to true if the text has tab stops.
     */
    public boolean hasTabs;

    /**
     * The offset of the first tab stop.
     */
    public float tabOffset;

    /**
     * The array of positions of tab stops along the line of text.
     */
    public float[] tabStops;

    /**
     * The line ending character sequence.
     */
    public String lineEnding;

    /**
     * The index of the first character belonging to this line.
     */
    public int lineStart;

    /**
     * The index behind the last character belonging to this line.
     */
    public int position;

    /**
     * The line segments that are measured individually.
     */
    Queue<Segment> segments = new LinkedList<Segment>();

    /**
     * The text of the current line.
     */
    String lineText;

    /**
     * The total number of lines that have been produced.
     */
    public int lineCount;

    /**
     * Adds a new segment of text to measure.
     *
     * @param firstIndex The index of the first character.
     * @param lastIndex  The index behind the last character.
     * @param width      The width of the segment, measured as a whole.
     */
    public void addSegment(int firstIndex, int lastIndex, float width)
    {
        // Empty or reversed ranges are dropped. A line left with no segments makes
        // TextLayout2.buildLine return null, which ends the layout.
        if (firstIndex < lastIndex)
        {
            this.segments.add(new Segment(firstIndex, lastIndex, width));
        }
    }

    void clearSegments()
    {
        // Called after a composite line; a lone segment is removed by poll instead. Either way the
        // queue is empty before each new line.
        this.segments.clear();
    }

    /**
     * A part of the line text.
     */
    public static class Segment
    {
        /**
         * Initial index of the segment.
         */
        public int start;

        /**
         * The position behind the last character of the segment.
         */
        public int end;

        /**
         * The width that is occupied by the segment.
         */
        public float width;

        /**
         * Covers the half-open range [start, end) of the full text. The width is measured for the
         * range as a whole.
         */
        public Segment(int start, int end, float width)
        {
            this.start = start;
            this.end = end;
            this.width = width;
        }
    }
}
