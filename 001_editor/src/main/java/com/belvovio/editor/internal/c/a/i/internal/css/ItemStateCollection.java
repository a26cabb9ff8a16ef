package com.belvovio.editor.internal.c.a.i.internal.css;

import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;

// <summary>
// Declaration block that takes its values from a property set.
// </summary>
class ItemStateCollection extends DeclarationBlock {

    private PropertySet properties;
    // <summary>
    // Creates new instance of ItemStateCollection.
    // </summary>
    // <param name="properties">The set whose values are copied.</param>
    // <param name="owner">The resolver that gives the number of properties.</param>

    public ItemStateCollection(final PropertySet properties,
            StyleResolver owner) {
        // The properties field must be set before the loop, because the overridden setValueAt
        // below uses it during construction.
        super(owner);
        this.properties = properties;
        // The owner's count bounds the indexes read from the set, and null values are skipped. The
        // source's important flag is kept.
        int count = owner.getCount();
        for (int index = 0; index < count; index++) {
            // Copy every property that has a value
            CssValue val = properties.getValue(index);
            if (val != null) {
                this.setValueAt(index, val, properties.isImportant(index));
            }
        }
    }

    // <summary>
    // Sets new value to property by index.
    // </summary>
    // <param name="propertyIndex">Index of property to set new value.</param>
    // <param name="value">New value for property.</param>
    // <param name="important">If set to <c>true</c> value is set as important.</param>
    @Override
    public void setValueAt(int propertyIndex, CssValue value, boolean important) {
        super.setValueAt(propertyIndex, value, important);
        this.properties.setBit2(propertyIndex, false);
    }
}
