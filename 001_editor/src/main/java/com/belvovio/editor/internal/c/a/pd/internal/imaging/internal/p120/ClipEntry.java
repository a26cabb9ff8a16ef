/*
 * Holds a name, a count and an array of ElementProperties behind plain accessors. setItems keeps
 * the array reference itself and getItems returns it. The count is stored apart from the array, so
 * nothing keeps it equal to the array length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p120;

import com.belvovio.editor.internal.c.a.pd.internal.document4.ElementProperties;

public class ClipEntry {
    private String name;
    private int count;
    private ElementProperties[] items;

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

    public final ElementProperties[] getItems() {
        return items;
    }

    public final void setItems(ElementProperties[] value) {
        items = value;
    }
}
