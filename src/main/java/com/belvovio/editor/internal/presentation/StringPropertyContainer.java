package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.ItemGroup;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparer2;

import java.util.Iterator;

/**
 * String properties container.
 */
class StringPropertyContainer extends ContentBase {
    /**
     * Represents an element in Custom document property folder
     */
    private final Dictionary<String, String> properties = new Dictionary<String, String>(StringComparer2.getCultureIgnoreCase());
    /**
     * The extensions content
     */
    private ItemGroup extensions;

    /**
     * Gets dictionary of custom document properties.
     *
     * @return Properties dictionary.
     */
    public final Dictionary<String, String> getProperties() {
        // Returns the live dictionary, not a copy, so edits through it change this container.
        return this.properties;
    }

    /**
     * Gets the custom document properties extensions content.
     *
     * @return Extensions content.
     */
    public final ItemGroup getExtensions() {
        return this.extensions;
    }

    /**
     * Sets the custom document properties extensions content.
     *
     * @param value The value.
     */
    public final void setExtensions(ItemGroup value) {
        this.extensions = value;
    }

    /**
     * Copies the content from the specified structure.
     *
     * @param src The source.
     */
    public final void copyFrom(StringPropertyContainer src) {
        // src must not be null. Extensions are copied with copy() rather than shared, and a null
        // source value clears ours.
        if (src.extensions != null) {
            this.extensions = src.extensions.copy();
        } else {
            this.extensions = null;
        }

        // Cleared first so only src's entries remain. Both dictionaries use the same
        // case-insensitive comparer, so addItem below never meets a duplicate key. Passing this
        // instance as src leaves it with no properties.
        this.properties.clear();

        Iterator iterator = src.getProperties().getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                String property = (String) iterator.next();
                this.properties.addItem(property, src.getProperties().get_Item(property));
            }
        } finally {
            // Runs even if copying throws, so a disposable iterator is always released.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Sets the property.
     *
     * @param name The name.
     * @param value The value.
     */
    public final void setProperty(String name, String value) {
        // Keys compare culture-aware and case-insensitive, so "Title" and "title" update one
        // entry. addItem is reached only for new keys.
        if (this.properties.containsKey(name)) {
            this.properties.set_Item(name, value);
        } else {
            this.properties.addItem(name, value);
        }
    }

}
