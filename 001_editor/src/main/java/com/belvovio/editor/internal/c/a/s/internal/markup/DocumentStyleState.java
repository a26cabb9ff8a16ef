/*
 * Mutable style holder for one node: a string property map, an owner node that callers set, a
 * WhitespaceFilter created up front, and a boolean flag that starts false.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public class DocumentStyleState {

	private Dictionary<String, String> properties = new Dictionary<String, String>();
	protected NodeWrapper owner;
	protected WhitespaceFilter styleSet = new WhitespaceFilter();
	private boolean flag = false;

	/**
	 * Returns the map itself, so callers edit the properties in place.
	 */
	public final Dictionary<String, String> getProperties() {
		return properties;
	}

	public final NodeWrapper getOwner() {
		return owner;
	}

	public final void setOwner(NodeWrapper value) {
		owner = value;
	}

	public final WhitespaceFilter getStyleSet() {
		return styleSet;
	}

	public final void setFlag(boolean value) {
		flag = value;
	}

	public final boolean isFlag() {
		return flag;
	}
}
