package com.belvovio.editor.internal.layout4;

/**
 * Provides options that control how a document is saved in RTF format.
 */
public class RtfSaveOptions extends SaveOptions {
	private boolean exportCompactSize;
	private boolean exportImagesForOldReaders = true;
	private boolean saveImagesAsWmf;

	/**
	 * Gets a SaveFormat for this {@link SaveOptions}; always RTF (30).
	 */
	@Override
	public int getSaveFormat() {
		return 30;
	}

	/**
	 * Sets a SaveFormat for this {@link SaveOptions}; only RTF (30) is accepted.
	 */
	@Override
	public void setSaveFormat(int value) {
		if (value != 30)
			throw new IllegalArgumentException("An invalid SaveFormat for this options type was chosen.");
	}

	/**
	 * Whether the output is made smaller by leaving out what only some readers need (for
	 * example the section direction keywords); off by default.
	 */
	public boolean getExportCompactSize() {
		return exportCompactSize;
	}

	public void setExportCompactSize(boolean value) {
		exportCompactSize = value;
	}

	/**
	 * Whether images are also written in the forms older RTF readers understand; on by default.
	 */
	public boolean getExportImagesForOldReaders() {
		return exportImagesForOldReaders;
	}

	public void setExportImagesForOldReaders(boolean value) {
		exportImagesForOldReaders = value;
	}

	/**
	 * Whether images are written as WMF; off by default.
	 */
	public boolean getSaveImagesAsWmf() {
		return saveImagesAsWmf;
	}

	public void setSaveImagesAsWmf(boolean value) {
		saveImagesAsWmf = value;
	}
}
