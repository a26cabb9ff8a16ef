/*
 * Exposes a memory stream together with a readable and settable auto-close flag.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.io2.MemoryStream2;

public interface WritableStream
{
	MemoryStream2 getStream();

	boolean getAutoClose();

	void setAutoClose(boolean value);
}
