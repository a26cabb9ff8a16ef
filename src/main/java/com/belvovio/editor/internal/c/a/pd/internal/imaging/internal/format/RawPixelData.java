/*
 * Mutable holder for a pixel buffer's width, height, bit depth and bytes. The package-private
 * constructor limits creation to this package, and setData keeps the caller's array itself rather
 * than a copy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

public final class RawPixelData {
	private int width;

	private int height;

	private short bitDepth;

	private byte[] data;

	RawPixelData() {
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int value) {
		this.width = value;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int value) {
		this.height = value;
	}

	public short getBitDepth() {
		return bitDepth;
	}

	public void setBitDepth(short value) {
		this.bitDepth = value;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] value) {
		this.data = value;
	}
}
