package com.belvovio.editor.internal.c.a.pd.internal.annotations;

/**
 * Names the .NET member a Java method stands for (for example an indexer, "Chars"); carries no
 * behaviour.
 */
public @interface MemberName
{
	String value();
}
