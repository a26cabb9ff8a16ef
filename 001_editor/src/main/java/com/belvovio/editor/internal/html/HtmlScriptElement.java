/*
 * Represents a script element. Its accept method has an empty body, so a visitor sees neither the
 * element nor its children.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;

public class HtmlScriptElement extends StyledNode {

    public HtmlScriptElement(QualifiedName tag, DomDocument owner) {
        super(tag, owner);
    }

    @Override
    public void accept(NodeVisitor visitor) {

    }
}
