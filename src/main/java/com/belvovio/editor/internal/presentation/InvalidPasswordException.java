package com.belvovio.editor.internal.presentation;

/**
 * Thrown when the password given for an encrypted PowerPoint 97-2003 file is empty, too long or
 * wrong.
 */
public class InvalidPasswordException extends PptException
{
	public InvalidPasswordException(String message)
	{
		super(message);
	}
}
