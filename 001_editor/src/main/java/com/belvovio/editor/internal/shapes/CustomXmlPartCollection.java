package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Collection of custom xml parts for the document.
 */
public class CustomXmlPartCollection extends CollectionBase {
    /**
     * Default CustomXmlPartCollection constructor (package-private)
     */
    CustomXmlPartCollection() {
    }

    /**
     * Adds a custom Xml part
     *
     * @param data   XML data
     * @param schema XML Schema
     * @return Index of the newly added part
     */
    public int add(byte[] data, byte[] schema) {
        // Parts are always appended, with no duplicate check, and the zero-based index of the new
        // part is returned.
        CustomXmlPart part = new CustomXmlPart(data, schema);
        ListUtil.add(InnerList, part);
        return InnerList.size() - 1;
    }

    // Adds an existing custom xml part and returns its index.
    int addPart(CustomXmlPart part) {
        // The given instance is stored as is, not copied.
        ListUtil.add(InnerList, part);
        return InnerList.size() - 1;
    }

    /**
     * Gets a custom XML part by index.
     *
     * @param index Index of part.
     * @return Custom Xml part
     */
    @Override
    public CustomXmlPart get(int index) {
        return (CustomXmlPart) InnerList.get(index);
    }

    /**
     * Select the custom XML part by ID.
     *
     * @param id Search criteria
     * @return Custom XML if found; otherwise, null.
     */
    public CustomXmlPart selectByID(String id) {
        // getID may parse each part's schema on first access; the first match wins, and null means
        // none matched.
        for (CustomXmlPart part : (Iterable<CustomXmlPart>) this) {
            if (StringHelper.areEqual(part.getID(), id)) {
                return part;
            }
        }
        return null;
    }

    // Copy custom xml parts from another collection.
    void copyFrom(CustomXmlPartCollection src) {
        // Each source part is copied into a new CustomXmlPart and appended after the existing
        // parts.
        for (CustomXmlPart srcPart : (Iterable<CustomXmlPart>) src) {
            CustomXmlPart destPart = new CustomXmlPart();
            destPart.copyFrom(srcPart);
            ListUtil.add(InnerList, destPart);
        }
    }
}
