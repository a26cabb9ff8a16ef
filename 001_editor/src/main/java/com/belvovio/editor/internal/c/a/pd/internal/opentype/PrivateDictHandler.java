/*
 * Stores the operands of private-DICT operators into a PrivateDictData. An interpreter passes each
 * operator name to onUnsupported. That method finds the name's position in the keyword table and
 * calls the apply method for that case number. The apply method pops an int, a double or an int
 * array and calls one setter. Dispatch follows table position, so the method a name reaches and
 * the field it fills can carry different names. For example, "StdHW" at position 4 reaches
 * applySubrs, which sets stemSnapH.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.support.internal.KeywordTable;

class PrivateDictHandler extends PsDelegatingHandler {

    private PrivateDictData privateDict;
    private OperandStackReader reader;
    /**
     * Entry positions here are the case numbers in onUnsupported, so reordering entries changes
     * the setter each name reaches.
     */
    private static final KeywordTable keyNames;

    static {
        keyNames = new KeywordTable(new String[]{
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
                "initialRandomSeed"
        });
    }

    /**
     * GlyphDataLoader passes the TopDictInterpreter as owner and then attaches this handler to
     * that same interpreter.
     */
    public PrivateDictHandler(PdfPage owner, PrivateDictData privateDict) {
        super(owner);
        this.privateDict = privateDict;
        this.reader = new OperandStackReader(super.getStack());
        initialize();
    }

    private void initialize() {
    }

    @Override
    public void onUnsupported(String value) {
        // Positions outside 0 to 17 fall to default, which pops nothing.
        switch (keyNames.indexOf(value)) {
            case 0: {
                this.hasOperands();
                break;
            }
            case 1: {
                this.applyOtherBlues();
                break;
            }
            case 2: {
                this.applyFamilyBlues();
                break;
            }
            case 3: {
                this.applyFamilyOtherBlues();
                break;
            }
            case 4: {
                this.applySubrs();
                break;
            }
            case 5: {
                this.applyStdVW();
                break;
            }
            case 6: {
                this.applyBlueScale();
                break;
            }
            case 7: {
                this.applyBlueShift();
                break;
            }
            case 8: {
                this.applyBlueFuzz();
                break;
            }
            case 9: {
                this.applyStemSnapH();
                break;
            }
            case 10: {
                this.applyStemSnapV();
                break;
            }
            case 11: {
                this.applyForceBold();
                break;
            }
            case 12: {
                this.applyLanguageGroup();
                break;
            }
            case 13: {
                this.applyExpansionFactor();
                break;
            }
            case 14: {
                this.applyDefaultWidthX();
                break;
            }
            case 15: {
                this.applyInitialRandomSeed();
                break;
            }
            case 16: {
                this.applyNominalWidthX();
                break;
            }
            case 17: {
                this.applyStdHW();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Position 0, "BlueValues". A null array from popIntArray leaves the previous value, at first
     * the CffDefaults array, in place; the other array setters below behave the same way.
     */
    public void hasOperands() {
        int[] vals = popIntArray();
        if (vals != null) {
            privateDict.setBlueValues(vals);
        }

    }

    public void applyOtherBlues() {
        int[] vals = popIntArray();
        if (vals != null) {
            privateDict.setOtherBlues(vals);
        }

    }

    public void applyFamilyBlues() {
        int[] vals = popIntArray();
        if (vals != null) {
            privateDict.setFamilyBlues(vals);
        }

    }

    public void applyFamilyOtherBlues() {
        int[] vals = popIntArray();
        if (vals != null) {
            privateDict.setFamilyOtherBlues(vals);
        }

    }

    /**
     * Position 4, "StdHW", pops one int into stemSnapH.
     */
    public void applySubrs() {
        privateDict.setStemSnapH(popInt());
    }

    /**
     * Position 5, "StdVW", pops one int into stemSnapV.
     */
    public void applyStdVW() {
        privateDict.setStemSnapV(popInt());
    }

    /**
     * Position 6, "Subrs". The int is widened to long and stored as initialRandomSeed, which
     * GlyphDataLoader uses as the local Subrs offset from the private dict start.
     */
    public void applyBlueScale() {
        privateDict.setInitialRandomSeed((long) popInt());
    }

    /**
     * Position 7, "defaultWidthX", stores into nominalWidthX.
     */
    public void applyBlueShift() {
        privateDict.setNominalWidthX(popInt());
    }

    /**
     * Position 8, "nominalWidthX", stores into stdHW.
     */
    public void applyBlueFuzz() {
        privateDict.setStdHWValue(popInt());
    }

    /**
     * Position 9, "BlueScale", pops a double, so real operands keep their fraction.
     */
    public void applyStemSnapH() {
        privateDict.setBlueScale(getStack().popDouble());
    }

    /**
     * Position 10, "BlueShift", stores into blueShift.
     */
    public void applyStemSnapV() {
        privateDict.setBlueShift(popInt());
    }

    /**
     * Position 11, "BlueFuzz", stores into blueFuzz.
     */
    public void applyForceBold() {
        privateDict.setBlueFuzz(popInt());
    }

    /**
     * Position 12, "StemSnapH", pops an array into subrs.
     */
    public void applyLanguageGroup() {
        int[] values = popIntArray();
        if (values != null) {
            privateDict.setSubrs(values);
        }
    }

    /**
     * Position 13, "StemSnapV", pops an array into stdVW.
     */
    public void applyExpansionFactor() {
        int[] values = popIntArray();
        if (values != null) {
            privateDict.setStdVW(values);
        }
    }

    /**
     * Position 14, "ForceBold": the popped int is boxed and converted to a boolean by
     * Convert2.toBoolean.
     */
    public void applyDefaultWidthX() {
        privateDict.setForceBold(Convert2.toBoolean(Integer.valueOf(popInt())));
    }

    /**
     * Position 15, "LanguageGroup", stores into languageGroup.
     */
    public void applyInitialRandomSeed() {
        privateDict.setLanguageGroup(popInt());
    }

    /**
     * Position 16, "ExpansionFactor", pops a double.
     */
    public void applyNominalWidthX() {
        privateDict.setExpansionFactor(getStack().popDouble());
    }

    /**
     * Position 17, "initialRandomSeed", stores into defaultWidthX.
     */
    public void applyStdHW() {
        privateDict.setDefaultWidthX(popInt());
    }

}
