/*
 * Decides whether a node matches an nth expression by its position among same-type siblings,
 * counted from the last child. Two nodes are of the same type when both prefix and getText14 are
 * equal, compared null-safely. toCssString and getKey build the same text, but only the CSS form
 * has the leading colon.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * The :nth-last-of-type() selector: counts siblings of the same type from the end of the parent.
 */
final class NthLastOfTypeSelector extends VersionedBase {
    private NthExpression indexSource;

    NthLastOfTypeSelector(NthExpression indexSource) {
        this.indexSource = indexSource;
    }

    @Override
    final boolean matches(XmlNode2 node, int index) {
        XmlNode2 parent;

        // A node without a parent never matches.
        if ((parent = node.getParent()) == null) {
            return false;
        }

        int position = 0;
        XmlNode2[] siblings = parent.getChildren();

        for (int i = 0; i < siblings.length; i++) {
            XmlNode2 current;

            // The node is checked before it is counted, so the last node of its type has position
            // 0. Example: for children [a, b, a(node), a], the trailing a counts 1, so the
            // expression is tested with 1.
            if ((current = siblings[siblings.length - i - 1]) == node) {
                return indexSource.matches(position);
            }

            if (StringFormatter.equalsNullSafe(current.getPrefix(), node.getPrefix()) && StringFormatter.equalsNullSafe(current.getText14(), node.getText14())) {
                position++;
            }
        }

        // Reached only when the node is not among its parent's children.
        return false;
    }

    @Override
    final String toCssString() {
        return new StringBuilder(":nth-last-of-type(").append(indexSource.getText()).append(")").toString();
    }

    @Override
    protected final String getKey() {
        return new StringBuilder("nth-last-of-type(").append(indexSource.getText()).append(")").toString();
    }
}
