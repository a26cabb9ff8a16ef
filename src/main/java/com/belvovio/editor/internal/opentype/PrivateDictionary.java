package com.belvovio.editor.internal.opentype;

/**
 * The values of a Type 1 font's Private dictionary. Only the subroutines and lenIV are read back
 * (the charstring interpreter runs Subrs, and the eexec decoder uses lenIV); the other entries are
 * kept as the loader read them.
 */
class PrivateDictionary
{
    /**
     * Starts empty, so a font without a Subrs array runs with no subroutines.
     */
    private ByteArrayHolders subrs = new ByteArrayHolders();
    private String stdHW;
    private String stdVW;
    private String rd;
    private String nd;
    private String np;
    private double[] blueValues;
    private double[] otherBlues;
    private double[] familyBlues;
    private double[] familyOtherBlues;
    private double blueScale;
    private int blueShift;
    private int blueFuzz;
    private String stemSnapH;
    private String stemSnapV;
    private boolean forceBold;
    private int languageGroup;
    private int password;
    /**
     * Number of random bytes that lead each charstring; 4 when the font does not say.
     */
    private int lenIV = 4;
    private String minFeature;

    public final ByteArrayHolders getSubrs()
    {
        return subrs;
    }

    public final void setSubrs(ByteArrayHolders value)
    {
        subrs = value;
    }

    public final void setStdHW(String value)
    {
        stdHW = value;
    }

    public final void setStdVW(String value)
    {
        stdVW = value;
    }

    public final void setRD(String value)
    {
        rd = value;
    }

    public final void setND(String value)
    {
        nd = value;
    }

    public final void setNP(String value)
    {
        np = value;
    }

    public final void setBlueValues(double[] value)
    {
        blueValues = value;
    }

    public final void setOtherBlues(double[] value)
    {
        otherBlues = value;
    }

    public final void setFamilyBlues(double[] value)
    {
        familyBlues = value;
    }

    public final void setFamilyOtherBlues(double[] value)
    {
        familyOtherBlues = value;
    }

    public final void setBlueScale(double value)
    {
        blueScale = value;
    }

    public final void setBlueShift(int value)
    {
        blueShift = value;
    }

    public final void setBlueFuzz(int value)
    {
        blueFuzz = value;
    }

    public final void setStemSnapH(String value)
    {
        stemSnapH = value;
    }

    public final void setStemSnapV(String value)
    {
        stemSnapV = value;
    }

    public final void setForceBold(boolean value)
    {
        forceBold = value;
    }

    public final void setLanguageGroup(int value)
    {
        languageGroup = value;
    }

    public final void setPassword(int value)
    {
        password = value;
    }

    public final int getLenIV()
    {
        return lenIV;
    }

    public final void setLenIV(int value)
    {
        lenIV = value;
    }

    public final void setMinFeature(String value)
    {
        minFeature = value;
    }
}
