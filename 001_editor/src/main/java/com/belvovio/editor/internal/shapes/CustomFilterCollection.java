/*
 * Holds the custom filters of one column and combines their results with a single and/or flag.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.Iterator;

// Represents a collection of custom filters.
public class CustomFilterCollection extends CollectionBase {
    /**
     * True joins the filters with AND, false with OR; it also decides the result for an empty
     * collection.
     */
    private boolean and;

    /**
     * Appends copies bound to the new column without clearing existing entries; each copy shares
     * its source's criterion object.
     */
    void copyFrom(FilterColumn column, CustomFilterCollection source) {
        and = source.and;
        for (int i = 0; i < source.getCount(); i++) {
            CustomFilter customFilter = source.get(i);
            CustomFilter custom = new CustomFilter(column);
            custom.copyFrom(customFilter);
            ListUtil.add(InnerList, custom);
        }
    }

    // True, if logical operation type of custom is "and".
    public boolean getAnd() {
        return and;
    }

    // True, if logical operation type of custom is "and".
    public void setAnd(boolean value) {
        and = value;
    }

    void addFilter(CustomFilter filter) {
        ListUtil.add(InnerList, filter);
    }

	// Returns an element of collection by its index.
	@Override
	public CustomFilter get(int index) {
        return ((CustomFilter)InnerList.get(index));
    }

    /**
     * Short-circuits: under OR the first match returns true, under AND the first miss returns
     * false. Falling through returns the flag itself, e.g. two filters both matching under AND
     * give true, none matching under OR give false, and an empty collection gives true for AND and
     * false for OR.
     */
    boolean matchesValue(Object value, boolean date1904) {
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            CustomFilter filter = (CustomFilter) iterator.next();
            if (filter.matchesValue(value, date1904)) {
                if (!and)
                    return true;
            }
            else if (and)
                return false;
        }

        return and;
    }

    /**
     * Same AND/OR combination as matchesValue, applied to worksheet cells.
     */
    boolean matchesCells(Cells cells, ValueEvaluator values, int index, CellValue row) {
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            CustomFilter filter = (CustomFilter) iterator.next();
            if (filter.matchesCells(cells, values, index, row)) {
                if (!and)
                    return true;
            }
            else if (and)
                return false;
        }

        return and;
    }


}
