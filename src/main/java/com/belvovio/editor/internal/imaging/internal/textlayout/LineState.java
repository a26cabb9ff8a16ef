/*
 * Mutable state for one layout pass, shared between TextLayout2 and its wrapping strategy: the
 * text, the options, the two extents, the tab data, the current line's start and end, the spans
 * queued for that line, and portionIndex, the count of lines built so far.
 */
package com.belvovio.editor.internal.imaging.internal.textlayout;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;

import java.util.LinkedList;
import java.util.Queue;

public class LineState {
	
	public String text;
	public FontDescriptor font;
	public StringFormat2 options;
	public float primaryExtent;
	public float secondaryExtent;
	public boolean containsTab;
	public float tabOffset;
	public float[] tabStops;
	public String lineBreak;
	
	public int start;
	public int end;
	
	Queue<TextSpan> pendingSpans = new LinkedList<TextSpan>();
	String segmentText;
	public int portionIndex;

	/**
	 * Empty or reversed ranges are dropped, so each queued span covers at least one char.
	 */
	public void addSpan(int start, int end, float width)
	{
		if (start < end) {
			this.pendingSpans.add(new TextSpan(start, end, width));
		}
	}

	void clearSpans()
	{
		this.pendingSpans.clear();
	}
	
	public static class TextSpan {
		
		public int start;
		public int end;
		public float width;
		
		public TextSpan(int start, int end, float width) {
			this.start = start;
			this.end = end;
			this.width = width;
		}
	}
}
