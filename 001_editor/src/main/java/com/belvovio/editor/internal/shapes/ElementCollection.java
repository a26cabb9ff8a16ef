/*
 * Typed view over the inherited inner list: items go in through a list helper and come back cast
 * to CollectionItem, with get routed through itemAt.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;

class ElementCollection extends CollectionBase
{
	public CollectionItem itemAt(int index)
	{
		return (CollectionItem)this.InnerList.get(index);
	}

	public void add(CollectionItem value)
	{
		com.belvovio.editor.internal.vendor.office.shapes.runtime.system.collections.ListUtil.add(this.InnerList, value);
	}
	
	@Override
	public Object get(int index) 
	{
		return itemAt(index);
	}
};
