/*
 * Declares how a source object and a TextException are resolved into an EncodedText.
 */
package com.belvovio.editor.internal.css.internal.values;

public abstract interface Resolver
{
	public abstract EncodedText resolve(Object source, TextException text);
}
