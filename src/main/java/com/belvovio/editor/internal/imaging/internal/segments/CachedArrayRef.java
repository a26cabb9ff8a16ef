/*
 * Hands out one scratch array per paged source, created by the source's cache on first use and
 * reused on later calls.
 */
package com.belvovio.editor.internal.imaging.internal.segments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.PagedArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.dotnet.System.Array2;

public final class CachedArrayRef {
    public final PagedArray source;
    private Object cachedArray;

    public CachedArrayRef(PagedArray source) {
        this.source = source;
    }

    public Object getArray()
    {
        // create the reusable buffer on first use
        if (this.cachedArray == null)
        {
            // The cache decides the array's element type and size.
            this.cachedArray = this.source.cache.createArray();
        }
        else
        {
            // clear pane before usage
            final Array2 util = ArrayUtils.wrap(this.cachedArray);
            // Every later call clears all items from index 0 to the array's length before handing
            // back the same instance, so no values from an earlier use remain.
            ArrayUtils.clear(util, 0, util.getLength());
        }

        return this.cachedArray;
    }
}
