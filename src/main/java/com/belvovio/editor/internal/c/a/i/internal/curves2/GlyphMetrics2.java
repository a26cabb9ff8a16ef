/*
 * Carries one segment's index range, ascent, descent, advance, left and right bearings and two
 * boolean flags, and write() serializes them in declaration order after rejecting a null stream.
 * WarpBody writes one instance per segment, and its getLength reserves 13 * 2 = 26 bytes for each,
 * so the fields written here and their widths must stay in step with that figure. The setters only
 * store values; nothing is checked until write runs.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class GlyphMetrics2 {

	private short startIndex;
	private short length;
	private int ascent;
	private int descent;
	private int advance;
	private int leftBearing;
	private int rightBearing;
	private boolean vertical;
	private boolean reversed;

	public short getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(short startIndex) {
		this.startIndex = startIndex;
	}

	public short getLength() {
		return length;
	}

	public void setLength(short length) {
		this.length = length;
	}

	public int getAscent() {
		return ascent;
	}

	public void setAscent(int ascent) {
		this.ascent = ascent;
	}

	public int getDescent() {
		return descent;
	}

	public void setDescent(int descent) {
		this.descent = descent;
	}

	public int getAdvance() {
		return advance;
	}

	public void setAdvance(int advance) {
		this.advance = advance;
	}

	public int getLeftBearing() {
		return leftBearing;
	}

	public void setLeftBearing(int leftBearing) {
		this.leftBearing = leftBearing;
	}

	public int getRightBearing() {
		return rightBearing;
	}

	public void setRightBearing(int rightBearing) {
		this.rightBearing = rightBearing;
	}

	public boolean isVertical() {
		return vertical;
	}

	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	public boolean isReversed() {
		return reversed;
	}

	public void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	/**
	 * Values go to the stream with no length prefix or alignment, so a reader must know this fixed
	 * layout; the null check runs before any byte is written, so a failed call leaves the stream
	 * untouched.
	 */
	public void write(StreamContainer streamContainer, int padding)
	{
		if (streamContainer == null) {
			throw new ArgumentNullException("streamContainer");
		}

		streamContainer.write(ByteConverter2.getBytes(this.startIndex));
		streamContainer.write(ByteConverter2.getBytes(this.length));
		streamContainer.write(ByteConverter2.getBytes(this.ascent));
		streamContainer.write(ByteConverter2.getBytes(this.descent));
		streamContainer.write(ByteConverter2.getBytes(this.advance));
		streamContainer.write(ByteConverter2.getBytes(this.leftBearing));
		streamContainer.write(ByteConverter2.getBytes(this.rightBearing));
		// Each boolean takes one byte, 1 for true and 0 for false.
		streamContainer.writeByte(this.vertical ? (byte)1 : (byte)0);
		streamContainer.writeByte(this.reversed ? (byte)1 : (byte)0);
	}
}
