package com.belvovio.editor.internal.c.a.pd.internal.html;

/**
 * Marks the API version a type or member belongs to.
 */
public @interface ApiVersion
{
	int value();
}
