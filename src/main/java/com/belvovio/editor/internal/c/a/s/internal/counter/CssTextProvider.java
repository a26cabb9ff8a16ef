package com.belvovio.editor.internal.c.a.s.internal.counter;

/**
 * Creates "cssText" getter.
 * 
 */
public interface CssTextProvider
{
	/**
	 * Gets the CSS text.
	 * 
	 * @return The cssText value.
	 */
	String getCssText();
}
