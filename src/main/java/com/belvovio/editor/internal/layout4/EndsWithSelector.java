package com.belvovio.editor.internal.layout4;

/**
 * Selects elements that have a specified attribute, and
 * the value of that attribute ends with a given substring
 * (equivalent of the <code>$=</code> operator in Cascading Style Sheets).
 */
final class EndsWithSelector extends AttributeSelector {

    /**
     * Constructs an <c>EndsWithSelector</c> instance for matching elements
     * whose attribute value ends with the specified substring.
     *
     * @param ns     the attribute namespace.
     * @param name   the attribute name.
     * @param value  the substring value to match at the end of the attribute value.
     */
    EndsWithSelector(AttributeMatcher ns, String name, String value) {
        super(ns, name, "$=", value);
    }

    /**
     * Determines whether the specified XML node matches this selector.
     *
     * @param node  the XML node to test.
     * @param flags the matching flags.
     * @return <c>true</c> if the node matches; otherwise, <c>false</c>.
     */
    @Override
    final boolean matches(XmlNode2 node, int flags) {
        // A namespace that is specified and not empty never matches.
        if (getNamespace().isSpecified() && !getNamespace().isEmpty()) {
            return false;
        }

        // An empty value never matches, following the CSS rule for $=.
        if (getValue().length() == 0) {
            return false;
        }

        String attr;
        if ((attr = node.getAttribute(getAttributeName())) != null) {
            if (attr.length() >= getValue().length()) {
                // s holds the last value-length characters of attr. For attr "photo.png" and value
                // ".png", this is substring(5, 9), which is ".png".
                String s = attr.substring(attr.length() - getValue().length(), attr.length() - getValue().length() + getValue().length());
                if (isCaseInsensitive(getAttributeName())) {
                    return com.belvovio.editor.internal.support.internal.StringUtils.endsWith(s, getValue());
                } else {
                    return com.belvovio.editor.internal.support.internal.StringFormatter.equal(s, getValue());
                }
            }
        }
        return false;
    }
}
