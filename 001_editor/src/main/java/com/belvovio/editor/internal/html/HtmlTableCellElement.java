/*
 * Represents a table cell whose attributes are read and written as strings, apart from abbr, which
 * is handled as an integer. During traversal the cell brackets its children between visit and
 * leave calls.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class HtmlTableCellElement extends StyledNode {

    public HtmlTableCellElement(QualifiedName tag, DomDocument owner) {
        super(tag, owner);
    }

    public final String getAlign() {
        return this.getStringAttribute("align", StringHelper.EMPTY);
    }

    public final void setAlign(String value) {
        this.setAttribute("align", value);
    }


    /**
     * Named getCh, but the attribute stored is "char".
     */
    public final String getCh() {
        return this.getStringAttribute("char", StringHelper.EMPTY);
    }

    public final void setCh(String value) {
        this.setAttribute("char", value);
    }


    /**
     * Backed by the "charoff" attribute, as plain text.
     */
    public final String getChOff() {
        return this.getStringAttribute("charoff", StringHelper.EMPTY);
    }

    public final void setChOff(String value) {
        this.setAttribute("charoff", value);
    }


    /**
     * Unlike the other integer getters in this package, this one defaults to 1 when the attribute
     * is absent. It is stored through setIntAttribute.
     */
    public final int getAbbr() {
        return (Integer) this.getAttribute("abbr", 1, Integer.class);
    }

    public final void setAbbr(int value) {
        this.setIntAttribute("abbr", value);
    }


    public final String getVAlign() {
        return this.getStringAttribute("valign", StringHelper.EMPTY);
    }

    public final void setVAlign(String value) {
        this.setAttribute("valign", value);
    }


    public final String getWidth() {
        return this.getStringAttribute("width", StringHelper.EMPTY);
    }

    public final void setWidth(String value) {
        this.setAttribute("width", value);
    }


    /**
     * The children are visited between visit and leave, so the visitor sees the whole subtree of
     * the cell.
     */
    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
        acceptChildren(visitor);
        visitor.leave(this);
    }
}
