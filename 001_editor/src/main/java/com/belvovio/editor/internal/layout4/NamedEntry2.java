/*
 * Holds a settable name and a child list that the constructor creates and that is never replaced.
 */
package com.belvovio.editor.internal.layout4;

final class NamedEntry2 {
	private String name;
	private ChildList children;

	public NamedEntry2() {
		children = new ChildList();
	}

	public final String getName() {
		return name;
	}

	public final void setName(String value) {
		name = value;
	}

	public final ChildList getChildren() {
		return children;
	}

}
