/*
 * Represents a font element with color, face and size attributes and walks its children during
 * visitor traversal. color and face default to StringHelper.EMPTY when absent.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * A font element.
 */
public class HtmlFontElement extends StyledNode {
    public HtmlFontElement(QualifiedName name, DomDocument ownerDocument) {
        super(name, ownerDocument);
    }

    public final String getColor() {
        return getStringAttribute("color", StringHelper.EMPTY);
    }

    public final void setColor(String value) {
        setStringAttribute("color", value);
    }

    public final String getFace() {
        return getStringAttribute("face", StringHelper.EMPTY);
    }

    public final void setFace(String value) {
        setStringAttribute("face", value);
    }

    public final String getSize() {
        // size stays a string and defaults to "3" when the attribute is absent. Whatever is stored
        // is returned as it is, not parsed into a number.
        return getStringAttribute("size", "3");
    }

    public final void setSize(String value) {
        setStringAttribute("size", value);
    }

    @Override
    public void accept(NodeVisitor visitor) {
        // visit, then the children with the same visitor, then leave, so descendants are reported
        // between the two calls.
        visitor.visit(this);
        acceptChildren(visitor);
        visitor.leave(this);
    }
}
