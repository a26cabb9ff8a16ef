/*
 * Models a table section node (TBODY, THEAD or TFOOT) with alignment attributes and row editing.
 * getRows builds a collection of TR elements on each call, and getCell and removeRow use it to
 * check bounds before they create or remove a TR. Indexes out of range throw XmlException2. A
 * visit picks the section kind from the exact tag name.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.XmlException2;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TableSectionElement extends StyledNode {
    public TableSectionElement(QualifiedName name, DomDocument document) {

        super(name, document);
    }

    public final String getAlign() {
        return getStringAttribute("align", StringHelper.EMPTY);
    }

    public final void setAlign(String value) {
        setAttribute("align", value);
    }

    public final String getChar() {
        return getStringAttribute("char", StringHelper.EMPTY);
    }

    public final void setChar(String value) {
        setAttribute("char", value);
    }

    public final String getCharOff() {
        return getStringAttribute("charoff", StringHelper.EMPTY);
    }

    public final void setCharOff(String value) {
        setAttribute("charoff", value);
    }

    public final String getVAlign() {
        return getStringAttribute("valign", StringHelper.EMPTY);
    }

    public final void setVAlign(String value) {
        setAttribute("valign", value);
    }

    public final ElementCollection getRows() {
        // A new collection, filtered by the tag name TR, is built on each call.
        return new HtmlElementCollection(this, createTagNameFilter("TR"));
    }

    /**
     * Creates a new TR and inserts it; the index may run from -1 to the row count. With 3 rows, an
     * index of -1 or 3 appends, 1 inserts before the second row, and 4 or -2 throws. The inserted
     * row is returned.
     */
    public final CommonAttributesElement getCell(int index) {
        ElementCollection rows = getRows();
        if ((index >= -1) && (index <= rows.getLength())) {
            // The new row comes from the owner document's createElement, so its class is whatever
            // that method produces for TR.
            CommonAttributesElement row = TypeHelper.asType(getOwnerDocument().createElement("TR"), CommonAttributesElement.class);
            // -1 or the row count appends the new row at the end
            if ((index == -1) || (index == rows.getLength())) {
                return (CommonAttributesElement) TypeHelper.asType(appendChild(row), CommonAttributesElement.class);
            }
            return (CommonAttributesElement) TypeHelper.asType(insertBefore(row, (XmlNode2) TypeHelper.asType(rows.item(index), XmlNode2.class)), CommonAttributesElement.class);
        } else {
            throw new XmlException2((byte) 1);
        }
    }

    /**
     * Valid indexes run from -1 to one less than the row count; with 3 rows, -1 or 2 removes the
     * third row and 3 throws.
     */
    public final void removeRow(int index) {
        ElementCollection rows = getRows();
        if ((index >= -1) && (index < rows.getLength())) {
            // -1 removes the last row
            StyledNode node = (StyledNode) TypeHelper.asType((index == -1 ? rows.item(rows.getLength() - 1) : rows.item(index)), StyledNode.class);
            // Removal goes through the row's own parent rather than through this node.
            node.getParentNode().removeChild(node);
        } else {
            throw new XmlException2((byte) 1);
        }
    }



    @Override
    public void accept(NodeVisitor visitor) {
        // Tag names are compared case-sensitively; any name other than TBODY, THEAD or TFOOT
        // visits nothing, children included.
        if ("TBODY".equals(getTagName())) {
            visitor.visitTableBody(this);
            acceptChildren(visitor);
            visitor.leaveTableBody(this);
        } else {
            if ("THEAD".equals(getTagName())) {
                visitor.visitTableHead(this);
                acceptChildren(visitor);
                visitor.leaveTableHead(this);
            } else {
                if ("TFOOT".equals(getTagName())) {
                    visitor.visitTableFooter(this);
                    acceptChildren(visitor);
                    visitor.leaveTableFooter(this);
                }
            }
        }
    }

}
