package com.belvovio.editor.internal.c.a.pd.internal.annotations;

/**
 * A reliability contract (the consistency guaranteed and how the member may fail); carries no
 * behaviour.
 */
public @interface ExecutionContract
{
	int consistency() default 0;
	int failureMode() default 0;
}
