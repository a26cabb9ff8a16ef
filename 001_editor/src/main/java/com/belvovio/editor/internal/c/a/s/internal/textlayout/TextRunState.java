/*
 * Mutable state of one layout pass, shared by TextLayout2 and its line breaker. It holds the text,
 * font, format, tab settings and widths. It also tracks the current line's start and end indices,
 * the count of lines built, and a queue of spans for the line in progress.
 */
package com.belvovio.editor.internal.c.a.s.internal.textlayout;

import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;

import java.util.LinkedList;
import java.util.Queue;

public class TextRunState
{
    public String text;
    public EditorFont font;
    public StringFormat2 format;
    public float[] tabStops;
    public String newline;
    public float indent;
    public float maxWidth;
    public float remainingWidth;
    public int startIndex;
    public int endIndex;
    public boolean hasTabs;
    Queue<TextSpan> pendingSpans = new LinkedList<>();
    String lineText;
    public int segmentIndex;
    
    public void enqueueSpan(int spanStart, int spanEnd, float spanWidth)
    {
        // Empty or reversed ranges are dropped, so every queued span has positive length.
        if ( spanStart < spanEnd )
        {
            pendingSpans.add(new TextSpan(spanStart, spanEnd, spanWidth));
        }
    }

    void clearSpans()
    {
        pendingSpans.clear();
    }
    
    public static class TextSpan
    {
        public int startIndex;
        public int endIndex;
        public float spanWidth;
        
        public TextSpan(int spanStart, int spanEnd, float spanWidth)
        {
            this.startIndex = spanStart;
            this.endIndex = spanEnd;
            this.spanWidth = spanWidth;
        }
    }
}
