/*
 * Read-only collection of resource usage view field codes, built over either a generic list or a
 * java.util.List. Both constructors are package-private, so only this package creates instances.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

import java.util.List;

public class ResourceUsageViewFieldCollection extends ReadOnlyCollectionBase<Integer>
{

    ResourceUsageViewFieldCollection(IGenericList<Integer> list)
    {
        super(list);
    }

    ResourceUsageViewFieldCollection(List<Integer> list)
    {
        super(list);
    }

}
