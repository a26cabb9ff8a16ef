/*
 * Abstract base for the rich value held in a cell. Subclasses must supply getKind and
 * createResult. Every other method here returns a fixed default: error value 11, no image, flags
 * -1, no alt text and no property match. setAltText discards its argument.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.spreadsheet.engine.model.system.text.lookup.RichValueTypeNames;

/**
 * Represents the rich value contained in the cell.
 */
public abstract class CellRichValue {

    abstract int getKind();

    public int getErrorValue() {
        return 11;
    }

    public byte[] getImage() {
        return null;
    }

    int getFlags() {
        return -1;
    }

    public String getAltText() {
        return null;
    }

    public void setAltText(String value) {
    }

    abstract RichValueResult createResult(RenderContext context, RenderOptions options);

    PropertyInfo findProperty(String propertyName) {
        return null;
    }

    String getPropertyName(String name) {
        return null;
    }

    int index;
    private static final RichValueTypeNames richValueTypes = new RichValueTypeNames("Finance", "NotablePeople", "CenterMap", "Movie", "City", "Textbox");
}
