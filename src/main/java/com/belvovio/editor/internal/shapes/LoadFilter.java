/*
 * Holds a bit mask of LoadDataFilterOptions flags that starts as ALL, with every bit set. In this
 * class getSheetsInLoadingOrder returns null and startSheet does nothing.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Worksheet;

public class LoadFilter {
    private int loadDataFilterOptions;

    public LoadFilter() {
        loadDataFilterOptions = LoadDataFilterOptions.ALL;
    }

    public LoadFilter(int loadDataFilterOptions) {
        this.loadDataFilterOptions = loadDataFilterOptions;
    }

    public int getLoadDataFilterOptions() {
        return loadDataFilterOptions;
    }

    public void setLoadDataFilterOptions(int value) {
        loadDataFilterOptions = value;
    }


    public int[] getSheetsInLoadingOrder() {
        return null;
    }

    public void startSheet(Worksheet worksheet) {

    }

}
