/*
 * Pairs a font family name with the path of its file, both fixed at construction, and carries a
 * loaded flag and a loaded font value that callers set separately.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables;

public class FontDescriptor {
	public final String getFamilyName() {
		return familyName;
	}

	public final String getFilePath() {
		return filePath;
	}

	public final DictValue getLoadedFont() {
		return loadedFont;
	}

	public final void setLoadedFont(DictValue loadedFont) {
		this.loadedFont = loadedFont;
	}

	public final boolean isLoaded() {
		return loaded;
	}

	/**
	 * Setting this flag leaves the loaded font value untouched.
	 */
	public final void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public FontDescriptor(String familyName, String filePath) {
		this.familyName = familyName;
		this.filePath = filePath;
	}

	private String familyName;
	private String filePath;
	private DictValue loadedFont;
	private boolean loaded;
}
