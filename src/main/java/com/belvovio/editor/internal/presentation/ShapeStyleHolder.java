/*
 * Holds one ItemGroup as a settable target on top of ContentBase; the getter returns the last
 * value set, which is null until the setter is first called.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ItemGroup;

class ShapeStyleHolder extends ContentBase {
	private ItemGroup target;

	public ItemGroup getTarget() {
		return this.target;
	}

	public void setTarget(ItemGroup value) {
		this.target = value;
	}
}
