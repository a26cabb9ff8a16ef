/*
 * Defines auto-number schemes as int constants 0 to 40 and registers each with EnumBase under a
 * display name, so values can be mapped to and from names. The class cannot be instantiated and
 * carries no state beyond this registration. Registration runs in the static initializer when the
 * class is initialized; reading one of the int constants alone does not trigger it, because they
 * are compile-time constants that get inlined at the use site.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textmodel;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class AutoNumberScheme extends EnumBase {
    /**
     * Each constant's value must equal the number passed to add for its display name below, which
     * is the same name with its first letter upper-cased.
     */
    public static final int alphaLcParenBoth = 0;
    public static final int alphaUcParenBoth = 1;
    public static final int alphaLcParenR = 2;
    public static final int alphaUcParenR = 3;
    public static final int alphaLcPeriod = 4;
    public static final int alphaUcPeriod = 5;
    public static final int arabicParenBoth = 6;
    public static final int arabicParenR = 7;
    public static final int arabicPeriod = 8;
    public static final int arabicPlain = 9;
    public static final int romanLcParenBoth = 10;
    public static final int romanUcParenBoth = 11;
    public static final int romanLcParenR = 12;
    public static final int romanUcParenR = 13;
    public static final int romanLcPeriod = 14;
    public static final int romanUcPeriod = 15;
    public static final int circleNumDbPlain = 16;
    public static final int circleNumWdBlackPlain = 17;
    public static final int circleNumWdWhitePlain = 18;
    public static final int arabicDbPeriod = 19;
    public static final int arabicDbPlain = 20;
    public static final int ea1ChsPeriod = 21;
    public static final int ea1ChsPlain = 22;
    public static final int ea1ChtPeriod = 23;
    public static final int ea1ChtPlain = 24;
    public static final int ea1JpnChsDbPeriod = 25;
    public static final int ea1JpnKorPlain = 26;
    public static final int ea1JpnKorPeriod = 27;
    public static final int arabic1Minus = 28;
    public static final int arabic2Minus = 29;
    public static final int hebrew2Minus = 30;
    public static final int thaiAlphaPeriod = 31;
    public static final int thaiAlphaParenR = 32;
    public static final int thaiAlphaParenBoth = 33;
    public static final int thaiNumPeriod = 34;
    public static final int thaiNumParenR = 35;
    public static final int thaiNumParenBoth = 36;
    public static final int hindiAlphaPeriod = 37;
    public static final int hindiNumPeriod = 38;
    public static final int hindiNumParenR = 39;
    /**
     * Highest value; a new scheme would take 41 and needs both a constant here and a matching add
     * call, or name lookups will miss it.
     */
    public static final int hindiAlpha1Period = 40;
    
    /**
     * Private, so the class serves only as a holder of constants.
     */
    private AutoNumberScheme() {
    }
    
    static {
        // An anonymous EnumRegistration subclass fills its table in an instance initializer;
        // Integer.class is given as the underlying type while the values are passed as long
        // literals.
        EnumBase.register(
            new EnumBase.EnumRegistration(AutoNumberScheme.class, Integer.class) {
                {
                    // Names and values run in the same order as the constants, so "ArabicPeriod"
                    // with 8L matches arabicPeriod = 8.
                    this.add("AlphaLcParenBoth", 0L);
                    this.add("AlphaUcParenBoth", 1L);
                    this.add("AlphaLcParenR", 2L);
                    this.add("AlphaUcParenR", 3L);
                    this.add("AlphaLcPeriod", 4L);
                    this.add("AlphaUcPeriod", 5L);
                    this.add("ArabicParenBoth", 6L);
                    this.add("ArabicParenR", 7L);
                    this.add("ArabicPeriod", 8L);
                    this.add("ArabicPlain", 9L);
                    this.add("RomanLcParenBoth", 10L);
                    this.add("RomanUcParenBoth", 11L);
                    this.add("RomanLcParenR", 12L);
                    this.add("RomanUcParenR", 13L);
                    this.add("RomanLcPeriod", 14L);
                    this.add("RomanUcPeriod", 15L);
                    this.add("CircleNumDbPlain", 16L);
                    this.add("CircleNumWdBlackPlain", 17L);
                    this.add("CircleNumWdWhitePlain", 18L);
                    this.add("ArabicDbPeriod", 19L);
                    this.add("ArabicDbPlain", 20L);
                    this.add("Ea1ChsPeriod", 21L);
                    this.add("Ea1ChsPlain", 22L);
                    this.add("Ea1ChtPeriod", 23L);
                    this.add("Ea1ChtPlain", 24L);
                    this.add("Ea1JpnChsDbPeriod", 25L);
                    this.add("Ea1JpnKorPlain", 26L);
                    this.add("Ea1JpnKorPeriod", 27L);
                    this.add("Arabic1Minus", 28L);
                    this.add("Arabic2Minus", 29L);
                    this.add("Hebrew2Minus", 30L);
                    this.add("ThaiAlphaPeriod", 31L);
                    this.add("ThaiAlphaParenR", 32L);
                    this.add("ThaiAlphaParenBoth", 33L);
                    this.add("ThaiNumPeriod", 34L);
                    this.add("ThaiNumParenR", 35L);
                    this.add("ThaiNumParenBoth", 36L);
                    this.add("HindiAlphaPeriod", 37L);
                    this.add("HindiNumPeriod", 38L);
                    this.add("HindiNumParenR", 39L);
                    // Last entry, which must agree with hindiAlpha1Period = 40.
                    this.add("HindiAlpha1Period", 40L);
                }
            }
        );
    }
}
