/*
 * Represents an ordered list with compact, start and type properties and maps the type attribute
 * to a list-style keyword through the fixed typeNames index. Its visitor traversal depends on
 * computed style. The list's own overflow keyword, together with the style of its direct children,
 * chooses between the visit and leave calls and the visitDocument and visitBody calls.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * An ordered list element.
 */
public class HtmlOrderedListElement extends StyledNode {
    private static final NameIndex typeNames = new NameIndex("1", "a", "A", "i", "I");

    public HtmlOrderedListElement(QualifiedName name, DomDocument ownerDocument) {
        super(name, ownerDocument);
    }

    public final boolean isCompact() {
        return isPseudoClass("compact");
    }

    public final void setCompact(boolean value) {
        setPseudoClass("compact", value);
    }

    public final int getStart() {
        // start defaults to 1 when the attribute is absent, and setStart writes it through
        // setIntAttribute.
        return getAttribute("start", 1, Integer.class);
    }

    public final void setStart(int value) {
        setIntAttribute("start", value);
    }

    public final String getType() {
        return getStringAttribute("type", StringHelper.EMPTY);
    }

    public final void setType(String value) {
        setStringAttribute("type", value);
    }

    public final String getTypeName() {
        // Reads the raw type attribute rather than getType. Any index outside 0 to 4 falls to
        // decimal, the same result as type 1. Example: type i gives index 3, which returns
        // lower-roman.
        switch (typeNames.indexOf(getAttribute("type"))) {
            case 0:
                return "decimal";
            case 1:
                return "lower-alpha";
            case 2:
                return "upper-alpha";
            case 3:
                return "lower-roman";
            case 4:
                return "upper-roman";
            default:
                return "decimal";
        }
    }

    @Override
    public void accept(NodeVisitor visitor) {
        // visit and leave are used only when the list's own overflow keyword index is nonzero and
        // isNestedInList finds a qualifying child; otherwise visitDocument and visitBody surround
        // the children. The children are walked in both branches.
        if (getComputedStyle().getOverflowValue().getKeywordIndex() != 0 && isNestedInList()) {
            visitor.visit(this);
            acceptChildren(visitor);
            visitor.leave(this);
        } else {
            visitor.visitDocument(this);
            acceptChildren(visitor);
            visitor.visitBody(this);
        }
    }

    private boolean isNestedInList() {
        // Scans direct children only, not deeper descendants, and skips nodes that are not a
        // StyledNode. The first child whose overflow keyword index is 2 and whose kind is 2 ends
        // the scan with true.
        for (XmlNode2 node = getFirstChild(); node != null; node = node.getNextSibling()) {
            StyledNode styled = TypeHelper.asType(node, StyledNode.class);
            if (styled != null) {
                if (styled.getComputedStyle().getOverflowValue().getKeywordIndex() == 2 && styled.getComputedStyle().getKind() == 2) {
                    return true;
                }
            }
        }
        return false;
    }
}
