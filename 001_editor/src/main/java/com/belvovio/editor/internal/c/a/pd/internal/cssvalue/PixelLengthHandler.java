/*
 * Copies presentational attributes from an element into its computed style, one property per
 * attribute under the same name. For each attribute name given at construction, in that order, a
 * present and non-empty value is written with setProperty, and a bare number gets a px unit first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalue;

import com.belvovio.editor.internal.c.a.pd.internal.attributes2.AttributeHandler;
import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class PixelLengthHandler implements AttributeHandler {
    private final String[] attributeNames;

    public PixelLengthHandler(String... attributeNames) {
        this.attributeNames = attributeNames;
    }

    @Override
    public void apply(Element element, ComputedStyle style) {
        for (String attributeName : attributeNames) {
            // Missing attributes and empty values leave the style untouched rather than clearing
            // the property.
            if (element.hasAttribute(attributeName)) {
                String value = element.getAttribute(attributeName);
                if (!StringUtil.isNullOrEmpty(value)) {
                    // A value ending in a digit has no unit and is taken as pixels.
                    if (AsciiCharClass.isDigit(value.charAt(value.length() - 1)))
                        value = StringUtil.appendSuffix(value, "px");
                    // For example width="120" is stored as 120px, while 50% or 2em end in a
                    // non-digit and are stored as written.
                    style.setProperty(attributeName, value, null);
                }
            }
        }
    }
}
