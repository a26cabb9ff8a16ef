package com.belvovio.editor.internal.c.a.pd.internal.annotations;

/**
 * Marks a declaration for the engine's API documentation; carries no behaviour.
 */
public @interface SourceMapping
{
	String arityName() default "";

	String bareName() default "";

	String fullName() default "";

	boolean mapped() default false;

	String matchKind() default "";

	String note() default "";

	String truncatedName() default "";
}
