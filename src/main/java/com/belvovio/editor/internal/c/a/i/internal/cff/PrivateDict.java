/*
 * Holds the operand values of one CFF Private DICT as mutable fields, each starting at a default:
 * the six array fields at the empty arrays of CffDefaults, stdHW and stdVW at 0, and the rest at
 * their initializers. Callers fill it through the setters and read it back through the getters. No
 * method checks or converts a value, and the array accessors pass references through without
 * copying.
 */
package com.belvovio.editor.internal.c.a.i.internal.cff;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class PrivateDict {

	public PrivateDict() {
	}

	/**
	 * The six array fields start out sharing the static empty arrays of CffDefaults. A setter
	 * replaces the reference, so no code here writes into those shared defaults.
	 */
	private int[] blueValues = CffDefaults.DEFAULT_BLUE_VALUES;
	private int[] otherBlues = CffDefaults.DEFAULT_OTHER_BLUES;
	private int[] familyBlues = CffDefaults.DEFAULT_FAMILY_BLUES;
	private int[] familyOtherBlues = CffDefaults.DEFAULT_FAMILY_OTHER_BLUES;
	private int[] stemSnapH = CffDefaults.DEFAULT_STEM_SNAP_H;
	private int[] stemSnapV = CffDefaults.DEFAULT_STEM_SNAP_V;
	private double blueScale = 0.039625;
	private int blueShift = 7;
	private int blueFuzz = 1;
	/**
	 * These have no initializer, so both widths start at 0.
	 */
	private int stdHW;
	private int stdVW;
	private boolean forceBold = false;
	private int languageGroup = 0;
	private double expansionFactor = 0.06;
	private int initialRandomSeed = 0;
	/**
	 * Starts at Long.MIN_VALUE rather than 0, so an offset of 0 remains a distinct stored value.
	 */
	private long subrOffset = Long.MIN_VALUE;
	private int defaultWidthX = 0;
	private int nominalWidthX = 0;

	public int[] getBlueValues() {
		return blueValues;
	}

	/**
	 * Stores the caller's array itself, so later changes to that array show through getBlueValues.
	 */
	public void setBlueValues(int[] value) {
		this.blueValues = value;
	}

	/**
	 * Builds a fresh array of the list's size and copies the list's values into it in order, so
	 * later changes to the list do not reach it. For example, [-15, 0, 500] gives a three-element
	 * array, and an empty list gives an empty one.
	 */
	void setBlueValuesFromList(List<Integer> value) {
		this.blueValues = new int[value.size()];
		ArrayHelper.copy(ArrayHelper.wrap((Object) value.toArray(new Integer[0])), ArrayHelper.wrap(blueValues),
				blueValues.length);
	}

	public int[] getOtherBlues() {
		return otherBlues;
	}

	public void setOtherBlues(int[] value) {
		this.otherBlues = value;
	}

	public int[] getFamilyBlues() {
		return familyBlues;
	}

	public void setFamilyBlues(int[] value) {
		this.familyBlues = value;
	}

	public int[] getFamilyOtherBlues() {
		return familyOtherBlues;
	}

	public void setFamilyOtherBlues(int[] value) {
		this.familyOtherBlues = value;
	}

	public int[] getStemSnapH() {
		return stemSnapH;
	}

	public void setStemSnapH(int[] value) {
		this.stemSnapH = value;
	}

	public int[] getStemSnapV() {
		return stemSnapV;
	}

	public void setStemSnapV(int[] value) {
		this.stemSnapV = value;
	}

	public double getBlueScale() {
		return blueScale;
	}

	public void setBlueScale(double value) {
		this.blueScale = value;
	}

	public int getBlueShift() {
		return blueShift;
	}

	public void setBlueShift(int value) {
		this.blueShift = value;
	}

	public int getBlueFuzz() {
		return blueFuzz;
	}

	public void setBlueFuzz(int value) {
		this.blueFuzz = value;
	}

	public int getStdHW() {
		return stdHW;
	}

	public void setStdHW(int value) {
		this.stdHW = value;
	}

	public int getStdVW() {
		return stdVW;
	}

	public void setStdVW(int value) {
		this.stdVW = value;
	}

	public boolean isForceBold() {
		return forceBold;
	}

	public void setForceBold(boolean value) {
		this.forceBold = value;
	}

	public int getLanguageGroup() {
		return languageGroup;
	}

	public void setLanguageGroup(int value) {
		this.languageGroup = value;
	}

	public double getExpansionFactor() {
		return expansionFactor;
	}

	public void setExpansionFactor(double value) {
		this.expansionFactor = value;
	}

	public int getInitialRandomSeed() {
		return initialRandomSeed;
	}

	public void setInitialRandomSeed(int value) {
		this.initialRandomSeed = value;
	}

	public long getSubrOffset() {
		return subrOffset;
	}

	public void setSubrOffset(long value) {
		this.subrOffset = value;
	}

	public int getDefaultWidthX() {
		return defaultWidthX;
	}

	public void setDefaultWidthX(int value) {
		this.defaultWidthX = value;
	}

	public int getNominalWidthX() {
		return nominalWidthX;
	}

	public void setNominalWidthX(int value) {
		this.nominalWidthX = value;
	}
}
