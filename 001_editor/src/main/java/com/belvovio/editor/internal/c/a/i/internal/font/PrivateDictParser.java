/*
 * Collects Private DICT values into a PrivateDict as operators arrive. The interpreter pushes
 * numbers, then calls reportUnsupported with each operator name, and the matching method pops that
 * operator's operands and stores them. The position of a name in the keyword table fixes its case
 * number in the switch, so the table and the switch must change together.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class PrivateDictParser extends InterpreterDecorator {
    private OperandReader reader;
    private PrivateDict privateDict;

    /**
     * Names are listed in the order of the switch cases below: index 0 is BlueValues and index 17
     * is initialRandomSeed.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable operatorNames = new com.belvovio.editor.internal.support.internal.KeywordTable(
            "BlueValues",
            "OtherBlues",
            "FamilyBlues",
            "FamilyOtherBlues",
            "StdHW",
            "StdVW",
            "Subrs",
            "defaultWidthX",
            "nominalWidthX",
            "BlueScale",
            "BlueShift",
            "BlueFuzz",
            "StemSnapH",
            "StemSnapV",
            "ForceBold",
            "LanguageGroup",
            "ExpansionFactor",
            "initialRandomSeed");

    /**
     * The given PrivateDict is filled in place, so fields whose operators never appear keep their
     * existing values.
     */
    public PrivateDictParser(PsContext context, PrivateDict privateDict) {
        super(context);
        this.privateDict = privateDict;
        this.reader = new OperandReader(getReader());
        init();
    }

    private void init() {

    }

    @Override
    public void reportUnsupported(String operatorName) {
        // A lookup result outside 0 to 17 matches no case, so an unknown operator name stores
        // nothing.
        switch (operatorNames.lookup(operatorName)) {
            case 0:
                hasOperands();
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
                applySubrsOffset();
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
                applyInitialRandomSeed();
                break;
        }
    }

    /**
     * Stores the popped array as BlueValues; a null array leaves the field as it was, and the same
     * null rule holds for the other array setters here.
     */
    public void hasOperands() {
        int[] values = popIntArray();
        if (values != null) {
            privateDict.setBlueValues(values);
        }
    }

    public void applyOtherBlues() {
        int[] values = popIntArray();
        if (values != null) {
            privateDict.setOtherBlues(values);
        }
    }

    public void applyFamilyBlues() {
        int[] values = popIntArray();
        if (values != null) {
            privateDict.setFamilyBlues(values);
        }
    }

    public void applyFamilyOtherBlues() {
        int[] values = popIntArray();
        if (values != null) {
            privateDict.setFamilyOtherBlues(values);
        }
    }

    /**
     * Single-number operators pop one integer and store it directly.
     */
    public void applyStdHW() {
        privateDict.setStdHW(popInt());
    }

    public void applyStdVW() {
        privateDict.setStdVW(popInt());
    }

    public void applySubrsOffset() {
        // The popped value is widened to long for the offset setter.
        privateDict.setSubrsOffset((long) popInt());
    }

    public void applyDefaultWidthX() {
        privateDict.setDefaultWidthX((int) (popInt()));
    }

    public void applyNominalWidthX() {
        privateDict.setNominalWidthX((int) (popInt()));
    }

    /**
     * Unlike most setters, BlueScale is read as a double from getReader() rather than popped from
     * the stack; applyExpansionFactor does the same.
     */
    public void applyBlueScale() {
        privateDict.setBlueScale(getReader().readDouble());
    }

    public void applyBlueShift() {
        privateDict.setBlueShift((int)popInt());
    }

    public void applyBlueFuzz() {
        privateDict.setBlueFuzz((int)popInt());
    }

    public void applyStemSnapH() {
        int[] values = popIntArray();
        if (values != null) {
            privateDict.setStemSnapH(values);
        }
    }

    public void applyStemSnapV() {
        int[] values = popIntArray();
        if (values != null) {
            privateDict.setStemSnapV(values);
        }
    }

    public void applyForceBold() {
        // The popped integer is turned into a boolean through HexParser.toBoolean.
        privateDict.setForceBold(com.belvovio.editor.internal.c.a.i.internal.core.HexParser.toBoolean(Integer.valueOf(popInt())));
    }

    public void applyLanguageGroup() {
        privateDict.setLanguageGroup((int)popInt());
    }

    public void applyExpansionFactor() {
        privateDict.setExpansionFactor(getReader().readDouble());
    }

    public void applyInitialRandomSeed() {
        privateDict.setInitialRandomSeed((int)popInt());
    }
}
