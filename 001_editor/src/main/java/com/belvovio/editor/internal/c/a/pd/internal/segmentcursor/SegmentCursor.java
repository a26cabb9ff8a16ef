/*
 * Defines the cursor contract of current, moveNext and movePrevious, and a factory that picks the
 * implementation from the shape of the list. A null list gets the syntax error from
 * DOMExceptionFactory instead of a cursor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.segmentcursor;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.pathsegments.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.pathsegments.PathSegmentList;

public abstract class SegmentCursor
{
	public static SegmentCursor create(PathSegmentList segments)
	{
		if (segments != null)
		{
			// a list without child segments is walked as one single segment
			if (segments.getSegments() == null)
			{
				return new SingleSegmentCursor(segments);
			}
			else
			{
				return new IndexedSegmentCursor(segments);
			}
		}
		else
		{
			throw DOMExceptionFactory.createSyntaxError();
		}
	}
	
	public abstract PathSegment current();

	public abstract boolean moveNext();

	public abstract void movePrevious();
}
