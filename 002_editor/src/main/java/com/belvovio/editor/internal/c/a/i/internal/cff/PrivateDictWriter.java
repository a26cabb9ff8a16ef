package com.belvovio.editor.internal.c.a.i.internal.cff;

/**
 * Writes a private dict back out. Only values that differ from the defaults they are compared
 * against are written, each followed by its operator code. The last argument says whether the code
 * goes out as a two-byte escaped operator. The same number can stand for different keys in the two
 * spaces, for example 10 is StdHW alone and BlueShift when escaped.
 */
class PrivateDictWriter extends DictWriter implements DictWritable {

	public PrivateDictWriter(CffFont cffFont, PrivateDict dict, CffOutputStream stream) {
		super(stream);
		this.privateDict = dict;
		this.fontDict = cffFont;
	}

	PrivateDict privateDict;
	CffFont fontDict;

	@Override
	public void writePrivateDict() {
		PrivateDict privateDict = this.privateDict;
		if (privateDict.getBlueValues().length != 0)
			writeOperandArray(privateDict.getBlueValues(), (byte) 6, false);
		if (privateDict.getOtherBlues().length != 0)
			writeOperandArray(privateDict.getOtherBlues(), (byte) 7, false);
		if (privateDict.getFamilyBlues().length != 0)
			writeOperandArray(privateDict.getFamilyBlues(), (byte) 8, false);
		if (privateDict.getFamilyOtherBlues().length != 0)
			writeOperandArray(privateDict.getFamilyOtherBlues(), (byte) 9, false);
		// A BlueScale exactly equal to 0.039625 is left out, so a reader falls back to its own
		// default for that key.
		if (privateDict.getBlueScale() != 0.039625)
			writeOperand(privateDict.getBlueScale(), (byte) 9, true);
		if (privateDict.getBlueShift() != 7)
			writeOperand(privateDict.getBlueShift(), (byte) 10, true);
		if (privateDict.getBlueFuzz() != 1)
			writeOperand(privateDict.getBlueFuzz(), (byte) 11, true);
		if (privateDict.getStdHW() != -1)
			writeOperand(privateDict.getStdHW(), (byte) 10, false);
		if (privateDict.getStdVW() != -1)
			writeOperand(privateDict.getStdVW(), (byte) 11, false);
		if (privateDict.getStemSnapH().length != 0)
			writeOperandArray(privateDict.getStemSnapH(), (byte) 12, true);
		if (privateDict.getStemSnapV().length != 0)
			writeOperandArray(privateDict.getStemSnapV(), (byte) 13, true);
		// ForceBold is written only when true, so false is represented by leaving the key out.
		if (privateDict.isForceBold())
			writeOperand(privateDict.isForceBold(), (byte) 14, true);
		if (privateDict.getLanguageGroup() != 0)
			writeOperand(privateDict.getLanguageGroup(), (byte) 17, true);
		if (privateDict.getExpansionFactor() != 0.06)
			writeOperand(privateDict.getExpansionFactor(), (byte) 18, true);
		if (privateDict.getInitialRandomSeed() != 0)
			writeOperand(privateDict.getInitialRandomSeed(), (byte) 19, true);
		if (privateDict.getDefaultWidthX() != 0)
			writeOperand(privateDict.getDefaultWidthX(), (byte) 20, false);
		if (privateDict.getNominalWidthX() != 0)
			writeOperand(privateDict.getNominalWidthX(), (byte) 21, false);
		// The Subrs offset is written last with one-byte code 19, which is distinct from the
		// escaped 19 used for initialRandomSeed.
		if (fontDict.getCharStrings() != null)
			writeOperand(privateDict.getSubrOffset(), (byte) 19, false);
	}
}
