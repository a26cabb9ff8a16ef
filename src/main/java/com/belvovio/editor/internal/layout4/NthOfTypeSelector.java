/*
 * Matches a node by its position among its parent's children that share its prefix and local name,
 * compared ignoring case. The count test is left to the NthExpression.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

final class NthOfTypeSelector extends VersionedBase {
    private NthExpression position;

    NthOfTypeSelector(NthExpression position) {
        this.position = position;
    }

    @Override
    final boolean matches(XmlNode2 node, int flags) {
        // A node without a parent never matches.
        XmlNode2 parent = node.getParent();
        if (parent == null) {
            return false;
        }

        int index = 0;
        XmlNode2[] siblings = parent.getChildren();

        // Only siblings before the node are counted, so the first of its type passes 0. For
        // children a, b, a, the last a passes 1.
        for (int i = 0; i < siblings.length; ++i) {
            XmlNode2 sibling = siblings[i];
            if (sibling == node) {
                return this.position.matches(index);
            }

            if (StringFormatter.equalsIgnoreCase(sibling.getPrefix(), node.getPrefix()) && StringFormatter.equalsIgnoreCase(sibling.getLocalName(), node.getLocalName())) {
                ++index;
            }
        }

        // Reached only when the node is not among its parent's children.
        return false;
    }

    @Override
    final String toCssString() {
        return (new StringBuilder(":nth-of-type(")).append(this.position.getText()).append(")").toString();
    }

    @Override
    protected final String getKey() {
        return (new StringBuilder("nth-of-type(")).append(this.position.getText()).append(")").toString();
    }
}
