/*
 * Stores MutablePoint transforms in the inner list of CollectionBase. Its constructor can only be
 * called from this package. get_Item casts through getTransform, so every item comes back as a
 * MutablePoint.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.collections2.CollectionBase;

//Represents a collection of transforms  
public class TransformCollection extends CollectionBase
{
	TransformCollection()
	{
	}

	public final void addTransform(MutablePoint transform)
	{
		getInnerList().addItem(transform);
	}
	public final MutablePoint getTransform(int index)
	{
		return (MutablePoint)getInnerList().get_Item(index);
	}

	@Override
	public Object get_Item(int index)
	{
		return getTransform(index);
	}
}
