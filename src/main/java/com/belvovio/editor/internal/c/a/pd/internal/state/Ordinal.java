package com.belvovio.editor.internal.c.a.pd.internal.state;

/**
 * Marks a field or member with its position among its type's declarations, for the engine's API
 * documentation; carries no behaviour. Callers give the position as value or index.
 */
public @interface Ordinal
{
	int value() default 0;

	int index() default 0;
}
