package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * A font entry whose data is held in memory (an embedded or downloaded font file), the in-memory
 * counterpart of {@link FontFile}.
 */
public class FontFileReader extends FontEntry {
	private final byte[] data;

	/**
	 * Initializes a new instance for the bytes of a font file.
	 *
	 * @param data Content of the font file.
	 */
	public FontFileReader(byte[] data) {
		this.data = data;
	}

	/**
	 * Gets the bytes of the font file.
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * Opens a read-only stream over the font bytes.
	 *
	 * @return Font file stream.
	 */
	@Override
	public Stream2 getFontData() {
		return new MemoryStream2(data, false);
	}

	@Override
	public int getFileSize() {
		return data == null ? 0 : data.length;
	}

	@Override
	public boolean exists() {
		return data != null;
	}
}
