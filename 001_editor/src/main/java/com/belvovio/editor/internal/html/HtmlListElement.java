/*
 * Represents a list element whose compact flag is a pseudo-class and whose type is a string
 * attribute. During traversal, computed-style values choose among three outcomes. The element can
 * be skipped entirely. It can be bracketed with visitDocument and visitBody. Or it can be
 * bracketed with visit and leave, which happens only when at least one styled child passes the
 * hasListItemChild test.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class HtmlListElement extends StyledNode {

    public HtmlListElement(QualifiedName tag, DomDocument owner) {
        super(tag, owner);
    }

    public final boolean isCompact() {
        return this.isPseudoClass("compact");
    }

    public final void setCompact(boolean value) {
        this.setPseudoClass("compact", value);
    }

    public final String getType() {
        return this.getStringAttribute("type", StringHelper.EMPTY);
    }

    public final void setType(String value) {
        this.setAttribute("type", value);
    }

    @Override
    public void accept(NodeVisitor visitor) {
        // Skips this element and its whole subtree when the display value is 2 and the parent
        // style's float value is exactly -9999.0F.
        if (this.getComputedStyle().getDisplay() == 2
                && this.getComputedStyle().getParentStyle().getValue().getFloatValue() == -9999.0F) {
            return;
        }

        // The first test short-circuits, so when the keyword index is 0 the children are never
        // scanned.
        if (this.getComputedStyle().getOverflowValue().getKeywordIndex() == 0 || !this.hasListItemChild()) {
            visitor.visitDocument(this);
            acceptChildren(visitor);
            visitor.visitBody(this);
            return;
        }

        // This path is reached only when the keyword index is nonzero and some child passed
        // hasListItemChild.
        visitor.visit(this);
        acceptChildren(visitor);
        visitor.leave(this);
    }

    /**
     * Walks the direct children through their sibling links. asType yields null for a child that
     * is not a StyledNode, and such children are skipped. The method returns true at the first
     * styled child whose keyword index is 2 and whose level is 2.
     */
    private boolean hasListItemChild() {
        for (XmlNode2 child = this.getFirstChild(); child != null; child = child.getNextSibling()) {
            StyledNode styledChild = (StyledNode) TypeHelper.asType(child, StyledNode.class);
            if (styledChild != null
                    && styledChild.getComputedStyle().getOverflowValue().getKeywordIndex() == 2
                    && styledChild.getComputedStyle().getLevel() == 2) {
                return true;
            }
        }

        return false;
    }
}
