package com.belvovio.editor.internal.c.a.pd.internal.state;

/**
 * Marks a type with the text template a debugger shows for its instances, such as "{CSSText}";
 * carries no behaviour. Callers give the template as value, format or template.
 */
public @interface FormatTemplate
{
	String value() default "";

	String format() default "";

	String template() default "";
}
