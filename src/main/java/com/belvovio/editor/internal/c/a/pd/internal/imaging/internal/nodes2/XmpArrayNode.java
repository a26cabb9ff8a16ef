package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
  Represents an array node.
 
*/
public class XmpArrayNode
	extends XmpNode
{
	/// <summary>
	/// The child nodes list.
	/// </summary>
	private final ObjectList<XmpNode> children;

	/// <summary>
	/// Initializes a new instance of the <see cref="XmpArrayNode"/> class.
	/// </summary>
	public XmpArrayNode()
	{
		// The kind is fixed to ArrayContainer, and XmpNode gives subclasses no way to change it
		// later.
		super(XmpContainerKind.ArrayContainer);

		this.children = new ObjectList<XmpNode>();
	}

	/** 
	 Adds the child node.
	 
	 @param element The child node.
	*/
	public void addChild(XmpNode element)
	{
		// Null children are rejected. Duplicates are not, so the same node may be added more than
		// once.
		if (element == null)
		{
			throw new ArgumentNullException("element");
		}

		this.children.addItem(element);
	}

	/** 
	 Removes the child node.
	 
	 @param element The child node.
	 @return <c>true</c> if child was removed.
	*/
	public boolean removeChild(XmpNode element)
	{
		// A node that is not present returns false without attempting a removal.
		if (this.children.containsItem(element))
		{
			return this.children.removeItem(element);
		}

		return false;
	}

	/**
	 Clears the array node.
	*/
	public void clearChildren()
	{
		this.children.clear();
	}

	/**
	 Gets the childrens of the array node.
	 
	 @return The array of child nodes.
	*/
	public XmpNode[] getChildren()
	{
		return this.children.toArray(new XmpNode[0]);
	}

	/**
	 Gets the number of childrens of the array node.
	 
	 @return The number of childrens.
	*/
	public int getChildCount()
	{
		return this.children.size();
	}
}
