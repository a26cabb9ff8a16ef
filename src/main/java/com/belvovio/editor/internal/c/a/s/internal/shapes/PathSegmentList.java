/*
 * Keeps an ordered list of PathList segments. addSegment appends one, and getSegmentCount reports
 * the count. toArray and iterator both read from the backing list, and iterator returns that
 * list's own iterator.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

final class PathSegmentList implements IGenericEnumerable<PathList>
{
    private final List<PathList> segments;

    public PathSegmentList()
    {
        this.segments = new List();
    }

    public final int getSegmentCount() {
        return segments.size();
    }

    public final PathList[] toArray()
    {
        return this.segments.toArray(new PathList[0]);
    }

    public final void addSegment(PathList segment)
    {
        this.segments.addItem(segment);
    }

    @Override
    public IGenericEnumerator<PathList> iterator()
    {
        return this.segments.iterator();
    }
}
