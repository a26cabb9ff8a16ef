package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes2;

/**
 Represents a qualified node of the XMP Schema.
 
*/
public class XmpQualifiedNode
	extends XmpNode
{
	/** The sort order of the node. */
	private int sortOrder;

	/// <summary>
	/// The name of the node.
	/// </summary>
	private String name;

	/// <summary>
	/// The value of the node.
	/// </summary>
	private String value;

	/// <summary>
	/// Initializes a new instance of the <see cref="XmpQualifiedNode"/> class.
	/// </summary>
	public XmpQualifiedNode()
	{
		// Qualified nodes are always of Simple kind. The name and value stay null and the sort
		// order stays 0 until set.
		super(XmpContainerKind.SimpleContainer);
	}

	/**
	 Gets the sort order of the node.
	 
	 @return The sort order number.
	*/
	public int getSortOrder()
	{
		return this.sortOrder;
	}

	/**
	 Sets the sort order of the node.
	 
	 @param value The sort order number.
	*/
	public void setSortOrder(int value)
	{
		this.sortOrder = value;
	}

	/**
	 Gets the name of the node.

	 @return The node name.
	*/
	public String getName()
	{
		return this.name;
	}

	/**
	 Sets the name of the node.

	 @param value The node name.
	*/
	public void setName(String value)
	{
		// There is no validation here. XmpStructureNode keys an element by its name at add time,
		// so renaming it afterwards leaves the old key in place.
		this.name = value;
	}

	/**
	 Gets the value of the node.
	 
	 @return The node value.
	*/
	public String getValue()
	{
		return this.value;
	}

	/**
	 Sets the value of the node.

	 @param value The node value.
	*/
	public void setValue(String value)
	{
		this.value = value;
	}

}
