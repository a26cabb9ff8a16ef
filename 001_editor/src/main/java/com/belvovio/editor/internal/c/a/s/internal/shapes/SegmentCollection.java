package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * The path's segment collection class
 */
public class SegmentCollection implements IGenericEnumerable<PathSegment>
{

    //region Private fields
    private final List<PathSegment> segments;
    //endregion

    /**
     * Creates instance of path's segment collection
     */
    public SegmentCollection()
    {
        this.segments = new List<PathSegment>();
    }

    /**
     * Gets count of segments in the collection
     */
    public int getCount()
    {
        return this.segments.size();
    }

    /**
     * Adds segment to the collection
     */
    public void add(PathSegment value)
    {
        // null is rejected here, so get and iteration only ever return segments that were added
        // non-null.
        if (null == value)
        {
            throw new ArgumentNullException("value");
        }

        this.segments.addItem(value);
    }

    /**
     * Clears the collection
     */
    public void clear()
    {
        // Removes every segment; the collection can be refilled afterwards.
        this.segments.clear();
    }

    /**
     * Gets segment by its index
     */
    public PathSegment get(int index)
    {
        // No index check is made here; the range is whatever the backing list allows.
        return this.segments.get_Item(index);
    }

    //region IGenericEnumerable<PathSegment> Members

    @Override
    public IGenericEnumerator<PathSegment> iterator()
    {
        return this.segments.iterator();
    }
    //endregion
}
