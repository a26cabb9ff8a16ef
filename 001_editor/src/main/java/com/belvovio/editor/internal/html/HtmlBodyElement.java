/*
 * Gives a body element string properties for its colour and background attributes and walks its
 * children as a container during visitor traversal. Every getter falls back to StringHelper.EMPTY,
 * and every setter writes the key its getter reads.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * A body element.
 */
public class HtmlBodyElement extends StyledNode {
    public HtmlBodyElement(QualifiedName name, DomDocument ownerDocument) {
        super(name, ownerDocument);
    }

    public final String getAlink() {
        return getStringAttribute("alink", StringHelper.EMPTY);
    }

    public final void setAlink(String value) {
        setStringAttribute("alink", value);
    }

    public final String getBackground() {
        return getStringAttribute("background", StringHelper.EMPTY);
    }

    public final void setBackground(String value) {
        setStringAttribute("background", value);
    }

    public final String getBgcolor() {
        return getStringAttribute("bgcolor", StringHelper.EMPTY);
    }

    public final void setBgcolor(String value) {
        setStringAttribute("bgcolor", value);
    }

    public final String getLink() {
        return getStringAttribute("link", StringHelper.EMPTY);
    }

    public final void setLink(String value) {
        setStringAttribute("link", value);
    }

    /**
     * This reads the attribute named text, not the element's text content.
     */
    public final String getText() {
        return getStringAttribute("text", StringHelper.EMPTY);
    }

    public final void setText(String value) {
        setStringAttribute("text", value);
    }

    public final String getVlink() {
        return getStringAttribute("vlink", StringHelper.EMPTY);
    }

    public final void setVlink(String value) {
        setStringAttribute("vlink", value);
    }

    @Override
    public void accept(NodeVisitor visitor) {
        // visit runs before any child and leave runs after all of them, so a visitor sees the
        // body's descendants strictly between the two calls. acceptChildren hands the same visitor
        // down.
        visitor.visit(this);
        acceptChildren(visitor);
        visitor.leave(this);
    }
}
