/*
 * Converts table region names such as headerRow or firstColumnStripe to integers and back, using
 * one fixed table of 28 names. parseTableRegion gives 0 for any name not in the table, and
 * formatTableRegion looks the name up by index.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TableRegionMapper {

    /**
     * The integer for each name depends on its position here, so inserting or reordering entries
     * changes the values callers get.
     */
    private static final NameIndexTable tableRegionNames = new NameIndexTable(1, new String[]{"wholeTable", "headerRow", "totalRow", "firstColumn", "lastColumn", "firstRowStripe", "secondRowStripe", "firstColumnStripe", "secondColumnStripe", "firstHeaderCell", "lastHeaderCell", "firstTotalCell", "lastTotalCell", "firstSubtotalColumn", "secondSubtotalColumn", "thirdSubtotalColumn", "firstSubtotalRow", "secondSubtotalRow", "thirdSubtotalRow", "blankRow", "firstColumnSubheading", "secondColumnSubheading", "thirdColumnSubheading", "firstRowSubheading", "secondRowSubheading", "thirdRowSubheading", "pageFieldLabels", "pageFieldValues"});

    public static int parseTableRegion(String value) {
        return tableRegionNames.contains(value) ? tableRegionNames.indexOf(value) : 0;
    }

    public static String formatTableRegion(int index) {
        return tableRegionNames.nameAt(index);
    }
}
