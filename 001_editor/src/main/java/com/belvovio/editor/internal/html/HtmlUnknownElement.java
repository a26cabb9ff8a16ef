/*
 * A styled node for an element that has no more specific type; its constructor passes the
 * qualified name and owner document straight to StyledNode.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;

/**
 * Represents an untyped HTML element.
 *
 */
public class HtmlUnknownElement extends StyledNode
{
	public HtmlUnknownElement(QualifiedName fullName, DomDocument document)
    {
        super(fullName, document);
    }

    @Override
    public void accept(NodeVisitor visitor) {

    }

}
