/*
 * Holds a single mutable ItemGroup reference on top of MetricsBase. It is null until setGroup is
 * called, and nothing is checked when it is set.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ItemGroup;

class ShapeGroupHolder extends MetricsBase {
    private ItemGroup group;

    public ItemGroup getGroup()
    {
        return group;
    }

    public void setGroup(ItemGroup value)
    {
        group = value;
    }
}
