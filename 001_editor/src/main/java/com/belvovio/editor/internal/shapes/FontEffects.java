package com.belvovio.editor.internal.shapes;

/**
 * Holds text-effect flags in three exclusive pairs: superscript and subscript, single and double
 * underline, shadow and outline. Setting one flag of a pair to true clears its partner; setting it
 * to false leaves the partner as it is. The stored underline value is read through
 * getUnderlineValue, which ties its sign to the underline kind.
 */
class FontEffects implements ItemOptions {

    private boolean superscript = false;
    private boolean subscript = false;
    private boolean singleUnderline = false;
    private boolean doubleUnderline = false;
    private double underlineValue = 0;
    private boolean shadow = false;
    private boolean outline = false;
    private boolean hiddenFlag = false;
    private int fontFamily = 0;

    @Override
    public boolean isSuperscript() {
        return superscript;
    }
    @Override
    public void setSuperscript(boolean value) {
        superscript = value;
        if (superscript) {
            subscript=false;
        }
    }

    @Override
    public boolean isSubscript() {
        return subscript;
    }
    @Override
    public void setSubscript(boolean value) {
        subscript = value;
        if (subscript) {
            superscript=false;
        }
    }

    @Override
    public boolean isSingleUnderline() {
        return singleUnderline;
    }
    @Override
    public void setSingleUnderline(boolean value) {
        singleUnderline = value;
        if (singleUnderline) {
            doubleUnderline=false;
        }
    }

    @Override
    public boolean isDoubleUnderline(){
        return doubleUnderline;
    }
    @Override
    public void setDoubleUnderline(boolean value) {
        doubleUnderline = value;
        if (doubleUnderline) {
            singleUnderline=false;
        }
    }

    @Override
    public double getUnderlineValue() {
        // A negative stored value counts only with double underline and a positive one only with
        // single underline; anything else reads as 0.0. Single underline with -2 gives 0.0.
        if (isDoubleUnderline() && underlineValue < 0) {
            return underlineValue;
        }
        if (isSingleUnderline() && underlineValue > 0) {
            return underlineValue;
        }
        return 0.0;
    }

    @Override
    public void setUnderlineValue(double value) {
        underlineValue = value;
    }

    @Override
    public boolean isShadow() {
        return shadow;
    }
    @Override
    public void setShadow(boolean value) {
        shadow = value;
        if (shadow) {
            outline=false;
        }
    }

    @Override
    public boolean isOutline() {
        return outline;
    }
    @Override
    public void setOutline(boolean value) {
        outline = value;
        if (outline) {
            shadow=false;
        }
    }

    @Override
    public void setFontFamily(int value) {
        fontFamily = value;
    }

    @Override
    public boolean isHidden() {
        return hiddenFlag;
    }
    @Override
    public void setHidden(boolean value) {
        hiddenFlag = value;
    }

    /**
     * Returns false for subscript, shadow, outline, hidden, or an underline flag with a non-zero
     * stored value. Superscript is not checked.
     */
    boolean isDefault() {
        if (subscript) {
            return false;
        }
        if (singleUnderline || doubleUnderline) {
            if (underlineValue != 0) {
                return false;
            }
        }
        if (shadow) {
            return false;
        }
        else if (outline) {
            return false;
        }
        else if (hiddenFlag) {
            return false;
        }
        return true;
    }

    /**
     * The pairs are copied in this order, so a source with only subscript set leaves the
     * destination with subscript set and superscript cleared. The underline value is copied as
     * filtered by getUnderlineValue, and the font family is not copied.
     */
    static void copyAttributes(ItemOptions source, ItemOptions dest) {
        dest.setSuperscript(source.isSuperscript());
        dest.setSubscript(source.isSubscript());
        dest.setSingleUnderline(source.isSingleUnderline());
        dest.setDoubleUnderline(source.isDoubleUnderline());
        dest.setUnderlineValue(source.getUnderlineValue());
        dest.setShadow(source.isShadow());
        dest.setOutline(source.isOutline());
        dest.setHidden(source.isHidden());
    }

}
