/*
 * Compares and hashes soft-edge items by their radius alone, through the hooks of
 * HashComparerBase.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;

class SoftEdgeComparer extends HashComparerBase<ISoftEdge, SoftEdgeComparer>
{
    /**
     * A single shared comparer; the class holds no per-instance state.
     */
    public static final SoftEdgeComparer instance = new SoftEdgeComparer();

    @Override
    protected boolean equalsValues(ISoftEdge item1, ISoftEdge item2)
    {
        return MiscUtils.equalsDouble(item1.getRadius(), item2.getRadius());
    }

    @Override
    protected int hashValue(ISoftEdge obj)
    {
        // A fixed seed plus the radius hash. The int addition wraps silently on overflow.
        int hashN = -324743029;
        hashN = hashN + DoubleUtils.hashOf(obj.getRadius());
        return hashN;
    }
}
