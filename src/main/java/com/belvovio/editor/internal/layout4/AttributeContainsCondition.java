/*
 * Implements the "*=" attribute selector: a node matches when its attribute contains the
 * selector's value as a substring, with case sensitivity chosen by attribute name. A specified
 * non-empty namespace, an empty selector value or a missing attribute always fails.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

final class AttributeContainsCondition extends AttributeSelector {
    AttributeContainsCondition(AttributeMatcher matcher, String attribute, String value) {
        super(matcher, attribute, "*=", value);
    }

    @Override
    final boolean matches(XmlNode2 node, int specificity) {
        String value_;
        if (getNamespace().isSpecified() && !getNamespace().isEmpty()) {
            return false;
        } else if (getValue().length() == 0) {
            return false;
        } else if ((value_ = node.getAttribute(getAttributeName())) == null) {
            return false;
        } else {
            return StringUtils.contains(value_, getValue(), isCaseSensitive(getAttributeName()));
        }
    }
}
