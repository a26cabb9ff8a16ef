/*
 * Adds nothing to ExtendedProperty; it only retypes a copied record.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

public class ListProperty extends ExtendedProperty {

    public ListProperty(PropertyRecord propertyRecord) {
        super(propertyRecord);
    }
}
