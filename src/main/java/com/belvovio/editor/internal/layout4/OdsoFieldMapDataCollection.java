package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/**
 * The field mappings of a mail-merge data source, in the order they were read.
 */
public class OdsoFieldMapDataCollection extends ArrayList<OdsoFieldMapData>
{
    public final int getCount()
    {
        return size();
    }

    final OdsoFieldMapDataCollection deepClone()
    {
        OdsoFieldMapDataCollection clone = new OdsoFieldMapDataCollection();
        for (OdsoFieldMapData item : this)
            clone.add(item.deepClone());
        return clone;
    }
}
