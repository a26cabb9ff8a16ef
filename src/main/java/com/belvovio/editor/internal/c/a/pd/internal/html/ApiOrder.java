package com.belvovio.editor.internal.c.a.pd.internal.html;

/**
 * Marks the position of a type among its API siblings.
 */
public @interface ApiOrder
{
	int value();
}
