package com.belvovio.editor.internal.c.a.pd.internal.annotations;

/**
 * Marks a declaration for the engine's API documentation; carries no behaviour.
 */
public @interface NetMapping
{
	String alias() default "";

	boolean mapped() default false;

	String matching() default "";

	String member() default "";

	String memberReference() default "";

	String reference() default "";

	String remarks() default "";
}
