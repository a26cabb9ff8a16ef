package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

/**
 * A helper class used to collect pivot tables.
 */
class PivotTableCollector {
    // Fields
    Worksheet worksheet;
    /**
     * Stays null, not an empty list, when the worksheet has no pivot tables or none are counted.
     */
    ArrayList pivotTables;

    /**
     * Constructor
     *
     * @param wsheet The worksheet whose pivot tables are collected.
     */
    PivotTableCollector(Worksheet wsheet) {
        // Save the worksheet
        this.worksheet = wsheet;

        // Load pivot tables
        this.loadPivotTables();
    }

    /**
     * Load all pivot tables
     */
    private void loadPivotTables() {
        // Any pivot table?
        if (this.worksheet.pivotTables != null && this.worksheet.pivotTables.getCount() != 0) {
            // Create new ArrayList
            this.pivotTables = new ArrayList();

            // Add all pivot tables to this ArrayList
            for (PivotTable pt : (Iterable<PivotTable>) this.worksheet.pivotTables) {
                // Every reference is created with the same fixed "0" argument.
                PivotTableReference ptr = new PivotTableReference(pt, "0");
                ListUtil.add(this.pivotTables, ptr);
            }
        }
    }
}
