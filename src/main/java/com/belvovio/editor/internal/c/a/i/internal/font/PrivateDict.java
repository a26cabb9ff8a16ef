/*
 * Holds the hinting and width settings of a font's private dictionary as plain fields that start
 * at fixed defaults and change only through setters. No setter checks its value, and any field
 * never set keeps its default.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.cff.CffDefaults;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class PrivateDict {
    /**
     * The six array fields start as the CffDefaults arrays themselves, not copies, so every
     * instance left at its defaults holds the same array objects.
     */
    private int[] blueValues = CffDefaults.DEFAULT_BLUE_VALUES;
    private int[] otherBlues = CffDefaults.DEFAULT_OTHER_BLUES;
    private int[] familyBlues = CffDefaults.DEFAULT_FAMILY_BLUES;
    private int[] familyOtherBlues = CffDefaults.DEFAULT_FAMILY_OTHER_BLUES;
    private int[] stemSnapH = CffDefaults.DEFAULT_STEM_SNAP_H;
    private int[] stemSnapV = CffDefaults.DEFAULT_STEM_SNAP_V;
    /**
     * Scalar defaults are fixed here; stdHW and stdVW take Java's default of 0.
     */
    private double blueScale = 0.039625;
    private int blueShift = 7;
    private int blueFuzz = 1;
    private int stdHW;
    private int stdVW;
    private boolean forceBold = false;
    private int languageGroup = 0;
    private double expansionFactor = 0.06;
    private int initialRandomSeed = 0;
    /**
     * Holds Long.MIN_VALUE until setSubrsOffset is called, so an unset value stays distinct from
     * an offset of zero.
     */
    private long subrsOffset = Long.MIN_VALUE;
    private int defaultWidthX = 0;
    private int nominalWidthX = 0;

    public PrivateDict() {
    }

    /**
     * Returns the stored array itself, so writing into it changes this instance and anything else
     * holding that array.
     */
    public int[] getBlueValues() {
        return blueValues;
    }

    /**
     * Stores the caller's array by reference, so later changes to it show through getBlueValues.
     */
    public void setBlueValues(int[] blueValues) {
        this.blueValues = blueValues;
    }

    /**
     * Unlike the array overload, this copies the values into a new int array sized to the list: a
     * list of 4 values gives a 4-element array, and an empty list gives a zero-length one.
     */
    void setBlueValues(List<Integer> blueValues) {
        this.blueValues = new int[blueValues.size()];
        com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.copy(
                com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrap((Object) blueValues.toArray(new Integer[0])),
                com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrap(this.blueValues), this.blueValues.length);
    }

    public int[] getOtherBlues() {
        return otherBlues;
    }

    /**
     * Like setBlueValues(int[]), each array setter below keeps the caller's array by reference
     * instead of copying it.
     */
    public void setOtherBlues(int[] otherBlues) {
        this.otherBlues = otherBlues;
    }

    public int[] getFamilyBlues() {
        return familyBlues;
    }

    public void setFamilyBlues(int[] familyBlues) {
        this.familyBlues = familyBlues;
    }

    public int[] getFamilyOtherBlues() {
        return familyOtherBlues;
    }

    public void setFamilyOtherBlues(int[] familyOtherBlues) {
        this.familyOtherBlues = familyOtherBlues;
    }

    public int[] getStemSnapH() {
        return stemSnapH;
    }

    public void setStemSnapH(int[] stemSnapH) {
        this.stemSnapH = stemSnapH;
    }

    public int[] getStemSnapV() {
        return stemSnapV;
    }

    public void setStemSnapV(int[] stemSnapV) {
        this.stemSnapV = stemSnapV;
    }

    public double getBlueScale() {
        return blueScale;
    }

    public void setBlueScale(double blueScale) {
        this.blueScale = blueScale;
    }

    public int getBlueShift() {
        return blueShift;
    }

    public void setBlueShift(int blueShift) {
        this.blueShift = blueShift;
    }

    public int getBlueFuzz() {
        return blueFuzz;
    }

    public void setBlueFuzz(int blueFuzz) {
        this.blueFuzz = blueFuzz;
    }

    public int getStdHW() {
        return stdHW;
    }

    public void setStdHW(int stdHW) {
        this.stdHW = stdHW;
    }

    public int getStdVW() {
        return stdVW;
    }

    public void setStdVW(int stdVW) {
        this.stdVW = stdVW;
    }

    public boolean isForceBold() {
        return forceBold;
    }

    public void setForceBold(boolean forceBold) {
        this.forceBold = forceBold;
    }

    public int getLanguageGroup() {
        return languageGroup;
    }

    public void setLanguageGroup(int languageGroup) {
        this.languageGroup = languageGroup;
    }

    public double getExpansionFactor() {
        return expansionFactor;
    }

    public void setExpansionFactor(double expansionFactor) {
        this.expansionFactor = expansionFactor;
    }

    public int getInitialRandomSeed() {
        return initialRandomSeed;
    }

    public void setInitialRandomSeed(int initialRandomSeed) {
        this.initialRandomSeed = initialRandomSeed;
    }

    public long getSubrsOffset() {
        return subrsOffset;
    }

    public void setSubrsOffset(long subrsOffset) {
        this.subrsOffset = subrsOffset;
    }

    public int getDefaultWidthX() {
        return defaultWidthX;
    }

    public void setDefaultWidthX(int defaultWidthX) {
        this.defaultWidthX = defaultWidthX;
    }

    public int getNominalWidthX() {
        return nominalWidthX;
    }

    public void setNominalWidthX(int nominalWidthX) {
        this.nominalWidthX = nominalWidthX;
    }
}
