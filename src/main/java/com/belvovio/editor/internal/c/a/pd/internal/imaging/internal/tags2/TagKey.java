package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt16;

/** 
 Provides address for a tag.
*/
public class TagKey implements Comparable
{

	/** 
	 Group number of the address.
	*/
	public final int group;

	/** 
	 Element number of the address.
	*/
	public final int element;

	/** 
	 Associated tag descriptor.
	*/
	public final TagDescriptor descriptor;

	/** 
	 Tag's human readable name.
	*/
	public final String label;

	/** 
	 Initializes an instance of <see cref="TagKey"/> class with given absolute address, descriptor and name.
	 
	 @param group Group number as an address component.
	 @param element Element number as an address component.
	 @param descriptor Descriptor for associated tag.
	 @param label Tag's human readable name.
	*/
	public TagKey(int group, int element, TagDescriptor descriptor, String label)
	{
		this.group = group;
		this.element = element;
		this.descriptor = descriptor;
		this.label = label;
	}

	/** 
	 Generates integer representation of the key's address.
	 
	 @return Integer representation of the key's address.
	*/

	public final int packedKey()
	{
		return ((group & 0xFFFF) << 16) | (element & 0xFFFF);
	}

	/** 
	 Compares key's address against another key.
	 
	 @param other Another key to compare against.
	 
	 @return Corresponding less than zero, zero or greater than zero value.
	*/
	public final int compareWith(TagKey other)
	{
		if (other == null)
		{
			throw new ArgumentNullException("other");
		}

		return (group == other.group) ? UInt16.compare(element, other.element) : UInt16.compare(group, other.group);
	}

	/** 
	 Compares the current instance with another object of the same type and returns an integer that indicates 
	 whether the current instance precedes, follows, or occurs in the same position in the sort order 
	 as the other object.
	 
	 @param obj An object to compare with this instance.
	 
	 @return A value that indicates the relative order of the objects being compared.
	*/
	@Override
	public int compareTo(Object obj)
	{
		return compareWith((TagKey)obj);
	}
}
