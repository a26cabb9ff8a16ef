package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes2;

/**
  The base class for all nodes.
 
*/
public abstract class XmpNode
{
	/// <summary>
	/// The kind of the node.
	/// </summary>
	private int kind;

	/// <summary>
	/// Initializes a new instance of the <see cref="XmpNode"/> class.
	/// </summary>
	/// <param name="kind">The kind of node.</param>
	protected XmpNode(int kind)
	{
		// The kind holds one of the XmpContainerKind values. It is set only here, because setKind
		// is private.
		this.kind = kind;
	}

	/**
	 Gets the type of the container.

	 @return The type of the container.
	*/
	public int getKind()
	{
		return kind;
	}

	/**
	 Sets the type of the container.

	 @param value The type of the container.
	*/
	private void setKind(int value)
	{
		kind = value;
	}
}
