package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Collection of custom properties for the document.
 */
public class CustomPropertyCollection extends CollectionBase {
    /**
     * Default CustomPropertyCollection constructor (package-private)
     */
    CustomPropertyCollection() {
    }

    /**
     * Adds a custom property
     *
     * @param name  Name of property
     * @param value Value of property
     * @return Index of added property
     */
    public int add(String name, String value) {
        // Names are unique here: adding a name that already exists overwrites its value in place
        // and returns the existing index instead of appending a duplicate.
        for (int i = 0; i < getCount(); i++) {
            if (StringHelper.areEqual(get(i).getName(), name)) {
                get(i).setValue(value);
                return i;
            }
        }
        // No entry has this name, so a new property is appended and its index is the last one.
        CustomProperty prop = new CustomProperty();
        prop.setName(name);
        prop.setValue(value);
        ListUtil.add(InnerList, prop);
        return InnerList.size() - 1;
    }

    /**
     * Gets custom property by index.
     *
     * @param index Index of property.
     * @return Custom Property
     */
    @Override
    public CustomProperty get(int index) {
        return (CustomProperty) InnerList.get(index);
    }

    /**
     * Gets custom property by name.
     *
     * @param name Property name.
     * @return Custom Property if found; otherwise, null
     */
    public CustomProperty get(String name) {
        // The first entry whose name matches is returned; null means no name matched.
        for (int i = 0; i < getCount(); i++) {
            if (StringHelper.areEqual(get(i).getName(), name)) {
                return get(i);
            }
        }
        return null;
    }

    // Copy custom properties from another collection.
    void copyFrom(CustomPropertyCollection src) {
        // Each property is copied into a new instance so the two collections never share
        // CustomProperty objects; copies are appended after any existing entries.
        for (int i = 0; i < src.getCount(); i++) {
            CustomProperty srcProp = src.get(i);
            CustomProperty destProp = new CustomProperty();
            destProp.copyFrom(srcProp);
            ListUtil.add(InnerList, destProp);
        }
    }
}
