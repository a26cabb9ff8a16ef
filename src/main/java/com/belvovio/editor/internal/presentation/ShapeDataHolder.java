/*
 * Holds one ItemGroup on top of MetricsBase; it is null until setData stores a value.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ItemGroup;

class ShapeDataHolder extends MetricsBase
{
    private ItemGroup data;

    public ItemGroup getData()
    {
        return this.data;
    }

    public void setData(ItemGroup value)
    {
        this.data = value;
    }
}
