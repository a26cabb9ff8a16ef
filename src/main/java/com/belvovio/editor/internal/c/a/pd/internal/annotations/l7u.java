package com.belvovio.editor.internal.c.a.pd.internal.annotations;

/**
 * Marks a declaration for the engine's API documentation; carries no behaviour.
 */
public @interface l7u
{
	boolean lI() default false;

	String lb() default "";

	String ld() default "";

	String lf() default "";

	String lj() default "";

	String lt() default "";

	String lu() default "";
}
