/*
 * Holds the values of a private DICT. Each field starts at a default and is replaced through
 * setters as PrivateDictHandler interprets operators. GlyphDataLoader reads initialRandomSeed back
 * as the offset of the local Subrs. Getters return the stored values and arrays as they are.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.i.internal.cff.CffDefaults;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

class PrivateDictData {

    /**
     * Array fields start as references to the CffDefaults arrays themselves, so writing into a
     * returned default array changes it for every instance still holding it.
     */
    private int[] blueValues = CffDefaults.DEFAULT_BLUE_VALUES;
    private int[] otherBlues = CffDefaults.DEFAULT_OTHER_BLUES;
    private int[] familyBlues = CffDefaults.DEFAULT_FAMILY_BLUES;
    private int[] familyOtherBlues = CffDefaults.DEFAULT_FAMILY_OTHER_BLUES;
    /**
     * subrs and stdVW start from the StemSnapH and StemSnapV default arrays respectively.
     */
    private int[] subrs = CffDefaults.DEFAULT_STEM_SNAP_H;
    private int[] stdVW = CffDefaults.DEFAULT_STEM_SNAP_V;
    private double blueScale = 0.039625;
    private int blueShift = 7;
    private int blueFuzz = 1;
    /**
     * stemSnapH and stemSnapV are single ints with Java's default of 0.
     */
    private int stemSnapH;
    private int stemSnapV;
    private boolean forceBold = false;
    private int languageGroup = 0;
    private double expansionFactor = 0.06;
    private int defaultWidthX = 0;
    /**
     * Long.MIN_VALUE means unset. GlyphDataLoader reads local Subrs only when the value differs
     * from it.
     */
    private long initialRandomSeed = Long.MIN_VALUE;
    private int nominalWidthX = 0;
    private int stdHW = 0;

    public PrivateDictData() {
    }

    public int[] getBlueValues() {
        return blueValues;
    }

    public void setBlueValues(int[] value) {
        blueValues = value;
    }

    /**
     * Copies the list's elements into a newly allocated array of the same length.
     */
    void setBlueValuesFromList(GenericList<Integer> values) {
        blueValues = new int[values.size()];
        Array2.copy(Array2.wrap((Object) values.toArray(new Integer[0])), Array2.wrap(blueValues), blueValues.length);
    }

    public int[] getOtherBlues() {
        return otherBlues;
    }

    public void setOtherBlues(int[] value) {
        otherBlues = value;
    }

    public int[] getFamilyBlues() {
        return familyBlues;
    }

    public void setFamilyBlues(int[] value) {
        familyBlues = value;
    }

    public int[] getFamilyOtherBlues() {
        return familyOtherBlues;
    }

    public void setFamilyOtherBlues(int[] value) {
        familyOtherBlues = value;
    }

    public int[] getSubrs() {
        return subrs;
    }

    public void setSubrs(int[] value) {
        subrs = value;
    }

    public int[] getStdVW() {
        return stdVW;
    }

    public void setStdVW(int[] value) {
        stdVW = value;
    }

    public double getBlueScale() {
        return blueScale;
    }

    public void setBlueScale(double value) {
        blueScale = value;
    }

    public int getBlueShift() {
        return blueShift;
    }

    public void setBlueShift(int value) {
        blueShift = value;
    }

    public int getBlueFuzz() {
        return blueFuzz;
    }

    public void setBlueFuzz(int value) {
        blueFuzz = value;
    }

    public int getStemSnapH() {
        return stemSnapH;
    }

    public void setStemSnapH(int value) {
        stemSnapH = value;
    }

    public int getStemSnapV() {
        return stemSnapV;
    }

    public void setStemSnapV(int value) {
        stemSnapV = value;
    }

    public boolean isForceBold() {
        return forceBold;
    }

    public void setForceBold(boolean value) {
        forceBold = value;
    }

    public int getLanguageGroup() {
        return languageGroup;
    }

    public void setLanguageGroup(int value) {
        languageGroup = value;
    }

    public double getExpansionFactor() {
        return expansionFactor;
    }

    public void setExpansionFactor(double value) {
        expansionFactor = value;
    }

    public int getDefaultWidthX() {
        return defaultWidthX;
    }

    public void setDefaultWidthX(int value) {
        defaultWidthX = value;
    }

    public long getInitialRandomSeed() {
        return initialRandomSeed;
    }

    public void setInitialRandomSeed(long value) {
        initialRandomSeed = value;
    }

    public int getNominalWidthX() {
        return nominalWidthX;
    }

    public void setNominalWidthX(int value) {
        nominalWidthX = value;
    }

    public int getStdHW() {
        return stdHW;
    }

    /**
     * Setter for stdHW under the name setStdHWValue, which is the method PrivateDictHandler calls.
     */
    public void setStdHWValue(int value) {
        stdHW = value;
    }
}
