/*
 * Generic interface whose only member is a redeclared equals(Object).
 */
package com.belvovio.editor.internal.dotnet.System2;

public interface CommentBuffer<T>
{
	// Methods
	@Override
	boolean equals(Object b);
}
