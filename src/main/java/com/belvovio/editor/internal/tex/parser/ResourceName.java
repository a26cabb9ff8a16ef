package com.belvovio.editor.internal.tex.parser;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;

/**
 * Represents the ResourceName class.
 */
public class ResourceName extends EventArgs {

    private final String value;

    /**
     * Initializes a new instance of the ResourceName class.
     *
     * @param value The value.
     */
    public ResourceName(String value) {
        // Stored as given; null is not rejected.
        this.value = value;
    }

    /**
     * Gets the value.
     *
     * @return The value.
     */
    public String getValue() {
        return value;
    }
}
