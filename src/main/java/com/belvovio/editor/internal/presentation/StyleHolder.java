/*
 * Content holder for one ItemGroup style, set and read with no checks.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ItemGroup;

class StyleHolder extends ContentBase {
    private ItemGroup style;

    public ItemGroup getStyle() {
        return this.style;
    }

    public void setStyle(ItemGroup value) {
        this.style = value;
    }

}
