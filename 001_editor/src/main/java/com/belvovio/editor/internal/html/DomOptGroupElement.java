package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents the properties and methods of the OPTGROUP (option group) element. The DomOptGroupElement provides methods for manipulating the OPTGROUP element.
 *
 */
public class DomOptGroupElement extends StyledNode
{
	/**
	 * Constructor
	 */
	public DomOptGroupElement(QualifiedName fullName, DomDocument document)
	{
        super(fullName, document);
	}
	
	/**
	 * Gets or sets the 'Disabled' state
	 */
	public final boolean getDisabled()
	{
        // Disabled is held as pseudo-class state, not as a string attribute.
        return isPseudoClass("disabled");
	}
	public final void setDisabled(boolean value)
	{
		setPseudoClass("disabled", value);
	}
	
	/**
	 * Gets or sets the 'Label' attribute
	 */
	public final String getLabel()
	{
		return getStringAttribute("label", StringHelper.EMPTY);
	}
	public final void setLabel(String value)
	{
		setStringAttribute("label", value);
	}

    @Override
    public void accept(NodeVisitor visitor) {
         // Only the children are walked. The group itself is never passed to visit or leave, so
         // visitors see its options directly.
         acceptChildren(visitor);
    }

}
