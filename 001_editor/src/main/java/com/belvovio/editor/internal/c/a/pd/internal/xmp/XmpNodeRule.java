/*
 * One link in a chain of node-type rules: each link holds a sample node whose canParse decides
 * whether an XmlNode is of that node's type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xmp;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

class XmpNodeRule implements ResizableList
{
	private XmpChildNode element;
	private ResizableList next;

	public XmpNodeRule(XmpChildNode element)
	{
		if (element == null)
		{
			throw new ArgumentNullException2("element");
		}
		this.element = element;
	}

	@Override
	public ResizableList getNext()
	{
		return next;
	}

	@Override
	public ResizableList setNext(ResizableList value)
	{
		// Returning this lets nested calls build the chain, so A.setNext(B.setNext(C)) yields A,
		// then B, then C.
		next = value;
		return this;
	}

	@Override
	public int classify(XmlNode node)
	{
		// The first link that accepts the node supplies the type code.
		if (element != null && element.canParse(node))
		{
			return element.getType();
		}
		else
		{
			if (getNext() != null)
			{
				return getNext().classify(node);
			}
		}
		// no rule in the chain accepts the node
		return 4;
	}
}
