/*
 * Holds slicer caches for one worksheet collection and resolves caches coming from elsewhere.
 * obtainCache reuses a cache already owned by these worksheets, else looks for an equivalent one
 * through indexOf, else adds a copy. indexOf matches by cell format, translating the source
 * cache's format into this workbook before comparing format ids.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

/** 
 Represents a collection of slicer caches.

*/
class SlicerCacheCollection extends CollectionBase
{

    WorksheetCollection worksheets;

    SlicerCacheCollection(WorksheetCollection worksheets)
    {
        this.worksheets = worksheets;
    }

    WorksheetCollection getWorksheets()
    {
        return this.worksheets;
    }

    /** 
     Returns the cache itself if it already belongs to these worksheets, the matching cache of this collection if there is one,
     or else a copy of the cache added to this collection.
    */
    SlicerCache obtainCache(SlicerCache cache, Worksheet sheet, CopyOptions opts)
    {
        if (cache.owner.worksheets == this.worksheets)
        {
            return cache;
        }
        int index = this.indexOf(cache);
        if (index != -1)
        {
            return this.getCacheAt(index);
        }
        SlicerCache cache2 = new SlicerCache(this);
        cache2.copyFrom(cache);
        this.addCache(cache2);
        return cache2;
    }

    public int indexOf(SlicerCache cache)
    {
        // The format is read from the source cache's own worksheets, then looked up in this
        // collection's worksheets by key and by value rendered with a builder for this workbook;
        // any exception there means no match.
        CellFormat2 cf = cache.getWorksheets().getFormats().get(cache.formatId);
        int index;
        try
        {
            FormulaStringBuilder sb = new FormulaStringBuilder(this.worksheets.getWorkbook(), 0);
            sb.initialize();
            index = this.getWorksheets().getFormats().indexOf(cf.getKey(), cf.getValue(sb));
        }
        catch (Exception e)
        {
            return -1;
        }
        if (index != -1)
        {
            CellFormat2 c = this.getWorksheets().getFormats().get(index);
            SlicerCacheCollection caches = this.getWorksheets().getSlicerCaches();
            int count = caches.getCount();
            for (int i = 0; i < count; i++)
            {
                // The mask keeps the low 32 bits, so a formatId of -1 compares as 4294967295
                // against c.id.
                if ((caches.getCacheAt(i).formatId & 0xffFFffFFL) == c.id)
                {
                    return i;
                }
            }
        }
        return -1;
    }

    int addCache(SlicerCache cache)
    {
        ListUtil.add(this.InnerList, cache);
        return this.InnerList.size() - 1;
    }

    public SlicerCache getCacheAt(int index)
    {
        return this.InnerList.get(index);
    }

    public void removeCache(SlicerCache cache)
    {
        Object temp;

        // Caches are compared by identity; after a removal the index steps back so the element
        // shifted into slot i is checked too, which releases and removes every occurrence.
        for (int i = 0; i < this.getCount(); i++)
        {
            temp = this.getCacheAt(i);
            if (temp == cache)
            {
                cache.release();
                this.removeAt(i);
                i--;
            }

        }

    }

    @Override
    public Object get(int index)
    {
        return this.getCacheAt(index);
    }

}
