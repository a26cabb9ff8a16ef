/*
 * Keeps attributes in a Hashtable2 created lazily on the first getAttributes call, so an unused
 * collection allocates nothing. Only addAttribute verifies names and values; setItem and
 * setAttributes store what they are given.
 */
package com.belvovio.editor.internal.c.a.s.internal.attributes;

import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

// Stores name/value pairs; addAttribute validates them as XML names and values first.

public class AttributeCollection {

    private Hashtable2 attributes = null;

    public final void addAttribute(String name, String value) {
        // Null or empty names and values skip verification and are stored as given.
        if (name != null && name.length() > 0)
            XmlConvert.verifyName(name);

        if (value != null && value.length() > 0)
            XmlConvert.verifyValue(value);


        setItem(name, value);
    }

    public final void setItem(String name, String value) {
        getAttributes().set(name, value);
    }

    public final Hashtable2 getAttributes() {
        if (attributes == null) {
            attributes = new Hashtable2();
        }
        return attributes;
    }

    /**
     * Setting null is allowed: the next getAttributes call builds a fresh empty table.
     */
    public final void setAttributes(Hashtable2 value) {
        attributes = value;
    }
}
