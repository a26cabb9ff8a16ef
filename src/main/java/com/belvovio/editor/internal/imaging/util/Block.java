/*
 * Holds a name, a boxed size and an ItemHolder list that starts empty and is handed out directly,
 * so callers add items in place.
 */
package com.belvovio.editor.internal.imaging.util;

import java.util.ArrayList;
import java.util.List;

class Block {
	private List<ItemHolder> items;
	private String name;
	private Long size;

	public Block()
	{
		items = new ArrayList<ItemHolder>();
	}

	public List<ItemHolder> getItems() {
		return items;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSize(Long size) {
		this.size = size;
	}
}
