/*
 * Adds a message string to ImageCache and returns it from getMessage.
 */
package com.belvovio.editor.internal.css.internal.values;

import com.belvovio.editor.internal.dotnet.System2.ImageCache;

public class TextException extends ImageCache
{
	private String message;

	public TextException(String message)
	{
		this.message = message;
	}

	public final String getMessage()
	{
		return this.message;
	}
}
