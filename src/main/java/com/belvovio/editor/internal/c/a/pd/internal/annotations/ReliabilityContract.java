package com.belvovio.editor.internal.c.a.pd.internal.annotations;

/**
 * Marks a declaration for the engine's API documentation; carries no behaviour.
 */
public @interface ReliabilityContract
{
	int cer() default 0;

	int consistency() default 0;
}
