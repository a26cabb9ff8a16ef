package com.belvovio.editor.internal.colorspace;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmpgraphics.XmpGraphicsKeys;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * A CMYK color.
 */
public final class CmykColor extends ColorBase {

	/**
	 * Components are percentages from 0 to 100 inclusive. They default to 0 under the no-argument
	 * constructor.
	 */
	private float black;
	private float cyan;
	private float magenta;
	private float yellow;

	/**
	 * Gets Maximum percent value.
	 */
	public static final float MAX_PERCENT = 100;
	/**
	 * Gets Minimum percent value.
	 */
	public static final float MIN_PERCENT = 0;

	/**
	 * Initializes a new instance of the {@code CmykColor} class.
	 */
	public CmykColor() {
		super(ColorModel2.CMYK);
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="CmykColor"/> class.
	/// </summary>
	/// <param name="black">The black.</param>
	/// <param name="cyan">The cyan.</param>
	/// <param name="magenta">The magenta.</param>
	/// <param name="yellow">The yellow.</param>
	public CmykColor (float black, float cyan, float magenta, float yellow) {
		this();

		// Every component is checked before any is stored. The lowercase names used here appear in
		// the message, while the setters report capitalized names.
		checkPercentRange(black, "black");
		checkPercentRange(cyan, "cyan");
		checkPercentRange(magenta, "magenta");
		checkPercentRange(yellow, "yellow");

		// Each setter repeats the same range check.
		setBlack(black);
		setCyan(cyan);
		setMagenta(magenta);
		setYellow(yellow);
	}

	/**
	 * Gets the black component in the range of 0 to 100.
	 * @return The black component.
	 */
	public float getBlack() {
		return black;
	}

	/**
	 * Sets the black component in the range of 0 to 100.
	 * @param value The black component.
	 */
	public void setBlack(float value) {
		checkPercentRange(value, "Black");
		black = value;
	}

	/**
	 * Gets the cyan color component.
	 * @return The cyan color component.
	 */
	public float getCyan() {
		return cyan;
	}

	/**
	 * Sets the cyan color component.
	 * @param value The cyan color component.
	 */
	public void setCyan(float value) {
		checkPercentRange(value, "Cyan");
		cyan = value;
	}

	/**
	 * Gets the magenta color component.
	 * @return The magenta color component.
	 */
	public float getMagenta() {
		return magenta;
	}

	/**
	 * Sets the magenta color component.
	 */
	public void setMagenta(float value) {
		checkPercentRange(value, "Magenta");
		magenta = value;
	}

	/**
	 * Gets the yellow color component.
	 * @return The yellow color component.
	 */
	public float getYellow() {
		return yellow;
	}

	/**
	 * Sets the yellow color component.
	 * @param value The yellow color component.
	 */
	public void setYellow(float value) {
		checkPercentRange(value, "Yellow");
		yellow = value;
	}

	private static void checkPercentRange(float value, String name) {
		// Bounds are inclusive: 0 and 100 pass, while -0.1 and 100.1 throw. A NaN fails both
		// comparisons and is accepted.
		if (value < MIN_PERCENT || value > MAX_PERCENT) {
            throw new ArgumentOutOfRangeException("paramName", StringUtils.format("{0}: value should be in range: {1} to {2}", name, MIN_PERCENT, MAX_PERCENT));
		}
	}

	@Override
	public String toXmpString() {
		TextBuilder2 builder = new TextBuilder2();
		// Inherited attributes come first, then black, cyan, magenta and yellow in that fixed
		// order, each formatted by FloatHelper.
		builder.append(super.toXmpString());
		builder.appendFormat("<{0}>{1}</{0}>{2}", XmpGraphicsKeys.CmykKeys.black, FloatHelper.format(black), '\n');
		builder.appendFormat("<{0}>{1}</{0}>{2}", XmpGraphicsKeys.CmykKeys.cyan, FloatHelper.format(cyan), '\n');
		builder.appendFormat("<{0}>{1}</{0}>{2}", XmpGraphicsKeys.CmykKeys.magenta, FloatHelper.format(magenta), '\n');
		builder.appendFormat("<{0}>{1}</{0}>{2}", XmpGraphicsKeys.CmykKeys.yellow, FloatHelper.format(yellow), '\n');
		return builder.toString();
	}


}
