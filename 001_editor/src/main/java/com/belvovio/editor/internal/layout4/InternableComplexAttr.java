package com.belvovio.editor.internal.layout4;

/**
 * Base class for complex attributes that notify their owner before changing.
 */
public abstract class InternableComplexAttr
{
	/**
	 * Subclasses call this before mutating. The owner detaches, then the link is dropped, so later
	 * changes to the same object notify nobody.
	 */
	protected void notifyChanging()
	{
		if (owner != null)
		{
			owner.detachFromOwner();
			owner = null;
		}
	}

	private AttributeSet2 owner;
	final void setOwner(AttributeSet2 value)
	{
		owner = value;
	}

	final void clearOwner()
	{
		owner = null;
	}
}
