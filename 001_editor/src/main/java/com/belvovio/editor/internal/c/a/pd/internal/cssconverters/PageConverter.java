/*
 * Maps page break values by property id. For ids 0x63 to 0x65, keyword 178 becomes the property's
 * computed default from the resolver's context. For ids 0x27 and 0x28, three keywords become
 * labelled Differences values. Every other combination returns null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssconverters;

import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues.Differences;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.property.CssProperty;

/// <summary>
/// CSS value handler for page break properties.
/// </summary>
public class PageConverter extends InheritableValueConverter {

    @Override
    public LengthValue convert(int id, LengthValue innerValue, CssProperty property, PropertyResolver resolver) {
        switch (id) {
            case 0x65:
            case 0x64:
            case 0x63:
                // Only keyword 178 is rewritten here. The property's own computeValue produces the
                // result, so it follows that property's default rules rather than a fixed
                // constant.
                if (innerValue.getKeywordId() == 178) {
                    return property.computeValue(resolver, CssValueConstants.DEFAULT_VALUE, resolver.getContext());
                }
                // An unmatched keyword breaks out to the final null instead of returning the given
                // value.
                break;
            case 0x28:
            case 0x27:
                // Keywords other than 7, 73 and 120 fall out of this switch and end in null.
                switch (innerValue.getKeywordId()) {
                    case 7:
                        return Differences.create(104, "PAGE");
                    case 73:
                        return Differences.create(44, "EVEN_PAGE");
                    case 120:
                        return Differences.create(100, "ODD_PAGE");
                }
                break;
        }

        return null;
    }
}
