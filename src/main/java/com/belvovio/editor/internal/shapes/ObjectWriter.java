/*
 * Declares a disposable writer that writes to a given stream and can be flushed.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

interface ObjectWriter extends IDisposable
{
	/**
	 * The target is an InputStreamSource, and any exception may escape.
	 */
	void writeTo(InputStreamSource outputStream) throws Exception;
	
	void flush();
}
