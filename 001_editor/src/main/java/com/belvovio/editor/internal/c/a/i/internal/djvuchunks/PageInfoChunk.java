/*
 * Holds a page's size and rendering parameters, filled in once by readBody from seven fields read
 * in a fixed order. Width and height can also be set from outside, while the other values have
 * private setters, so only readBody changes them.
 */
package com.belvovio.editor.internal.c.a.i.internal.djvuchunks;

import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuImage;
import com.belvovio.editor.internal.c.a.i.internal.djvurender.DataStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.djvutypes.ChunkType;

/**
 * The DjVu INFO chunk: width, height, minor and major version, dpi (little-endian), gamma times 10,
 * rotation flags.
 */
public class PageInfoChunk extends Chunk {


	private int width;
	private int height;
	private byte minorVersion;
	private int dpi;
	private byte majorVersion;
	private float gamma;
	private int rotation;

	// Constructors
	public PageInfoChunk(DataStreamReader stream, Chunk parent, DjvuImage image) {
		super(stream, parent, image);
	}

	@Override
	public int getType() {
		return ChunkType.PAGE_INFO;
	}

	public final int getWidth() {
		return width;
	}
	public final void setWidth(int value) {
		if (width != value) {
			width = value;
		}
	}

	public final int getHeight() {
		return height;
	}
	public final void setHeight(int value) {
		if (height != value) {
			height = value;
		}
	}

	public byte getMinorVersion() {
		return minorVersion;
	}
	private void setMinorVersion(byte value) {
		if (minorVersion != value) {
			minorVersion = value;
		}
	}

	public int getDpi() {
		return dpi;
	}
	private void setDpi(int value) {
		if (dpi != value) {
			dpi = value;
		}
	}

	public byte getMajorVersion() {
		return majorVersion;
	}
	private void setMajorVersion(byte value) {
		if (majorVersion != value) {
			majorVersion = value;
		}
	}

	// Properties
	public float getGamma() {
		return gamma;
	}
	private void setGamma(float value) {
		if (gamma != value) {
			gamma = value;
		}
	}

	// Properties
	public int getRotation() {
		return rotation;
	}
	private void setRotation(int value) {
		if (rotation != value) {
			rotation = value;
		}
	}

	@Override
	protected void readBody(DataStreamReader stream) {
		// Width and height are signed 16-bit big-endian values, while dpi is unsigned
		// little-endian, so the read order must match the byte layout exactly.
		setWidth(stream.readInt16BE());
		setHeight(stream.readInt16BE());
		setMinorVersion(stream.readByte());
		setMajorVersion(stream.readByte());
		setDpi(stream.readUInt16LE());
		// Gamma is stored in tenths: a byte of 22 gives 2.2, and any byte gives a value from 0 to
		// 25.5.
		setGamma((stream.readUnsignedByte() & 0xff) / 10.0F);
		// Only the low three bits are kept, so a byte of 0x0B gives rotation 3, and the value is
		// always between 0 and 7.
		setRotation(stream.readByte() & 0x7);
	}
}
