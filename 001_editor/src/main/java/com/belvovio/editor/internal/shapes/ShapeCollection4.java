/*
 * Typed list of ShapeItem entries backed by CollectionBase's InnerList. The untyped get delegates
 * to getItem, so both accessors return the same object.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

class ShapeCollection4 extends CollectionBase
{
	public ShapeItem getItem(int index)
	{
		return InnerList.get(index);
	}

	void addItem(ShapeItem shape)

	{
		ListUtil.add(InnerList, shape);
	}

	@Override
	public Object get(int index)
	{
		return getItem(index);
	}

}
