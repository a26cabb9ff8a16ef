/*
 * Unchecked exception for an invalid field state; it carries only a message.
 */
package com.belvovio.editor.internal.layout4;

final class InvalidFieldStateException extends IllegalStateException
{
	InvalidFieldStateException(String message)
	{
		super(message);
	}
}
