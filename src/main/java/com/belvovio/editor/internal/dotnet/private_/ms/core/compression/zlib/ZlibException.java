/*
 * Unchecked exception for zlib failures, with or without a message.
 */
package com.belvovio.editor.internal.dotnet.private_.ms.core.compression.zlib;

public class ZlibException extends RuntimeException
{
	public ZlibException()
	{
	}

	public ZlibException(String message)
	{
		super(message);
	}
}
