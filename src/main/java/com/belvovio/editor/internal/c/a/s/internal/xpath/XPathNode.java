/*
 * Holds one node of a parsed XPath tree: a type code, an inner node, a namespace, a local name and
 * a position number. getKind is fixed at 0 and getResultKind at 3. Of these fields, only inner and
 * name can change after construction.
 */
package com.belvovio.editor.internal.c.a.s.internal.xpath;

public class XPathNode extends AstNode
{
	private int type;
	private AstNode inner;
	private String namespace;
	private String localName;
	private int position;
	protected boolean flagged;
	/**
	 * Starts empty and changes only through setName.
	 */
	private String name = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.EMPTY;

	public XPathNode(int type, AstNode inner, String namespace, String localName, int position)
	{
		this.type = type;
		this.inner = inner;
		this.namespace = namespace;
		this.localName = localName;
		this.position = position;
	}

	public XPathNode(int type, AstNode inner)
	{
		// Uses an empty namespace, an empty local name and position 9, and sets flagged, which the
		// full constructor leaves false.
		this(type, inner, com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.EMPTY, com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.EMPTY, 9);
		flagged = true;
	}

	@Override
	public int getKind()
	{
		return 0;
	}

	@Override
	public int getResultKind()
	{
		return 3;
	}

	public final AstNode getInner()
	{
		return inner;
	}

	public final void setInner(AstNode value)
	{
		inner = value;
	}

	public final String getNamespace()
	{
		return namespace;
	}

	public final String getLocalName()
	{
		return localName;
	}

	public final int getPosition()
	{
		return position;
	}

	public final int getType()
	{
		return type;
	}

	public final boolean isFlagged()
	{
		return flagged;
	}

	public final String getName()
	{
		return name;
	}

	public final void setName(String value)
	{
		name = value;
	}
}
