/*
 * Abstract element base whose subclasses must supply primary and secondary property objects;
 * extension properties are null unless a subclass overrides them.
 */
package com.belvovio.editor.internal.markup.elements;

public abstract class ChartShapeBase extends TextElementBase {

	public abstract NonVisualDrawingProps3 getPrimaryProperties();

	public abstract TextBoxShape getSecondaryProperties();

	/**
	 * The null default means callers must treat absent extension properties as normal.
	 */
	public PresentationPicture getExtensionProperties() {
		return null;
	}

}
