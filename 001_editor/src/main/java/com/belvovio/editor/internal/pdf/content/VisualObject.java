package com.belvovio.editor.internal.pdf.content;

/**
 * Visual object of the DOM model.
 */
public abstract class VisualObject
{
	/**
	 * Get or set parent node.
	 */
	private ContainerNode parent;

	/**
	 * Objects are visible by default.
	 */
	public ContainerNode getParent()
	{
		return parent;
	}

	public void setParent(ContainerNode val)
	{
		parent = val;
	}

	/**
	 * Indicates if visual object is visible.
	 */
	private boolean isVisible = true;

	/**
	 * Indicates if visual object is visible.
	 */
	public boolean isVisible()
	{
		return isVisible;
	}

	public void setVisible(boolean val)
	{
		isVisible = val;
	}

	/**
	 * The method to call Accept(this) from your visitor.
	 */
	public abstract void accept(ContentVisitor visitor) throws Exception;
}
