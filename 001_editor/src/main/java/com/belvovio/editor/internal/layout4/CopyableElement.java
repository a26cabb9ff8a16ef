package com.belvovio.editor.internal.layout4;

/** 
 Base class for copyable elements.
*/
abstract class CopyableElement extends ExtensionHolder implements Cloneable
{
	/** 
	 Makes a copy of the element.
	 
	 @return A copied element.
	*/
	final CopyableElement copy()
	{
		// The clone shares every field at first. Attributes and extensions are then replaced with
		// copies so edits to the copy stay off the original.
		CopyableElement copy = (CopyableElement)this.memberwiseClone();
		copy.attributes = this.attributes.copy();
		copy.setExtensions(this.copyExtensions());

		return copy;
	}

	/** 
	 Gets a kind identifier.
	*/
	abstract int getKind();

	private PropertyFlags attributes = new PropertyFlags();

	/** 
	 Gets the attributes holder.
	*/
	final PropertyFlags getAttributes()
	{
		return attributes;
	}

	private Object memberwiseClone()
	{
		try
		{
			return this.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// Cannot happen while this class implements Cloneable.
			throw new IllegalStateException(e);
		}
	}
}
