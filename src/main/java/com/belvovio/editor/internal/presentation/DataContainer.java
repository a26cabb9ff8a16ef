/*
 * Adds to MetricsBase a single ItemGroup reference, exposed through a plain getter and setter.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ItemGroup;

class DataContainer extends MetricsBase {
    private ItemGroup data;

    public ItemGroup getData() {
        return data;
    }

    public void setData(ItemGroup data) {
        this.data = data;
    }
}
