/*
 * Holds the query tables of one worksheet in a list and offers lookup by index or name, appending
 * that reports the new position, and deep copying of every table from another collection.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;

public class QueryTableCollection extends CollectionBase<QueryTable> {
    QueryTableCollection() {
    }

    @Override
    public QueryTable get(int index) {
        return InnerList.get(index);
    }

    /**
     * Appends a fresh copy of each table of old, in order, each bound to sheet. Existing entries
     * are kept, so copying into a non-empty collection adds to it.
     */
    void copyTables(Worksheet sheet, QueryTableCollection old, CopyOptions options) {
        for (QueryTable oldTable : old) {
            QueryTable newTable = new QueryTable(sheet);
            newTable.copyFrom(oldTable, options);
            add(newTable);
        }
    }

    /**
     * Linear scan in list order, so with duplicate names the first match wins. Returns null when
     * no name matches.
     */
    QueryTable findByName(String name) {
        for (QueryTable qt : this) {
            if (StringUtil.areEqual(qt.getName(), name)) {
                return qt;
            }
        }

        return null;
    }


    /**
     * The result is the last index after the add, e.g. 0 for the first table put into an empty
     * collection.
     */
    int add(QueryTable queryTable) {
        ListUtil.addItem(InnerList, queryTable);
        return InnerList.size() - 1;
    }
}
