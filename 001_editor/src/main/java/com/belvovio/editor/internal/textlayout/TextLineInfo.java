/*
 * Mutable state for one layout, shared between TextLayout2 and its line breaker. It holds the full
 * text, the width and height limits (already swapped for vertical text), the tab stops, and the
 * bounds of the current line. It also holds the queued spans of that line and chunkIndex, the
 * number of lines emitted so far.
 */
package com.belvovio.editor.internal.textlayout;

import com.belvovio.editor.internal.c.a.e.internal.rendering.DrawingFont;
import com.belvovio.editor.internal.c.a.e.internal.rendering.StringFormat2;

import java.util.LinkedList;
import java.util.Queue;

public class TextLineInfo {


    public String text;
    public DrawingFont font;
    public StringFormat2 format;
    public float widthLimit;
    public float heightLimit;
    public boolean hasTabs;
    public float firstTabOffset;
    public float[] tabStops;
    public String newLine;
    public int lineStart;
    public int lineEnd;

    /**
     * Filled by the breaker and emptied by createElement for each line.
     */
    Queue<TextLineInfo.Span> spans = new LinkedList<TextLineInfo.Span>();
    String lineText;
    /**
     * Temporarily raised inside fits and restored afterwards.
     */
    public int chunkIndex;

    /**
     * Empty or inverted ranges are dropped, so every queued span covers at least one char.
     */
    public void addSpan(int lineStart, int lineLimit, float xOffset) {
        if (lineStart < lineLimit) {
            spans.add(new TextLineInfo.Span(lineStart, lineLimit, xOffset));
        }
    }

    void clearSpans() {
        spans.clear();
    }

    public static class Span {

        public int start;
        public int end;
        /**
         * x offset handed to the run or group box for this span.
         */
        public float spacing;

        public Span(int start, int end, float spacing) {
            this.start = start;
            this.end = end;
            this.spacing = spacing;
        }
    }
}
