/*
 * Collects named stream entries in a ZipTarget set to level 5, and writes the finished archive to
 * the output stream only when flush is called.
 */
package com.belvovio.editor.internal.c.a.s.internal.streams;

import com.belvovio.editor.internal.c.a.s.internal.qu.ZipTarget;
import com.belvovio.editor.internal.io2.SeekableStream;

public class LzwWriter {
	private final ZipTarget encoder = new ZipTarget();
	private final SeekableStream output;
	
	public LzwWriter(SeekableStream output) {
		encoder.setLevel(5);
		this.output = output;
	}
	
	public final void writeEntry(String name, SeekableStream content) {
		encoder.addEntry(name, null, content);
	}
	
	public final void flush() {
		encoder.finish(output);
	}
}
