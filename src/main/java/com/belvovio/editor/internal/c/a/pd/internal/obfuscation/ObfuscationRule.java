package com.belvovio.editor.internal.c.a.pd.internal.obfuscation;

/**
 * Tells the obfuscator which feature to apply to the marked type or member, or, with exclude, to
 * leave it out; carries no behaviour at run time.
 */
public @interface ObfuscationRule
{
	String feature() default "";

	boolean exclude() default true;
}
