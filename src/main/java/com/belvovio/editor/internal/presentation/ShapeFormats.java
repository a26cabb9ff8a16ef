/*
 * Extends AbstractAxisElement with four independent formatting parts: fill, line, shadow and
 * effect. Each part starts as null and is set and read through its own accessor pair with no
 * checks, so a caller must handle null for any part that was never assigned.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.CustomColorList;
import com.belvovio.editor.internal.markup.elements.DrawingElement;
import com.belvovio.editor.internal.markup.elements.ItemGroup;

class ShapeFormats extends AbstractAxisElement {
    private DrawingElement fillFormat;
    private CustomColorList lineFormat;
    private ItemGroup shadowFormat;
    private ItemGroup effectFormat;

    public DrawingElement getFillFormat() {
        return fillFormat;
    }

    public void setFillFormat(DrawingElement value) {
        fillFormat = value;
    }

    public CustomColorList getLineFormat() {
        return lineFormat;
    }

    public void setLineFormat(CustomColorList value) {
        lineFormat = value;
    }

    public ItemGroup getShadowFormat() {
        return shadowFormat;
    }

    public void setShadowFormat(ItemGroup value) {
        shadowFormat = value;
    }

    public ItemGroup getEffectFormat() {
        return effectFormat;
    }

    public void setEffectFormat(ItemGroup value) {
        effectFormat = value;
    }
}
