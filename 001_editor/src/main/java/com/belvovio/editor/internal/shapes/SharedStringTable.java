/*
 * Presents one string pool made of the workbook's base string table followed by strings appended
 * later, addressed by a single index space. Indexes below baseCount go to the base table; higher
 * ones map to extraStrings. getByKey is the only path that appends, and it also counts references
 * in extraRefCount, which delete and removeAt decrement and getTotalLength reports.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import java.util.ArrayList;
import java.util.HashMap;

import com.belvovio.editor.internal.support.internal.ListUtil;

class SharedStringTable implements ItemCollection
{
    /**
     * Maps an appended string to its global index, which is baseCount plus its position in
     * extraStrings. Filled only when sharing is enabled.
     */
    private final HashMap indexByString = new HashMap();
    private final ArrayList extraStrings = new ArrayList();
    /**
     * True when every worksheet of type 1 has memory setting 1. Decided once in the constructor.
     */
    private final boolean allInMemory;
    private long extraRefCount = 0;
    private final BaseStringTable baseTable;
    /**
     * Base table size captured at construction, so strings added to the base table later do not
     * shift the boundary.
     */
    private final int baseCount;
    private final Workbook2 source;

    SharedStringTable(Workbook2 context)
    {
        source = context;
        baseTable = (BaseStringTable)context.book.workbook.getWorksheets().stringTable;
        baseCount = baseTable.getSize();
        boolean all = true;
        for (Worksheet sheet : (Iterable<Worksheet>) context.worksheets) {
            if (sheet.getType() == 1 && sheet.getCells().getMemorySetting() != 1) {
                all = false;
            }
        }
        allInMemory = all;
    }

    @Override
    public ItemCollection duplicate()
    {
        throw new CellsException(6, "Invalid data model(clone string pool)");
    }

    boolean hasExtraRefs()
    {
        // Read as unsigned 32 bits, so a count of exactly 2^32 reports no extra references.
        return (extraRefCount & 0xFFFFFFFFL) > 0;
    }

    @Override
    public NamedToken get(int index)
    {
        // With baseCount 10, index 12 resolves to extraStrings[2].
        if (index < baseCount) {
            return baseTable.get(index);
        }

        // The token's flag carries its global index, which delete uses to route the token back.
        NamedToken token = new NamedToken((String)extraStrings.get(index - baseCount), 1);
        token.flag = index;
        return token;
    }

    @Override
    public String getName(int index)
    {
        if (index < baseCount) {
            return baseTable.getName(index);
        }
        return (String)extraStrings.get(index - baseCount);
    }

    @Override
    public NamedToken getByName(String name)
    {
        NamedToken token = baseTable.getByName(name);
        if (token != null)
        {
            return token;
        }

        Object index = indexByString.get(name);
        if (index != null)
        {
            int i = ((Integer)index).intValue();
            token = new NamedToken((String)extraStrings.get(i - baseCount), 1);
            token.flag = i;
            return token;
        }
        return null;
    }

    @Override
    public NamedToken replace(NamedToken token)
    {
        // Returns the pooled token for the same text, or null when the text is unknown.
        return getByName(token.text);
    }

    /**
     * Does nothing; strings enter this table only through getByKey.
     */
    @Override
    public void add(NamedToken token)
    {
    }

    @Override
    public void remove(NamedToken token)
    {
    }

    @Override
    public NamedToken getByKey(String s)
    {
        // Each successful lookup or append increments extraRefCount, including hits in the base
        // table.
        NamedToken token = baseTable.getByName(s);
        if (token != null) {
            extraRefCount += 1L;
            return token;
        }

        // Indexes at or above baseCount refer to strings appended after the base table.
        Object index = indexByString.get(s);
        if (index != null) {
            extraRefCount += 1L;
            int i = ((Integer)index).intValue();

            token = new NamedToken((String)extraStrings.get(i - baseCount), 1);
            token.flag = i;
            return token;
        }

        // The value -1 remains when the string is not stored, that is when not all sheets are in
        // memory and sharing is off. When all sheets are in memory but sharing is off, the string
        // is appended without being indexed, so each later call for it appends another copy. With
        // baseCount 10 and 3 extras, a new string gets index 13.
        int n = -1;
        if (allInMemory)
        {
            extraRefCount += 1L;
            n = baseCount + extraStrings.size();
            ListUtil.add(extraStrings, s);

            if (source.isSharedEnabled())
                indexByString.put(s, Integer.valueOf(n));
        }
        else {
            if (source.isSharedEnabled())
            {
                extraRefCount += 1L;
                n = baseCount + extraStrings.size();
                ListUtil.add(extraStrings, s);
                indexByString.put(s, Integer.valueOf(n));
            }
        }

        token = new NamedToken(s, 1);
        token.flag = n;
        return token;
    }

    @Override
    public int getCount()
    {
        return baseCount + extraStrings.size();
    }

    @Override
    public long getTotalLength()
    {
        // Both parts are widened as unsigned 32-bit values before they are summed, so neither can
        // turn the total negative.
        return (baseTable.getTotalLength() & 0xFFFFFFFFL) + (extraRefCount & 0xFFFFFFFFL);
    }

    @Override
    public int getSize()
    {
        return baseCount + extraStrings.size();
    }

    @Override
    public boolean isEmpty()
    {
        return false;
    }

    @Override
    public void delete(NamedToken token)
    {
        // Only base-table tokens are really deleted; for appended strings only the reference count
        // drops.
        if (token.flag < baseCount)
            baseTable.delete(token);
        else
            extraRefCount -= 1L;
    }

    @Override
    public void removeAt(int index)
    {
        if (index < baseCount)
            baseTable.removeAt(index);
        else
            extraRefCount -= 1L;
    }
}
