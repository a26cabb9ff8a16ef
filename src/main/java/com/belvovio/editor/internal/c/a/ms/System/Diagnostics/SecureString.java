package com.belvovio.editor.internal.c.a.ms.System.Diagnostics;

/**
 * Carries no data; ProcessStartInfo only stores and returns the reference.
 */
public class SecureString
{
	// Placeholder type; stores nothing.
}
