package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Image settings: a flag and a label.
 */
public class ImageSettings extends PropertyBase
{
	/**
	 * Indicates if this is the primary image.
	 */
	public boolean isPrimary;

	/**
	 * The label.
	 */
	public String label;

	/**
	 * Copies the values of this instance to the specified instance.
	 * 
	 * @param instance The instance.
	 */
	public void copyTo(ImageSettings instance)
	{
		if (instance == null)
		{
			instance = new ImageSettings();
		}

		instance.isPrimary = this.isPrimary;
		instance.label = this.label;
	}

	/**
	 * Creates a copy of current instance.
	 * 
	 */
	public ImageSettings copy()
	{
		ImageSettings result = new ImageSettings();
		copyTo(result);
		return result;
	}

	/**
	 * Creates a new object that is a copy of the current instance.
	 * 
	 */
	@Override
	public Object clone()
	{
		// The instance is built through copy(), so Object.clone and CloneNotSupportedException are
		// never involved.
		return copy();
	}

	/**
	 * Equality covers exactly the two fields that copyTo copies, so a new field must be added in
	 * both places.
	 */
	private boolean areSame(final ImageSettings other)
	{
		if (other.isPrimary != this.isPrimary)
		{
			return false;
		}

		if (!ObjectHelper.areEqual(other.label, this.label))
		{
			return false;
		}

		return true;
	}

	/**
	 * Determines whether the specified object is equal to the current object.
	 * 
	 * @param obj The object to compare with the current object.
	 */
	@Override
	public boolean equals(final Object obj)
	{
		// A null argument returns false before any cast is tried.
		if (ObjectHelper.areSame(null, obj))
		{
			return false;
		}

		if (ObjectHelper.areSame(this, obj))
		{
			return true;
		}

		if (!(obj instanceof ImageSettings))
		{
			return false;
		}

		return areSame((ImageSettings)obj);
	}

	/**
	 * Creates a copy of current instance.
	 */
	@Override
	public Object Clone()
	{
		return copy();
	}

	/**
	 * Copies the values of current instance to the specified instance.
	 * 
	 * @param instance The instance.
	 */
	@Override
	public void CloneTo(Object instance)
	{
		// An argument that is not an ImageSettings causes a ClassCastException here.
		copyTo((ImageSettings)instance);
	}
}
