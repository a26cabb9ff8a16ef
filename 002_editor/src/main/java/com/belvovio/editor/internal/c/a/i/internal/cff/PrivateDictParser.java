/*
 * Applies parsed private-dict operators to a PrivateDict. CharStringDispatcher pushes operands and
 * then calls dispatchOperator with a key name. The name's position in DICT_KEYS picks the setter,
 * which pops the operands for that key.
 */
package com.belvovio.editor.internal.c.a.i.internal.cff;

import com.belvovio.editor.internal.vendor.core.graphics.internal.conversion.BooleanConverter;
import com.belvovio.editor.internal.vendor.core.graphics.internal.lang.GuidLookup;

class PrivateDictParser extends OperatorHandler {

	private PrivateDict privateDict;
	private OperandDecoder decoder;

	@SuppressWarnings("unused")
	private void clear() {
	}

	/**
	 * The position of each name fixes its case number in dispatchOperator, so reordering this list
	 * without updating the switch would send values to the wrong setters.
	 */
	private static final GuidLookup DICT_KEYS = new GuidLookup("BlueValues", "OtherBlues", "FamilyBlues",
			"FamilyOtherBlues", "StdHW", "StdVW", "Subrs", "defaultWidthX", "nominalWidthX", "BlueScale", "BlueShift",
			"BlueFuzz", "StemSnapH", "StemSnapV", "ForceBold", "LanguageGroup", "ExpansionFactor", "initialRandomSeed");

	public PrivateDictParser(ParserContext parent, PrivateDict privateDict) {
		super(parent);
		this.privateDict = privateDict;
		this.decoder = new OperandDecoder(getOperandStack());
	}

	@Override
	public void dispatchOperator(String mnemonic) {
		// If indexOf gives a value outside 0 to 17, no case runs and the pushed operands stay on
		// the stack.
		switch (DICT_KEYS.indexOf(mnemonic)) {
		case 0:
			applyBlueValues();
			break;
		case 1:
			applyOtherBlues();
			break;
		case 2:
			applyFamilyBlues();
			break;
		case 3:
			applyFamilyOtherBlues();
			break;
		case 4:
			applyStdHW();
			break;
		case 5:
			applyStdVW();
			break;
		case 6:
			applySubrs();
			break;
		case 7:
			applyDefaultWidthX();
			break;
		case 8:
			applyNominalWidthX();
			break;
		case 9:
			applyBlueScale();
			break;
		case 10:
			applyBlueShift();
			break;
		case 11:
			applyBlueFuzz();
			break;
		case 12:
			applyStemSnapH();
			break;
		case 13:
			applyStemSnapV();
			break;
		case 14:
			applyForceBold();
			break;
		case 15:
			applyLanguageGroup();
			break;
		case 16:
			applyExpansionFactor();
			break;
		case 17:
			applyRandomSeed();
			break;
		}
	}

	/**
	 * A null result from popIntArray leaves the previous value in place. The same holds for the
	 * other array keys.
	 */
	public void applyBlueValues() {
		int[] temp = popIntArray();
		if (temp != null) {
			privateDict.setBlueValues(temp);
		}
	}

	public void applyOtherBlues() {
		int[] temp = popIntArray();
		if (temp != null) {
			privateDict.setOtherBlues(temp);
		}
	}

	public void applyFamilyBlues() {
		int[] temp = popIntArray();
		if (temp != null) {
			privateDict.setFamilyBlues(temp);
		}
	}

	public void applyFamilyOtherBlues() {
		int[] temp = popIntArray();
		if (temp != null) {
			privateDict.setFamilyOtherBlues(temp);
		}
	}

	public void applyStdHW() {
		privateDict.setStdHW(popInt());
	}

	public void applyStdVW() {
		privateDict.setStdVW(popInt());
	}

	public void applySubrs() {
		privateDict.setSubrOffset(popInt());
	}

	public void applyDefaultWidthX() {
		privateDict.setDefaultWidthX(popInt());
	}

	public void applyNominalWidthX() {
		privateDict.setNominalWidthX(popInt());
	}

	/**
	 * BlueScale and ExpansionFactor are popped as doubles because they may be encoded as reals.
	 * The other scalar keys are popped as ints.
	 */
	public void applyBlueScale() {
		privateDict.setBlueScale(getOperandStack().popDouble());
	}

	public void applyBlueShift() {
		privateDict.setBlueShift(popInt());
	}

	public void applyBlueFuzz() {
		privateDict.setBlueFuzz(popInt());
	}

	public void applyStemSnapH() {
		int[] temp = popIntArray();
		if (temp != null) {
			privateDict.setStemSnapH(temp);
		}
	}

	public void applyStemSnapV() {
		int[] temp = popIntArray();
		if (temp != null) {
			privateDict.setStemSnapV(temp);
		}
	}

	/**
	 * The popped integer is converted to a boolean with BooleanConverter.
	 */
	public void applyForceBold() {
		privateDict.setForceBold(BooleanConverter.toBoolean(Integer.valueOf(popInt())));
	}

	public void applyLanguageGroup() {
		privateDict.setLanguageGroup(popInt());
	}

	public void applyExpansionFactor() {
		privateDict.setExpansionFactor(getOperandStack().popDouble());
	}

	public void applyRandomSeed() {
		privateDict.setInitialRandomSeed(popInt());
	}
}
