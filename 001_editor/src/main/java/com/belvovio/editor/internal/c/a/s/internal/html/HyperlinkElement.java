package com.belvovio.editor.internal.c.a.s.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;

/**
 * Represents an HTML A element (a hyperlink).
 *
 */
public class HyperlinkElement extends StyledNode
{
	/**
	 * Constructor
	 */
	public HyperlinkElement(QualifiedName fullName, DomDocument document)
	{
        super(fullName, document);
	}

    /**
     * The children are visited between visit and leave.
     */
    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
        acceptChildren(visitor);
        visitor.leave(this);
    }
}
