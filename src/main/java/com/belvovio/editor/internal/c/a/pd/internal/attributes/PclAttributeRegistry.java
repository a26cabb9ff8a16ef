package com.belvovio.editor.internal.c.a.pd.internal.attributes;

import java.util.HashMap;
import java.util.Map;

/** Finds the attribute name of an attribute id read from a PCL XL stream. */
public final class PclAttributeRegistry {
    private static final Map<Integer, AttributeName> NAMES = new HashMap<>();

    static {
        for (AttributeName name : AttributeName.values()) {
            NAMES.put(name.getCode(), name);
        }
    }

    private PclAttributeRegistry() {
    }

    /** The name with that id, or null when the id is unknown. */
    public static AttributeName findAttributeName(int id) {
        return NAMES.get(id);
    }
}
