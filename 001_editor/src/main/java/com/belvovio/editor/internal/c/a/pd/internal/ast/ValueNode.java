/*
 * AST node that wraps one optional expression, set through the constructor or the setter; accept
 * hands the node to the visitor's overload for this type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public class ValueNode extends Node
{
	private ExpressionNode value;

	public ExpressionNode getValue()
	{
		return value;
	}

	public void setValue(ExpressionNode value)
	{
		this.value = value;
	}

	public ValueNode()
	{
	}

	public ValueNode(ExpressionNode value)
	{
		this.value = value;
	}

	@Override
	public void accept(NodeVisitor visitor)
	{
		visitor.visit(this);
	}
}
