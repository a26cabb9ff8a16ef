/*
 * Interns names: add stores the first string seen for each value and returns that instance for
 * later equal strings. get only looks up and never stores. Null passes through as null.
 */
package com.belvovio.editor.internal.c.a.e.internal.xml;

import java.util.HashMap;
import java.util.Map;

public class NameTableImpl extends XmlNameTable {

    private final Map<String, String> names = new HashMap<String, String>();

    @Override
    public String add(String name) {
        if (name == null) {
            return null;
        }
        String stored = this.names.get(name);
        if (stored == null) {
            this.names.put(name, name);
            stored = name;
        }
        return stored;
    }

    @Override
    public String get(String name) {
        return name == null ? null : this.names.get(name);
    }
}
