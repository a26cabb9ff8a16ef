/*
 * Marker identifier node that holds a text value; accept passes the node to the visitor's overload
 * for this type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public class TextNode extends Identifier implements Marker
{
	public TextNode(String text)
	{
		super(text);
	}

	@Override
	public void accept(NodeVisitor visitor)
	{
		visitor.visit(this);
	}
}
