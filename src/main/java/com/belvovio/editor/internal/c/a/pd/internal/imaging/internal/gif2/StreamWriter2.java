/*
 * Contract for an object that writes its own contents to a given stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2;

import com.belvovio.editor.internal.io.streams.Stream2;

public interface StreamWriter2 {
	void write(Stream2 stream);
}
