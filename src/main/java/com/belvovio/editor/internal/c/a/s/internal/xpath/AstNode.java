package com.belvovio.editor.internal.c.a.s.internal.xpath;

/**
 * Base of the nodes of a parsed XPath expression: each node reports its kind and the kind of
 * result it yields.
 */
public abstract class AstNode
{
	public abstract int getKind();

	public abstract int getResultKind();
}
