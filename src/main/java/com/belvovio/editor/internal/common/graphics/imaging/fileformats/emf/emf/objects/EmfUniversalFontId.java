package com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects;

/**
 * Internal class.
 * The universal font identifier of an EMF record: a checksum of the font and the index of the
 * physical font in a linked font list (two 32-bit values).
 */
public final class EmfUniversalFontId
	extends EmfObject
{
	private int checksum;

	/**
	 * Gets the font checksum
	 */
	public int getChecksum() {
		return checksum;
	}

	/**
	 * Sets the font checksum
	 */
	public void setChecksum(int value) {
		checksum = value;
	}

	private int index;

	/**
	 * Gets the index of the font
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Sets the index of the font
	 */
	public void setIndex(int value) {
		index = value;
	}
}
