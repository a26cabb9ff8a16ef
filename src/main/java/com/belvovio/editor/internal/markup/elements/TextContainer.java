/*
 * Gives callers access to a text body held as ShapeGroupProperties.
 */
package com.belvovio.editor.internal.markup.elements;

public interface TextContainer
{
	ShapeGroupProperties getTextBody();
}
