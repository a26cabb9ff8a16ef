/*
 * Represents a definition list node that keeps its compact flag as a boolean attribute and, when
 * visited, places its children between a visit and a leave call.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;

public class DListElement extends StyledNode 
{
	public DListElement(QualifiedName name, DomDocument document) {
		super(name, document);
	}

	public final boolean getCompact() {
		// A missing compact attribute reads as false.
		boolean result = getAttribute("compact", (boolean)false, Boolean.class);
		return result;
	}

	public final void setCompact(boolean value) {
		setBooleanAttribute("compact", value);
	}




    /**
     * Calling leave after acceptChildren lets the visitor close the list only after every child
     * has been seen.
     */
    @Override
    public void accept(NodeVisitor visitor) {
 	    visitor.visit(this);
 	    acceptChildren(visitor);
     	    visitor.leave(this);
	
    }
}
