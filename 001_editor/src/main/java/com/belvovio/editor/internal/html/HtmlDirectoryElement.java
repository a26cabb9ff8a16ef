/*
 * A styled node for a directory list that exposes one boolean 'compact' attribute, read through
 * the typed attribute getter and written through the boolean attribute setter.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;

/**
 * Represents a directory list.
 *
 */
public class HtmlDirectoryElement extends StyledNode
{
	public HtmlDirectoryElement(QualifiedName fullName, DomDocument document)
	{
	    super(fullName, document);
	}
	
	/**
	 * Gets or sets the 'Compact' attribute
	 */
	public final boolean getCompact()
	{
        // A missing 'compact' attribute reads as false, the default passed here.
        return getAttribute("compact", false, Boolean.class);
	}
	public final void setCompact(boolean value)
	{
		setBooleanAttribute("compact", value);
    }

    @Override
    public void accept(NodeVisitor visitor) {

    }

}
