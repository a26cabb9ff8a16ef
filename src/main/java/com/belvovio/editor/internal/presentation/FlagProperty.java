/*
 * Adds a visibility flag, true by default, to a component container.
 */
package com.belvovio.editor.internal.presentation;

class FlagProperty extends ComponentContainer {

	private boolean visible = true;

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean value) {
		visible = value;
	}

}
