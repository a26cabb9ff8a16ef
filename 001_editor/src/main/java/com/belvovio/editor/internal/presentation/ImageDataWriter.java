/*
 * Writes one stored font data entry, picked by index, to an output stream. write wraps the
 * destination in a deferred writer run by StreamUtils, which calls back into writeItem with a
 * seekable stream.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.streams4.DeferredStreamWriter;
import com.belvovio.editor.internal.c.a.s.internal.streams4.StreamUtils;

import java.io.OutputStream;

class ImageDataWriter extends BaseOutputFile {
	private final EmbeddedFontData source;
	private final int itemIndex;

	public ImageDataWriter(EmbeddedFontData source, int offset) {
		this.source = source;
		itemIndex = offset;
	}

	@Override
	public void write(OutputStream destFile) {
		StreamUtils.execute(new DeferredStreamWriter(destFile) {
			@Override
			public void writeContent(SeekableStream x) {
				ImageDataWriter.this.writeItem(x);
			}
		});
	}

	@Override
	void writeItem(SeekableStream writer) {
		// The map entry must be a byte array; the whole array is written from offset zero.
		byte[] data = (byte[]) source.getTrueTypeDataMap().get_Item(itemIndex);
		writer.write(data, 0, data.length);
	}
}
