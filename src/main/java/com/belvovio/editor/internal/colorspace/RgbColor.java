package com.belvovio.editor.internal.colorspace;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmpgraphics.XmpGraphicsKeys;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ByteUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * An RGB color.
 */
public final class RgbColor extends ColorBase {

	/**
	 * Components are Java signed bytes, so channel values above 127 are held as negatives. For
	 * example, 200 is passed as (byte)200 and stored as -56.
	 */
	private byte red;
	private byte green;
	private byte blue;

	/**
	 * Initializes a new instance of the {@code RgbColor} class.
	 */
	public RgbColor() {
		super(ColorModel2.RGB);
	}

	/**
	 * Initializes a new instance of the {@code RgbColor} class.
	 * @param r The Red color component.
	 * @param g The Green color component.
	 * @param b The Blue color component.
	 */
	public RgbColor(byte r, byte g, byte b) {
		// No range check is done, since the byte type already bounds every component to -128
		// through 127.
		this();
		red = r;
		green = g;
		blue = b;
	}

	/**
	 * Gets the Red component.
	 * @return The Red component.
	 */
	public byte getRed() {
		return red;
	}

	/**
	 * Sets the Red component.
	 * @param value The Red component.
	 */
	public void setRed(byte value) {
		red = value;
	}

	/**
	 * Gets the Green component.
	 * @return The Green component.
	 */
	public byte getGreen() {
		return green;
	}

	/**
	 * Sets the Green component.
	 * @param value The Green component.
	 */
	public void setGreen(byte value) {
		green = value;
	}

	/**
	 * Gets the Blue component.
	 * @return The Blue component.
	 */
	public byte getBlue() {
		return blue;
	}

	/**
	 * Sets the Blue component.
	 * @param value The Blue component.
	 */
	public void setBlue(byte value) {
		blue = value;
	}

	@Override
	public String toXmpString() {
		TextBuilder2 builder = new TextBuilder2();
		// The inherited attributes precede red, green and blue, in that order.
		builder.append(super.toXmpString());
		builder.appendFormat("<{0}>{1}</{0}>{2}", XmpGraphicsKeys.RgbKeys.red, ByteUtils.format(red), '\n');
		builder.appendFormat("<{0}>{1}</{0}>{2}", XmpGraphicsKeys.RgbKeys.green, ByteUtils.format(green), '\n');
		builder.appendFormat("<{0}>{1}</{0}>{2}", XmpGraphicsKeys.RgbKeys.blue, ByteUtils.format(blue), '\n');
		return builder.toString();
	}

}
