package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents an HTML horizontal rule (a HR element).
 *
 */
public class HtmlHrElement extends StyledNode
{
	/**
	 * Constructor
	 */
	public HtmlHrElement(QualifiedName fullName, DomDocument document)
	{
        super(fullName, document);
	}

	/**
	 * Gets or sets the 'Align' attribute
	 */
	public final String getAlign()
	{
        return getStringAttribute("align", StringHelper.EMPTY);
	}
	public final void setAlign(String value)
	{
		setStringAttribute("align", value);
	}

	/**
	 * Gets or sets the 'NoShade' state
	 */
	public final boolean isNoShade()
	{
        // Held as pseudo-class state, not as a string attribute.
        return isPseudoClass("noshade");
	}
	public final void setNoShade(boolean value)
	{
		setPseudoClass("noshade", value);
	}

	/**
	 * Gets or sets the 'Size' attribute
	 */
	public final String getSize()
	{
        // Kept as the raw string without parsing, e.g. "2" or "50%". It is empty when absent.
        return getStringAttribute("size", StringHelper.EMPTY);
	}
	public final void setSize(String value)
	{
		setStringAttribute("size", value);
	}

	/**
	 * Gets or sets the 'Width' attribute
	 */
	public final String getWidth()
	{
        return getStringAttribute("width", StringHelper.EMPTY);
	}
	public final void setWidth(String value)
	{
		setStringAttribute("width", value);
	}

    @Override
    public void accept(NodeVisitor visitor) {
        // Visits only this element, with no children and no leave call.
        visitor.visit(this);
    }

}
