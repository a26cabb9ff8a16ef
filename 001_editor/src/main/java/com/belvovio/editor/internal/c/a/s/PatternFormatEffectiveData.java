/*
 * Holds a pattern fill: a style code plus foreground and background colours. The constructor seeds
 * the two colours from byte_.super__2() and byte_.ce(). copyFrom replaces them with values taken
 * from the source, and isEqualTo compares the style and then both colours.
 */
package com.belvovio.editor.internal.c.a.s;

public class PatternFormatEffectiveData implements IPatternFormatEffectiveData {

    private com.belvovio.editor.internal.c.a.s.internal.ey.byte_ foreColor =
            new com.belvovio.editor.internal.c.a.s.internal.ey.byte_();
    private com.belvovio.editor.internal.c.a.s.internal.ey.byte_ backColor =
            new com.belvovio.editor.internal.c.a.s.internal.ey.byte_();
    /**
     * Keeps -1 until copyFrom sets it.
     */
    private byte patternStyle = -1;

    PatternFormatEffectiveData() {
        com.belvovio.editor.internal.c.a.s.internal.ey.byte_.super__2()
                .do__13(foreColor);
        com.belvovio.editor.internal.c.a.s.internal.ey.byte_.ce()
                .do__13(backColor);
    }

    /**
     * The source must be a zp or the casts throw ClassCastException; the colour fields are
     * replaced by the ci() results rather than written into.
     */
    final void copyFrom(IPatternFormatEffectiveData source) {
        foreColor = ((zp) source).do__8().ci();
        backColor = ((zp) source).if__6().ci();
        patternStyle = source.getPatternStyle();
    }

    @Override
    public final byte getPatternStyle() {
        return patternStyle;
    }

    com.belvovio.editor.internal.c.a.s.internal.ey.byte_ getForeColor() {
        return foreColor;
    }

    com.belvovio.editor.internal.c.a.s.internal.ey.byte_ getBackColor() {
        return backColor;
    }


    @Override
    public boolean equals(Object other) {
        PatternFormatEffectiveData otherCF = com
                .belvovio.editor.internal.c.a.s
                        .internal.k1.for_
                        .do__4(other, PatternFormatEffectiveData.class);

        if (otherCF == null) {
            return false;
        }

        return this.isEqualTo(otherCF);
    }

    /**
     * Stops at the first difference, checking style, then foreground, then background; the other
     * side's colours pass through ci() before equals is called.
     */
    final boolean isEqualTo(PatternFormatEffectiveData other) {
        if (other == null) {
            return false;
        }

        if (!(this.getPatternStyle() == other.getPatternStyle())) {
            return false;
        }

        if (!(this.getForeColor()
                .equals(other.getForeColor().ci()))) {
            return false;
        }

        if (!(this.getBackColor()
                .equals(other.getBackColor().ci()))) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return 23454;
    }
}
