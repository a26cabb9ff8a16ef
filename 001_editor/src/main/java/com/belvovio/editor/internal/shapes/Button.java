/*
 * A shape built on a shape collection, with font settings drawn from that collection's font host.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Represents a button control.
 */
public class Button extends Shape {

	boolean visible = true;

	Button(ShapeCollection wrapper) {
		super(wrapper, 7, wrapper);
		this.fontSettings = new FontSettingCollection(wrapper.getFontHost(), this);
	}


	void copyFrom(Button button, CopyOptions options) throws Exception {
		super.copyFrom(button, options);
	}
}
