package com.belvovio.editor.internal.c.a.pd.internal.annotations;

/**
 * Marks a getter or setter with the name of the .NET property it stands for; carries no behaviour.
 */
public @interface Property
{
	String name();
}
