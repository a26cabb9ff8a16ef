/*
 * Adds no members; it only retypes a record through BaseFlagged.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

public class StyleProperty extends BaseFlagged {

    public StyleProperty(PropertyRecord propertyRecord) {
        super(propertyRecord);
    }
}
