/*
 * Declares a single accessor that returns a ShapeGroupProperties content object.
 */
package com.belvovio.editor.internal.markup.elements;

public interface ContentProvider2
{
	ShapeGroupProperties getContent();
}
