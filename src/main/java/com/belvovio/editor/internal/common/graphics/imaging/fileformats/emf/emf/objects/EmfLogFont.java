package com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPitchAndFamily;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Logical font attributes. Height is never zero, because both the initializer and setHeight
 * substitute DEFAULT_HEIGHT. Other fields are stored as set, with no range checks.
 */
public class EmfLogFont extends EmfObject
{
    /** 
     *  Specifies the height or em size of the font.
     */
    private int height = DEFAULT_HEIGHT;
	
    /** 
     * Specifies the typographic width of the font.
     */
    private int width;

    /** 
     * Specifies the escapement angle of the font.
     */
    private int escapement;

    /** 
     * Specifies the angle in tenths of a degree between the baseline and escapement vector.
     */
    private int orientation;

    /** 
     * Weight in the range 0 through 1000. For example, 400 is normal and 700 is bold.
     */
    private int weight;

    /** 
     * Specifies an italic font if set to 0x01.
     */
    private byte italic;

    /** 
     * Specifies an underlined font if set to 0x01.
     */
    private byte underline;

    /** 
     * Specifies a strikeout font if set to 0x01.
     */
    private byte strikeout;

    /** 
     * Specifies the character set.
     */
    private byte charSet;

    /** 
     * Specifies the output precision. The output precision defines how closely the output must
     * match the requested font's height, width, character orientation, escapement, pitch, and
     * font type.
     */
    private byte outPrecision;


    /** 
     * Specifies the clipping precision. The clipping precision defines how to clip characters
     * that are partially outside the clipping region.
     */
    private byte clipPrecision;

    /** 
     * Specifies the output quality. The output quality defines how carefully the GDI must
     * attempt to match the logical-font attributes to those of an actual physical font.
     */
    private byte quality;

    /** 
     * Specifies the pitch and family of the font.
     */
    private final WmfPitchAndFamily pitchAndFamily = new WmfPitchAndFamily();

    /** 
     * Specifies a null-terminated string that contains the typeface name of the font. The string
     * must not exceed 32 characters, including the NULL terminator.
     */
    private String facename = StringHelper.EMPTY;

    /** 
     * Height used when a zero height is set.
     */
    private static final int DEFAULT_HEIGHT = 12;

	/**
	 * Specifies the height or em size of the font.
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Specifies the height or em size of the font.
	 */
	public void setHeight(int value) {
		// Zero maps to 12. Positive and negative values are kept as given, so the sign survives.
		if (value != 0)
		{
			height = value;
		}
		else
		{
			this.height = DEFAULT_HEIGHT;
		}
	}
	
	/**
	 * Specifies the typographic width of the font.
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Specifies the typographic width of the font.
	 */
	public void setWidth(int value) {
		width = value;
	}
	
	/**
	 * Specifies the escapement angle of the font.
	 */
	public int getEscapement() {
		return escapement;
	}

	/**
	 * Specifies the escapement angle of the font.
	 */
	public void setEscapement(int value) {
		escapement = value;
	}
	
	/**
	 * Specifies the angle in tenths of a degree between the baseline and escapement vector.
	 */
	public int getOrientation() {
		return orientation;
	}

	/**
	 * Specifies the angle in tenths of a degree between the baseline and escapement vector.
	 */
	public void setOrientation(int value) {
		// Tenths of a degree, so 900 is 90 degrees and 3600 is a full turn.
		orientation = value;
	}
	
	/**
	 * Weight in the range 0 through 1000. For example, 400 is normal and 700 is bold.
	 */
	public int getWeight() {
		return weight;
	}

	/**
	 * Weight in the range 0 through 1000. For example, 400 is normal and 700 is bold.
	 */
	public void setWeight(int value) {
		// The 0 to 1000 range is not enforced. Any int is kept, so 400 and 700 are conventions,
		// not limits.
		weight = value;
	}
	
	/**
	 * Specifies an italic font if set to 0x01.
	 */
	public byte getItalic() {
		return italic;
	}

	/**
	 * Specifies an italic font if set to 0x01.
	 */
	public void setItalic(byte value) {
		// Any byte is stored, although only 0x01 has a meaning above. Underline and strikeout
		// follow the same rule.
		italic = value;
	}
	
	/**
	 * Specifies an underlined font if set to 0x01.
	 */
	public byte getUnderline() {
		return underline;
	}

	/**
	 * Specifies an underlined font if set to 0x01.
	 */
	public void setUnderline(byte value) {
		underline = value;
	}
	
	/**
	 * Specifies a strikeout font if set to 0x01
	 */
	public byte getStrikeout() {
		return strikeout;
	}

	/**
	 * Specifies a strikeout font if set to 0x01
	 */
	public void setStrikeout(byte value) {
		strikeout = value;
	}
	
	/**
	 * Specifies the character set.
	 */
	public byte getCharSet() {
		return charSet;
	}

	/**
	 * Specifies the character set.
	 */
	public void setCharSet(byte value) {
		// The character set is kept as a raw byte. No mapping is done here.
		charSet = value;
	}
	
	/**
	 * Specifies the output precision. The output precision defines how closely the output must
	 * match the requested font's height, width, character orientation, escapement, pitch, and
	 * font type.
	 */
	public byte getOutPrecision() {
		return outPrecision;
	}

	/**
	 * Specifies the output precision. The output precision defines how closely the output must
	 * match the requested font's height, width, character orientation, escapement, pitch, and
	 * font type.
	 */
	public void setOutPrecision(byte value) {
		// Kept as a raw byte. Precision and quality values are not checked against any list.
		outPrecision = value;
	}
	
	/**
	 * Specifies the clipping precision. The clipping precision defines how to clip characters
	 * that are partially outside the clipping region.
	 */
	public byte getClipPrecision() {
		return clipPrecision;
	}

	/**
	 * Specifies the clipping precision. The clipping precision defines how to clip characters
	 * that are partially outside the clipping region.
	 */
	public void setClipPrecision(byte value) {
		clipPrecision = value;
	}
	
	/**
	 * Specifies the output quality. The output quality defines how carefully the GDI must
	 * attempt to match the logical-font attributes to those of an actual physical font.
	 */
	public byte getQuality() {
		return quality;
	}

	/**
	 * Specifies the output quality. The output quality defines how carefully the GDI must
	 * attempt to match the logical-font attributes to those of an actual physical font.
	 */
	public void setQuality(byte value) {
		quality = value;
	}
	
	/**
	 * Specifies the pitch and family of the font.
	 */
	public WmfPitchAndFamily getPitchAndFamily() {
		// Returns the live instance, so changes through it change this font.
		return pitchAndFamily;
	}

	/**
	 * Specifies the pitch and family of the font.
	 */
	public void setPitchAndFamily(WmfPitchAndFamily value) {
		// Fills the final pitchAndFamily instance instead of replacing it. A null argument throws
		// NullPointerException.
		value.CloneTo(this.pitchAndFamily);
	}

	/**
	 * Specifies a null-terminated string that contains the typeface name of the font. The string
	 * must not exceed 32 characters, including the NULL terminator.
	 */
	public String getFacename() {
		return facename;
	}

	/**
	 * Specifies a null-terminated string that contains the typeface name of the font. The string
	 * must not exceed 32 characters, including the NULL terminator.
	 */
	public void setFacename(String value) {
		// There is no length or null check. The 32-character limit is not enforced, and null is
		// stored and returned as is.
		facename = value;
	}

    /**
     * Creates a deep copy of this object.
     * @return Returns clone of this object
     */
    @Override
    public MetaObject deepClone()
    {
        // Only delegates to the base copy. Strings are immutable, so sharing facename between
        // copies is harmless.
        return super.deepClone();
    }
	
}
