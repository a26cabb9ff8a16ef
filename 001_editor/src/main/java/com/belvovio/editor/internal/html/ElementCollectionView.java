/*
 * Presents an existing NodeSet as an element collection. Count, indexed access and enumeration
 * pass straight to the set, and createElement looks a name up in the set through
 * HtmlElementCollection.findByIdOrName.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.NodeSet;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;

public class ElementCollectionView extends ElementFactory
{
	/**
	 * Held by reference, so each call sees the set's current contents.
	 */
	private final NodeSet source;

	public ElementCollectionView(NodeSet source) {
		this.source = source;
	}

	@Override
	public ValueNode2 item(int index) {
		return source.item(index);
	}

	@Override
	public int getCount() {
		return source.getCount();
	}

	@Override
	public IGenericEnumerator<ValueNode2> iterator() {
		return source.iterator();
	}

	@Override
	public XmlNode2 createElement(String name) {
		return HtmlElementCollection.findByIdOrName(source, name);
	}
}
