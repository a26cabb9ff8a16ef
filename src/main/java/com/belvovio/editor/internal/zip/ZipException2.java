/*
 * Checked exception for zip failures, with optional message and cause.
 */
package com.belvovio.editor.internal.zip;

public class ZipException2 extends Exception
{
	public ZipException2() { }
	
	public ZipException2(String message) { super(message); }

	public ZipException2(String message, Exception inner) { super(message, inner); }
}
