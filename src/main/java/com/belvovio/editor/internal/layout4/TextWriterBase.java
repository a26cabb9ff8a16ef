/*
 * Declares the abstract text-output operations subclasses implement, and holds a code page 1252
 * object shared across them.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Base class for text writers.
 */
abstract class TextWriterBase
{
	/**
	 * Static and not final, so one instance is shared by every subclass, and reassigning it
	 * affects all of them.
	 */
	protected static com.belvovio.editor.internal.support.internal.CodePage codePage =
		com.belvovio.editor.internal.support.internal.CodePage.forCodePage(1252);

	protected TextWriterBase()
	{
	}

	abstract void writeValue(
		com.belvovio.editor.internal.support.internal.ByteStream2 value) throws Exception;

	abstract void writeChar(char value) throws Exception;

	abstract void write(String value) throws Exception;

	abstract void flush() throws Exception;
}
