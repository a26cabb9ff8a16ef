package com.belvovio.editor.internal.c.a.pd.internal.collections;

import java.util.HashMap;

/**
 * CSS identifier to value. Identifiers are matched as given, so callers lower the text first; an
 * identifier that is not in the map gives null.
 */
public class IdentifierMap<T> {
    private final HashMap<String, T> values = new HashMap<String, T>();

    /**
     * The class only fixes T for callers that name it; values are kept by reference.
     */
    public IdentifierMap(Class<T> valueType) {
    }

    /**
     * An identifier put again replaces its value.
     */
    public final void put(String identifier, T value) {
        values.put(identifier, value);
    }

    public final void add(String identifier, T value) {
        put(identifier, value);
    }

    public final void createIdent(String identifier, T value) {
        put(identifier, value);
    }

    public final T get(String identifier) {
        return identifier == null ? null : values.get(identifier);
    }

    public final boolean containsKey(String identifier) {
        return identifier != null && values.containsKey(identifier);
    }
}
