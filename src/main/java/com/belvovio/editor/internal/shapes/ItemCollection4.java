/*
 * Keeps `CachedValue` items in the inherited `InnerList`. `get` routes through `itemAt`, so both
 * read paths apply the same cast.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

class ItemCollection4 extends CollectionBase {
	public CachedValue itemAt(int index) {
		return (CachedValue) InnerList.get(index);
	}

	public void add(CachedValue value) {
		ListUtil.add(InnerList, value);
	}

	@Override
	public Object get(int index) {
		return this.itemAt(index);
	}
}
