package com.belvovio.editor.internal.c.a.s.internal.decoding;

/// <summary>
/// Defines interface for value resolver.
/// </summary>
public interface ValueResolver
{
	/// <summary>
	/// Resolves decoded text for specified text value.
	/// </summary>
	/// <param name="source">The source object.</param>
	/// <param name="txt">The text value.</param>
	/// <returns>Decoded text.</returns>
	DecodedText resolve(Object source, TextValue txt);
}
