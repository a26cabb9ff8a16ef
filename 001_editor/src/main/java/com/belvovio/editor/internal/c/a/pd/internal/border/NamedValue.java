package com.belvovio.editor.internal.c.a.pd.internal.border;

import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/// <summary>
/// Holds a string value resolved from a style property.
/// </summary>
public class NamedValue {
    /// <summary>
    /// Creates a new instance holding the given value.
    /// </summary>
    /// <param name = "value">The value to be stored.</param>
    private NamedValue(String value) {
        this.value = value;
    }

    /**
     * Shared instance for a missing value and for "none"; its getValue returns null.
     */
    private static NamedValue NONE = new NamedValue(null);
    private String value;

    /// <summary>
    /// Creates an instance from property 169 of the given style; "none" gives the shared empty instance.
    /// </summary>
    public static NamedValue parse(PropertyResolver style) {
        String value = style.resolve(169)
            .getString();

        // "none" is treated like an absent value, so both give NONE.
        if (StringUtil.equal("none", value))
            value = null;

        if (value == null)
            return NONE;
        return new NamedValue(value);
    }

    /// <summary>
    /// The value being stored.
    /// </summary>
    public String getValue() {
        return this.value;
    }
}
