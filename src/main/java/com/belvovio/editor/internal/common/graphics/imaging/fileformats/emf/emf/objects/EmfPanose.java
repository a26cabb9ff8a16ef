package com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects;

/// <summary>
/// Specifies the visual characteristics of a given font according to the PANOSE classification system.
/// </summary>
public final class EmfPanose extends EmfObject
{
    /**
     * The ten PANOSE fields each hold one byte. Java bytes are signed, so a raw value above 127
     * reads back negative; mask with 0xFF to get the unsigned 0 to 255 value.
     */
    private byte familyType;

    /// <summary>
    /// Gets the font family.
    /// </summary>
    public byte getFamilyType() {
        return familyType;
    }

    /// <summary>
    /// Sets the font family.
    /// </summary>
    public void setFamilyType(byte value) {
        familyType = value;
    }

    /**
     * No setter in this class checks ranges, so any byte read from a record is kept as it was
     * read.
     */
    private byte serifStyle;

    /// <summary>
    /// Gets the serif style.
    /// </summary>
    public byte getSerifStyle() {
        return serifStyle;
    }

    /// <summary>
    /// Sets the serif style.
    /// </summary>
    public void setSerifStyle(byte value) {
        serifStyle = value;
    }

    private byte weight;

    /// <summary>
    /// Gets the weight of the font.
    /// </summary>
    public byte getWeight() {
        return weight;
    }

    /// <summary>
    /// Sets the weight of the font.
    /// </summary>
    public void setWeight(byte value) {
        weight = value;
    }

    private byte proportion;

    /// <summary>
    /// Gets the proportion of the font.
    /// </summary>
    public byte getProportion() {
        return proportion;
    }

    /// <summary>
    /// Sets the proportion of the font.
    /// </summary>
    public void setProportion(byte value) {
        proportion = value;
    }

    private byte contrast;

    /// <summary>
    /// Gets the contrast of the font.
    /// </summary>
    public byte getContrast() {
        return contrast;
    }

    /// <summary>
    /// Sets the contrast of the font.
    /// </summary>
    public void setContrast(byte value) {
        contrast = value;
    }

    private byte strokeVariation;

    /// <summary>
    /// Gets the stroke variation .
    /// </summary>
    public byte getStrokeVariation() {
        return strokeVariation;
    }

    /// <summary>
    /// Sets the stroke variation .
    /// </summary>
    public void setStrokeVariation(byte value) {
        strokeVariation = value;
    }

    private byte armStyle;

    /// <summary>
    /// Gets the arm style of the character.
    /// </summary>
    public byte getArmStyle() {
        return armStyle;
    }

    /// <summary>
    /// Sets the arm style of the character.
    /// </summary>
    public void setArmStyle(byte value) {
        armStyle = value;
    }

    private byte letterform;

    /// <summary>
    /// Gets the letterform.
    /// </summary>
    public byte getLetterform() {
        return letterform;
    }

    /// <summary>
    /// Sets the letterform.
    /// </summary>
    public void setLetterform(byte value) {
        letterform = value;
    }

    private byte midline;

    /// <summary>
    /// Gets the line style of the font.
    /// </summary>
    public byte getMidline() {
        return midline;
    }

    /// <summary>
    /// Sets the line style of the font.
    /// </summary>
    public void setMidline(byte value) {
        midline = value;
    }

    /**
     * This is the last of the ten PANOSE digits. Keep the field order in line with the PANOSE
     * sequence when adding or moving members.
     */
    private byte xHeight;

    /// <summary>
    /// Gets the x-height style of the character.
    /// </summary>
    public byte getXHeight() {
        return xHeight;
    }

    /// <summary>
    /// Sets the x-height style of the character.
    /// </summary>
    public void setXHeight(byte value) {
        xHeight = value;
    }
}
