/*
 * Walks a segment list by position: index starts at 0, current reads the segment there, moveNext
 * advances until the last position and movePrevious steps back but not below 0. With three
 * segments, moveNext returns true twice and then false, leaving index at 2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.segmentcursor;

import com.belvovio.editor.internal.c.a.pd.internal.pathsegments.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.pathsegments.PathSegmentList;

public class IndexedSegmentCursor extends SegmentCursor
{
	private PathSegmentList source;
	
	private int index;
	
	public IndexedSegmentCursor(PathSegmentList source)
	{
		this.source = source;
	}
	
	public PathSegment current()
	{
		return this.source.get(this.index);
	}

	public boolean moveNext()
	{
		if (this.source.count() == this.index + 1)
		{
			return false;
		}
		
		this.index++;		
		return true;
	}
	
	public void movePrevious()
	{
		if (this.index > 0)
		{
			this.index--;
		}
	}
}
