package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Contains a name to font file mapping entry for a specific font.
 * 
 */
public class FontFile extends FontEntry {
	private final String path;

	/**
	 * Gets the path to the font file.
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Initializes a new instance of the FontFile class for the filename pointing
	 * to the actual font file on disk.
	 * 
	 * @param path Filename of the font file.
	 */
	public FontFile(String path) {
		this.path = path;
	}

	/**
	 * Opens a font resource stream for reading.
	 * 
	 * @return Font file stream.
	 */
	@Override
	public Stream2 getFontData() {
		// Each call opens a new stream on the file.
		return FileOperations.openRead(path);
	}

	/**
	 * Returns the size of the file used as the source data for this instance.
	 * 
	 * @return Size of the file used as source data for this font.
	 */
	@Override
	public int getFileSize() {
		// A null or missing path reports size 0 instead of failing.
		if (!exists())
			return 0;

		// The length is cast to int, so files longer than 2^31-1 bytes wrap around.
		return (int) new FileInfo2(path).getLength();
	}

	/**
	 * Determines whether the font data is avaliable.
	 * 
	 * @return bool True if the data is vailable.
	 */
	@Override
	public boolean exists() {
		// A null path counts as a missing file.
		if (path == null)
			return false;
		
		return FileOperations.fileExists(path);
	}
}
