package com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects;

/**
 * specifies color adjustment values that can be applied to the source bitmap
 * before it is stretched or halftoned. These are used when stretching bitmaps
 * (StretchDIBitsRecord) and creating brushes (CreateDIBPatternBrushPtRecord) from a bitmap.
 */
public final class EmfColorAdjustment extends EmfObject
{
    /**
     * Specifies the size, in bytes, of this data structure. This value MUST be 0x0018.
     */
    private short size;

    /**
     *  This field is reserved and MUST be ignored.
     */
    private int values;

    /**
     *  This field is reserved and MUST be ignored.
     */
    private int illuminantIndex;

    /**
     * Specifies the relative intensity of red to apply to source colors.
     * The minimum is 1, and 10,000 is the maximum.
     */
    private short redGamma;

    /**
     * Specifies the relative intensity of green to apply to source colors.
     * The minimum is 1, and 10,000 is the maximum.
     */
    private short greenGamma;

    /**
     *  Specifies the relative intensity of blue to apply to source colors.
     *  The minimum is 1, and 10,000 is the maximum.
     */
    private short blueGamma;

    /**
     *  Specifies the reference black for source colors. It is clamped to a 20%
     *  maximum reflectance. If this value is not specified, it defaults to 0.
     */
    private short referenceBlack;

    /**
     *  Specifies the reference white for source colors, and it is clamped to a
     *  45% minimum reflectance.
     */
    private short referenceWhite;

    /**
     * Specifies the contrast and ranges from -100 to 100.
     * If this value is not specified, it defaults to 0.
     */
    private short contrast;

    /**
     + Specifies the brightness and ranges from -100 to 100.
     +  If this value is not specified, it defaults to 0.
     */
    private short brightness;

    /**
     * Specifies the colorfulness and ranges from –100 to 100.
     * If this value is not specified, it defaults to 0.
     */
    private short colorfullness;

    /**
     * Specifies the red green tint and ranges from –100 (MAGENTA) to 100 (GREEN).
     * If this value is not specified, it defaults to 0.
     */
    private short redGreenTint;	
	
	
	/**
	 * Specifies the size, in bytes, of this data structure. This value MUST be 0x0018.
	 */
	public short getSize() {
		// Returns whatever was read or set. 0x0018 is 24, and nothing in this class checks the
		// size against it.
		return size;
	}

	/**
	 *  Specifies the size, in bytes, of this data structure. This value MUST be 0x0018.
	 */
	public void setSize(short value) {
		// Any short is stored. The must-be-0x0018 rule is not applied here.
		size = value;
	}
	
	/**
	 *  This field is reserved and MUST be ignored.
	 */
	public int getValues() {
		// Reserved values are stored and returned unchanged. Nothing in this class interprets
		// them.
		return values;
	}

	/**
	 *  This field is reserved and MUST be ignored.
	 */
	public void setValues(int value) {
		values = value;
	}
	
	/**
	 *  This field is reserved and MUST be ignored.
	 */
	public int getIlluminantIndex() {
		// Reserved like values. It is held only so the field can be carried with the rest.
		return illuminantIndex;
	}

	/**
	 *  This field is reserved and MUST be ignored.
	 */
	public void setIlluminantIndex(int value) {
		illuminantIndex = value;
	}
	
	/**
	 * Specifies the relative intensity of red to apply to source colors.
	 * The minimum is 1, and 10,000 is the maximum.
	 */
	public short getRedGamma() {
		// 10,000 fits in a short, whose maximum is 32767, so the whole documented range is
		// representable.
		return redGamma;
	}

	/**
	 * Specifies the relative intensity of red to apply to source colors.
	 * The minimum is 1, and 10,000 is the maximum.
	 */
	public void setRedGamma(short value) {
		// No clamping happens here. The 1 to 10,000 range is documented but not enforced, and
		// green and blue behave the same way.
		redGamma = value;
	}
	
	/**
	 * Specifies the relative intensity of green to apply to source colors.
	 * The minimum is 1, and 10,000 is the maximum.
	 */
	public short getGreenGamma() {
		return greenGamma;
	}

	/**
	 * Specifies the relative intensity of green to apply to source colors.
	 * The minimum is 1, and 10,000 is the maximum.
	 */
	public void setGreenGamma(short value) {
		greenGamma = value;
	}
	
	/**
	 *  Specifies the relative intensity of blue to apply to source colors.
	 *  The minimum is 1, and 10,000 is the maximum.
	 */
	public short getBlueGamma() {
		return blueGamma;
	}

	/**
	 *  Specifies the relative intensity of blue to apply to source colors.
	 *  The minimum is 1, and 10,000 is the maximum.
	 */
	public void setBlueGamma(short value) {
		blueGamma = value;
	}
	
	/**
	 *  Specifies the reference black for source colors. It is clamped to a 20%
	 *  maximum reflectance. If this value is not specified, it defaults to 0.
	 */
	public short getReferenceBlack() {
		// An unset field reads 0 because Java initializes short fields to 0, which matches the
		// documented default.
		return referenceBlack;
	}

	/**
	 *  Specifies the reference black for source colors. It is clamped to a 20%
	 *  maximum reflectance. If this value is not specified, it defaults to 0.
	 */
	public void setReferenceBlack(short value) {
		// The 20% maximum reflectance is not applied by this setter. The value is kept as given.
		referenceBlack = value;
	}
	
	/**
	 *  Specifies the reference white for source colors, and it is clamped to a
	 *  45% minimum reflectance.
	 */
	public short getReferenceWhite() {
		// An unset field reads 0 here as well, even though no default is documented for reference
		// white.
		return referenceWhite;
	}

	/**
	 *  Specifies the reference white for source colors, and it is clamped to a
	 *  45% minimum reflectance.
	 */
	public void setReferenceWhite(short value) {
		// The 45% minimum reflectance is likewise not applied. Any short is stored.
		referenceWhite = value;
	}
	
	/**
	 * Specifies the contrast and ranges from -100 to 100.
	 * If this value is not specified, it defaults to 0.
	 */
	public short getContrast() {
		// Defaults to 0 through Java field initialization, which matches the documented default.
		return contrast;
	}

	/**
	 * Specifies the contrast and ranges from -100 to 100.
	 * If this value is not specified, it defaults to 0.
	 */
	public void setContrast(short value) {
		// The -100 to 100 range is not checked. Brightness, colorfullness and tint follow the same
		// rule.
		contrast = value;
	}
	
	/**
	 + Specifies the brightness and ranges from -100 to 100.
	 +  If this value is not specified, it defaults to 0.
	 */
	public short getBrightness() {
		return brightness;
	}

	/**
	 + Specifies the brightness and ranges from -100 to 100.
	 +  If this value is not specified, it defaults to 0.
	 */
	public void setBrightness(short value) {
		// Any short is stored. The range above is a documented rule, not one this setter keeps.
		brightness = value;
	}
	
	/**
	 * Specifies the colorfulness and ranges from –100 to 100.
	 * If this value is not specified, it defaults to 0.
	 */
	public short getColorfullness() {
		return colorfullness;
	}

	/**
	 * Specifies the colorfulness and ranges from –100 to 100.
	 * If this value is not specified, it defaults to 0.
	 */
	public void setColorfullness(short value) {
		// Stored unchecked. Values outside -100 to 100 are returned as given.
		colorfullness = value;
	}
	
	/**
	 * Specifies the red green tint and ranges from –100 (MAGENTA) to 100 (GREEN).
	 * If this value is not specified, it defaults to 0.
	 */
	public short getRedGreenTint() {
		return redGreenTint;
	}

	/**
	 * Specifies the red green tint and ranges from –100 (MAGENTA) to 100 (GREEN).
	 * If this value is not specified, it defaults to 0.
	 */
	public void setRedGreenTint(short value) {
		// Negative values lean toward magenta and positive values toward green, per the range
		// above. Stored unchecked.
		redGreenTint = value;
	}
	
}
