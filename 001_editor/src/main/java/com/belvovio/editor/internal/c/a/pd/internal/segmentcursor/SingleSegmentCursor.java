/*
 * Presents the segment list itself as its only segment: current always returns the list, moveNext
 * always reports false and movePrevious does nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.segmentcursor;

import com.belvovio.editor.internal.c.a.pd.internal.pathsegments.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.pathsegments.PathSegmentList;

public class SingleSegmentCursor extends SegmentCursor
{
	private PathSegmentList source;
	
	public SingleSegmentCursor(PathSegmentList source)
	{
		this.source = source;
	}
	
	public PathSegment current()
	{
		return this.source;
	}

	public boolean moveNext()
	{
		return false;
	}
	
	public void movePrevious()
	{
	}
}
