package com.belvovio.editor.internal.c.a.pd.internal.cssconverters;

import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.property.CssProperty;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/// <summary>
/// Base class for handling values for CSS properties that require custom handling.
/// </summary>
public abstract class InheritableValueConverter {

    /// <summary>
    /// Parse value of the property.
    /// </summary>
    /// <param name="id">The property id.</param>
    /// <param name="innerValue">Value of the property.</param>
    /// <param name="property">The property
    /// </param>
    /// <param name="resolver">The resolver instance
    /// </param>
    /// <returns>The value resolved from the parent when the value is "inherit", otherwise the given value.</returns>
    public LengthValue convert(int id, LengthValue innerValue, CssProperty property, PropertyResolver resolver) {
        // Only a single-component value can be the "inherit" keyword. Values with several
        // components are returned unchanged.
        if (innerValue.getValues().size() == 1) {
            final String keyword = ((LengthValue) innerValue.getValues().get_Item(0)).getStringValue();
            // The null check covers components that carry no string.
            if (keyword != null && StringUtil.isEqual(keyword, "inherit")) {
                // The value is taken from the parent for the same property id, not from the
                // keyword.
                return resolver.resolveFromParent(id);
            }
        }

        return innerValue;
    }
}
