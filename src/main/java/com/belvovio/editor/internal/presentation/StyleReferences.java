package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.FallbackElement;
import com.belvovio.editor.internal.markup.elements.ItemGroup;

/**
 * Style references element
 */
class StyleReferences extends MetricsBase {
    
    private FallbackElement fillStyle;
    private ItemGroup lineStyle;

    /**
     * Gets the fill style reference.
     * @return Fill style element.
     */
    public FallbackElement getFillStyle() {
        return fillStyle;
    }


    /**
     * No check is made here; passing null clears the reference, and getFillStyle then returns
     * null.
     */
    public void setFillStyle(FallbackElement value) {
        fillStyle = value;
    }

    /**
     * Gets the line style reference.
     * @return Line style element.
     */
    public ItemGroup getLineStyle() {
        return lineStyle;
    }


    /**
     * Same as the fill style: null is stored as given and handed back by getLineStyle.
     */
    public void setLineStyle(ItemGroup value) {
        lineStyle = value;
    }
}
