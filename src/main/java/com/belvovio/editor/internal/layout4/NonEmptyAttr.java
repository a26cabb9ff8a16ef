/*
 * Matches elements that have the named attribute, whatever its value. A selector with a specified,
 * non-empty namespace never matches.
 */
package com.belvovio.editor.internal.layout4;

/**
 * &lt;summary&gt;
 * Represents an existential bracket attribute selector.
 * &lt;/summary&gt;
 */
final class NonEmptyAttr extends AttributeSelector {

    NonEmptyAttr(AttributeMatcher matcher, String name) {
        super(matcher, name, null, null);
    }

    @Override
    final boolean matches(XmlNode2 el, int level) {
        if (getNamespace().isSpecified() && !getNamespace().isEmpty()) {
            return false;
        }

        if (el.getAttribute(getAttributeName()) != null) {
            return true;
        }

        return false;
    }
}
