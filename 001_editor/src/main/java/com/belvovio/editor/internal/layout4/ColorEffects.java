/*
 * Holds a set of colour values, colour modifiers, a label and an id, along with inherited
 * extensions. Plain getters and setters share the arrays by reference. cloneDeep builds a copy
 * that owns new arrays with copied elements and freshly copied extensions, so changing the copy's
 * elements leaves the source untouched.
 */
package com.belvovio.editor.internal.layout4;

final class ColorEffects extends ExtensionHolder implements Cloneable
{
	private ColorValue[] colorValues;

	private ColorModifier[] modifiers;

	private String label;

	private String id;

	/**
	 * Starts from a shallow clone so that label, id and any other fields carry over. It then
	 * replaces each reference field that the clone would otherwise share with the original. A null
	 * array stays null in the copy. A null element inside a non-null array would throw
	 * NullPointerException when copy is called on it.
	 */
	final ColorEffects cloneDeep()
	{
		/* get a field-by-field copy of the object */
		ColorEffects copy = ((ColorEffects) memberwiseClone());

		if (this.colorValues != null)
		{
			// The copy gets a new array of the same length, so resizing or reassigning slots in
			// one object never shows in the other.
			copy.colorValues = new ColorValue[this.colorValues.length];
			for (int index = 0; index < this.colorValues.length; index++)
				copy.colorValues[index] = this.colorValues[index].copy();
		}

		if (this.modifiers != null)
		{
			copy.modifiers = new ColorModifier[this.modifiers.length];
			for (int index = 0; index < this.modifiers.length; index++)
				copy.modifiers[index] = this.modifiers[index].copy();
		}

		// Overwrites the extension reference that the shallow clone shared with whatever
		// copyExtensions returns.
		copy.setExtensions(this.copyExtensions());

		return copy;
	}

	/**
	 * Returns the stored array itself, so a caller that writes into it changes this object.
	 */
	final ColorValue[] getColorValues()
	{
		return this.colorValues;
	}

	final void setColorValues(
			ColorValue[] value)
	{
		this.colorValues = value;
	}

	final ColorModifier[] getModifiers()
	{
		return this.modifiers;
	}

	final void setModifiers(
			ColorModifier[] value)
	{
		this.modifiers = value;
	}

	final String getLabel()
	{
		return this.label;
	}

	final void setLabel(
			String value)
	{
		this.label = value;
	}

	final String getId()
	{
		return this.id;
	}

	final void setId(
			String value)
	{
		this.id = value;
	}

	/**
	 * Creates a shallow copy of the current Object.
	 *
	 * <return>Returns the object copy.</return>
	 */
	private Object memberwiseClone()
	{
		try
		{
			return this.clone();
		}
		catch (CloneNotSupportedException e)
		{
			/* cannot happen, this class implements Cloneable */
			throw new IllegalStateException(e);
		}
	}
}
