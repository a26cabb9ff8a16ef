/*
 * Holds a font's descriptive values: version, notice, names, weight, italic angle, fixed pitch and
 * underline metrics. Each setter stores its value unchanged, with no checks. FontProgram3 creates
 * one instance and hands it out through getFontInfo.
 */
package com.belvovio.editor.internal.opentype;

class FontInfo3
{
    private String version;
    private String notice;
    private String fullName;
    private String familyName;
    private String weight;
    /**
     * Numeric fields and the pitch flag stay 0 and false until set.
     */
    private double italicAngle;
    private boolean isFixedPitch;
    private double underlinePosition;
    private double underlineThickness;
	
	public final void setVersion(String value)
    {
        version = value;
    }
	
	public final void setNotice(String value)
    {
        notice = value;
    }
	
	public final void setFullName(String value)
    {
        fullName = value;
    }
	
	public final void setFamilyName(String value)
    {
        familyName = value;
    }
	
	public final void setWeight(String value)
    {
        weight = value;
    }
	
	public final void setItalicAngle(double value)
    {
        italicAngle = value;
    }
	
	public final void setFixedPitch(boolean value)
    {
        isFixedPitch = value;
    }
	
	public final void setUnderlinePosition(double value)
    {
        underlinePosition = value;
    }
	
	public final void setUnderlineThickness(double value)
    {
        underlineThickness = value;
    }
}
