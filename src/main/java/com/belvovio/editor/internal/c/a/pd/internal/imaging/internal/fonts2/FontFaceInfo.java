package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

/**
 * What a font catalog keeps of one face found in a font entry: the face's unique key (under which
 * the catalog stores it and the face is loaded again), its family name, the entry that holds it,
 * and whether it is preferred over an earlier face with the same key.
 */
public class FontFaceInfo {
	private final String key;
	private final String name;
	private final FontEntry file;
	private final boolean preferred;

	public FontFaceInfo(String key, String name, FontEntry file, boolean preferred) {
		this.key = key;
		this.name = name;
		this.file = file;
		this.preferred = preferred;
	}

	/**
	 * Gets the unique key of the face within the catalog.
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Gets the family name of the face.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the font entry the face is read from.
	 */
	public FontEntry getFile() {
		return file;
	}

	/**
	 * Gets whether this face replaces an earlier one with the same key.
	 */
	public boolean isPreferred() {
		return preferred;
	}
}
