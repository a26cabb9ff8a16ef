/*
 * CSS :nth-last-child pseudo-class: an element matches when its position counted from the end of
 * its parent's children satisfies the expression.
 */
package com.belvovio.editor.internal.layout4;

final class NthLastChildSelector extends VersionedBase {
    private NthExpression index;

    NthLastChildSelector(NthExpression value) {
        index = value;
    }

    @Override
    final boolean matches(XmlNode2 element, int pseudoIndex) {
        XmlNode2 parentNode = element.getParent();
        // An element with no parent never matches.
        if (parentNode == null) {
            return false;
        } else {
            XmlNode2[] siblings = parentNode.getChildren();

            // i is 0 for the last child and 1 for the one before it, and that zero-based count
            // goes to the expression as it is.
            for (int i = 0; i < siblings.length; ++i) {
                if (siblings[siblings.length - i - 1] == element) {
                    return index.matches(i);
                }
            }

            return false;
        }
    }

    @Override
    final String toCssString() {
        return (new StringBuilder(":nth-last-child(")).append(index.getText()).append(")").toString();
    }

    @Override
    protected final String getKey() {
        // The key is the selector text without the leading colon.
        return (new StringBuilder("nth-last-child(")).append(index.getText()).append(")").toString();
    }
}
