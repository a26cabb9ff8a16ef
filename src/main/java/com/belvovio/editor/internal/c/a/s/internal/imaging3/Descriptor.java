package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Descriptor holding an enabled flag, an index and a label.
 */
public class Descriptor extends PropertyBase
{
	/**
	 * Enabled state of the descriptor.
	 */
	public boolean enabled;
	/**
	 * Index of the descriptor.
	 */
	public int index;
	/**
	 * Label of the descriptor.
	 */
	public String label;

	/**
	 * Copies properties from current object into the destination object.
	 * @param destObject The destination object.
	 */
	public void copyTo(Descriptor destObject)
	{
		// label is shared by reference. String is immutable, so the copy stays independent.
		destObject.enabled = this.enabled;
		destObject.index = this.index;
		destObject.label = this.label;
	}

	/**
	 * Creates a copy of this object.
	 * @return A copy of this object.
	 */
	public Descriptor copy()
	{
		Descriptor result = new com.belvovio.editor.internal.c.a.s.internal.imaging3.Descriptor();
		this.copyTo(result);
		return result;
	}

	@Override
	public Object clone()
	{
		Object tempVar = this.copy();
		// copy() always returns a new instance, so the first branch is always taken.
		return (Object)((tempVar instanceof Object) ? tempVar : null);
	}

	/**
	 * Checks whether the specified object matches current
	 * @param obj The object to check.
	 * @return The result of comparison.
	 */
	private boolean matchesFields(Descriptor obj)
	{
		boolean result = (obj.enabled == this.enabled) && (obj.index == this.index) 
			&& (ObjectHelper.areEqual(obj.label, this.label));
		return result;
	}

	/**
	 * Determines whether the specified object is equal to this instance; otherwise, false.
	 * @param obj The specified object.
	 * @return The comparison result.
	 */
	@Override
	public boolean equals(Object obj)
	{
		// With assertions enabled, a null argument fails here instead of returning false below.
		assert (obj != null);
		if (ObjectHelper.areSame((Object)(null), obj))
		{
			return false;
		}
		else if (ObjectHelper.areSame(this, obj))
		{
			return true;
		} 
		else if (!(obj instanceof Descriptor))
		{
			return false;
		}
		else
		{
			com.belvovio.editor.internal.c.a.s.internal.imaging3.Descriptor castObj = (Descriptor)((obj instanceof Descriptor) 
				? obj : null);
			return this.matchesFields(castObj);
		}
	}

	/**
	 * Uses the same three fields as matchesFields, so equal descriptors hash alike. enabled true,
	 * index 2, label null gives (31*1+2)*31+0 = 1023.
	 */
	@Override
	public int hashCode()
	{
		int prime = 31;
		int result = this.enabled ? 1 : 0;
		result = prime * result + this.index;
		result = prime * result + ((this.label != null) ? this.label.hashCode() : 0);
		return result;
	}

	/**
	 * @return Creates a copy of this object.
	 */
	@Override
	public Object Clone()
	{
		return this.copy();
	}

	/**
	 * Copies properties from current object into the destination object.
	 * @param destObject The destination object.
	 */
	@Override
	public void CloneTo(Object destObject)
	{
		// A destination that is not a Descriptor throws ClassCastException.
		this.copyTo((Descriptor)destObject);
	}
}
