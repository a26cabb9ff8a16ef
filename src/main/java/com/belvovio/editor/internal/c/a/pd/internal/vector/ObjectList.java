/*
 * Wraps a list of image records; the no-argument constructor backs it with a LinkedList, so get by
 * index walks the list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.vector;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ListWrapper;

import java.util.LinkedList;
import java.util.List;

public class ObjectList extends ListWrapper {
	public ObjectList(List<Object> lst) {
		super(lst);
	}

	public ObjectList() {
		super(new LinkedList<Object>());
	}
}
