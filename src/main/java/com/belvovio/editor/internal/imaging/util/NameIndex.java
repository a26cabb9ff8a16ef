package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class NameIndex {
	private final List<NamedList> items;

	private final List<String> names;
	
	private final Dictionary<String, Object> index;
	
	/// <summary>
	/// Initializes a new instance of the <see cref="NameIndex"/> class.
	/// </summary>
	/// <param name="items">The items.</param>
	public NameIndex(List<NamedList> items){
		this.items = items;
		index = new Dictionary<String, Object>(items.size());
		names = new List<String>(items.size());
		for (int i = 0; i < items.size(); i++) {
			NamedList item = items.get_Item(i);
			names.addItem(item.getName());
			index.addItem(item.getName(), null);
		}
	}
	
	/// <summary>
	/// Gets a value indicating whether [contains] [the specified name].
	/// </summary>
	/// <param name="name">The name.</param>
	/// <value>
	///   <c>true</c> if [contains] [the specified name]; otherwise, <c>false</c>.
	/// </value>
	public final boolean containsName(String name) {
		if (name == null)
			return false;
		return index.containsKey(name);
	}

	/// <summary>
	/// Gets the count.
	/// </summary>
	/// <value>
	/// The count.
	/// </value>
	public final int getCount() {
		return items.size();
	}

	/// <summary>
	/// Gets the item at the specified index.
	/// </summary>
	/// <param name="index">The index.</param>
	/// <value>
	/// The item.
	/// </value>
	public final NamedList getItem(int index) {
		return items.get_Item(index);
	}
}
