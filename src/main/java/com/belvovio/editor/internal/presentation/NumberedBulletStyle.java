package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

// / <summary>
// / Specifies the style of numbers to be used to display a paragraph.
// / </summary>
public final class NumberedBulletStyle extends EnumHelper {
    /**
     * Private so the class only serves as a holder of constants and is never instantiated.
     */
    private NumberedBulletStyle() {
    }

    static {
        // Values are stored as Byte, and every name and value here must match the public constant
        // of the same name below, or lookups through the registry disagree with the constants.
        EnumHelper.register(new EnumHelper.ValueInfo(NumberedBulletStyle.class, Byte.class) {{
            // NotDefined (-1) is the only negative value and marks an unset style; 0 is a real
            // style, not "none".
            addConstant("NotDefined", (long) -1);
            // Values 0 to 7 hold the first period and parenthesis forms; the remaining Alpha,
            // Roman and Arabic variants follow at 8 to 15, so a numeric range does not tell the
            // script or punctuation.
            addConstant("BulletAlphaLCPeriod", (long) 0);
            addConstant("BulletAlphaUCPeriod", (long) 1);
            addConstant("BulletArabicParenRight", (long) 2);
            addConstant("BulletArabicPeriod", (long) 3);
            addConstant("BulletRomanLCParenBoth", (long) 4);
            addConstant("BulletRomanLCParenRight", (long) 5);
            addConstant("BulletRomanLCPeriod", (long) 6);
            addConstant("BulletRomanUCPeriod", (long) 7);
            addConstant("BulletAlphaLCParenBoth", (long) 8);
            addConstant("BulletAlphaLCParenRight", (long) 9);
            addConstant("BulletAlphaUCParenBoth", (long) 10);
            addConstant("BulletAlphaUCParenRight", (long) 11);
            addConstant("BulletArabicParenBoth", (long) 12);
            addConstant("BulletArabicPlain", (long) 13);
            addConstant("BulletRomanUCParenBoth", (long) 14);
            addConstant("BulletRomanUCParenRight", (long) 15);
            // From 16 on, the styles are grouped by script: Chinese and circled numbers at 16 to
            // 22, dash forms at 23 to 25, Kanji-Korean and double byte Arabic at 26 to 29.
            addConstant("BulletSimpChinPlain", (long) 16);
            addConstant("BulletSimpChinPeriod", (long) 17);
            addConstant("BulletCircleNumDBPlain", (long) 18);
            addConstant("BulletCircleNumWDWhitePlain", (long) 19);
            addConstant("BulletCircleNumWDBlackPlain", (long) 20);
            addConstant("BulletTradChinPlain", (long) 21);
            addConstant("BulletTradChinPeriod", (long) 22);
            addConstant("BulletArabicAlphaDash", (long) 23);
            addConstant("BulletArabicAbjadDash", (long) 24);
            addConstant("BulletHebrewAlphaDash", (long) 25);
            addConstant("BulletKanjiKoreanPlain", (long) 26);
            addConstant("BulletKanjiKoreanPeriod", (long) 27);
            addConstant("BulletArabicDBPlain", (long) 28);
            addConstant("BulletArabicDBPeriod", (long) 29);
            // Thai styles take 30 to 35, alphabetic first, then numeric, each as period, right
            // parenthesis and both parentheses.
            addConstant("BulletThaiAlphaPeriod", (long) 30);
            addConstant("BulletThaiAlphaParenRight", (long) 31);
            addConstant("BulletThaiAlphaParenBoth", (long) 32);
            addConstant("BulletThaiNumPeriod", (long) 33);
            addConstant("BulletThaiNumParenRight", (long) 34);
            addConstant("BulletThaiNumParenBoth", (long) 35);
            // The last block is mixed: 38 is a Kanji and simplified Chinese style placed between
            // Hindi values, and 40 is a separate Hindi alphabetic style distinct from 36.
            addConstant("BulletHindiAlphaPeriod", (long) 36);
            addConstant("BulletHindiNumPeriod", (long) 37);
            addConstant("BulletKanjiSimpChinDBPeriod", (long) 38);
            addConstant("BulletHindiNumParenRight", (long) 39);
            // The highest value is 40, well inside the byte range, so new values can be appended
            // after it without changing the storage type.
            addConstant("BulletHindiAlpha1Period", (long) 40);
        }});
    }

    // / <summary>
    // / Numbered bullet style not defined.
    // / </summary>
    public static final byte NotDefined = -1;

    // / <summary>
    // / Bullet uses lower case alphanumeric characters and the visible style ('a', 'b', 'c', ...).
    // / </summary>
    public static final byte BulletAlphaLCPeriod = 0;

    // / <summary>
    // / Bullet uses upper case alphanumeric characters and the visible style ('A', 'B', 'C', ...).
    // / </summary>
    public static final byte BulletAlphaUCPeriod = 1;

    // / <summary>
    // / Bullet uses arabic numbers and the visible style ('1)', '2)', '3)', ...).
    // / </summary>
    public static final byte BulletArabicParenRight = 2;

    // / <summary>
    // / Bullet uses Arabic numbers and the visible style ('1.', '2.', '3.', ...).
    // / </summary>
    public static final byte BulletArabicPeriod = 3;

    // / <summary>
    // / Bullet uses lower case roman numberals and the visible style ('(i)', '(ii)', '(iii)', ...).
    // / </summary>
    public static final byte BulletRomanLCParenBoth = 4;

    // / <summary>
    // / Bullet uses lower case roman numberals and the visible style ('i)', 'ii), 'iii)', ...).
    // / </summary>
    public static final byte BulletRomanLCParenRight = 5;

    // / <summary>
    // / Bullet uses lower case Roman numberals and the visible style ('i.', 'ii.', 'iii.', ...).
    // / </summary>
    public static final byte BulletRomanLCPeriod = 6;

    // / <summary>
    // / Bullet uses upper case Roman numberals and the visible style ('I.', 'II.', 'III.', ...).
    // / </summary>
    public static final byte BulletRomanUCPeriod = 7;

    // / <summary>
    // / Bullet uses lower case alphanumeric characters and the visible style ('(a)', '(b)', '(c)', ...).
    // / </summary>
    public static final byte BulletAlphaLCParenBoth = 8;

    // / <summary>
    // / Bullet uses lower case alphanumeric characters and the visible style ('a)', 'b)', 'c)', ...).
    // / </summary>
    public static final byte BulletAlphaLCParenRight = 9;

    // / <summary>
    // / Bullet uses upper case alphanumeric characters and the visible style ('(A)', '(B)', '(C)', ...).
    // / </summary>
    public static final byte BulletAlphaUCParenBoth = 10;

    // / <summary>
    // / Bullet uses upper case alphanumeric characters and the visible style ('A)', 'B)', 'C)', ...).
    // / </summary>
    public static final byte BulletAlphaUCParenRight = 11;

    // / <summary>
    // / Bullet uses arabic numbers and the visible style ('(1)', '(2)', '(3)', ...).
    // / </summary>
    public static final byte BulletArabicParenBoth = 12;

    // / <summary>
    // / Bullet uses arabic numbers and the visible style ('1', '2', '3', ...).
    // / </summary>
    public static final byte BulletArabicPlain = 13;

    // / <summary>
    // / Bullet uses upper case Roman numberals and the visible style ('(I)', '(II)', '(III).', ...).
    // / </summary>
    public static final byte BulletRomanUCParenBoth = 14;

    // / <summary>
    // / Bullet uses upper case Roman numberals and the visible style ('I)', 'II)', 'III)', ...).
    // / </summary>
    public static final byte BulletRomanUCParenRight = 15;

    // / <summary>
    // / Bullet uses simplified Chinese numbers.
    // / </summary>
    public static final byte BulletSimpChinPlain = 16;

    // / <summary>
    // / Bullet uses simplified Chinese alphanumerics followed by a period.
    // / </summary>
    public static final byte BulletSimpChinPeriod = 17;

    // / <summary>
    // / Bullet uses double byte circled numbers.
    // / </summary>
    public static final byte BulletCircleNumDBPlain = 18;

    // / <summary>
    // / Bullet uses wingdings white circled numbers.
    // / </summary>
    public static final byte BulletCircleNumWDWhitePlain = 19;

    // / <summary>
    // / Bullet uses wingdings black circled numbers.
    // / </summary>
    public static final byte BulletCircleNumWDBlackPlain = 20;

    // / <summary>
    // / Bullet uses traditional Chinese alphanumerics.
    // / </summary>
    public static final byte BulletTradChinPlain = 21;

    // / <summary>
    // / Bullet uses traditional Chinese alphanumerics followed by a period.
    // / </summary>
    public static final byte BulletTradChinPeriod = 22;

    // / <summary>
    // / Bullet uses arabic alphanumerics followed by a dash.
    // / </summary>
    public static final byte BulletArabicAlphaDash = 23;

    // / <summary>
    // / Bullet uses arabic abjad alphanumerics followed by a dash.
    // / </summary>
    public static final byte BulletArabicAbjadDash = 24;

    // / <summary>
    // / Bullet uses Hebrew alpha-numeric characters followed by a dash.
    // / </summary>
    public static final byte BulletHebrewAlphaDash = 25;

    // / <summary>
    // / Bullet uses Japanese Kanji-Korean numbers.
    // / </summary>
    public static final byte BulletKanjiKoreanPlain = 26;

    // / <summary>
    // / Bullet uses Japanese Kanji-Korean characters followed by a period.
    // / </summary>
    public static final byte BulletKanjiKoreanPeriod = 27;

    // / <summary>
    // / Bullet uses Arabic double byte numbers.
    // / </summary>
    public static final byte BulletArabicDBPlain = 28;

    // / <summary>
    // / Bullet uses Arabic double byte alphanumerics followed by a period.
    // / </summary>
    public static final byte BulletArabicDBPeriod = 29;

    // / <summary>
    // / Bullet uses Thai alphanumerics followed by a period.
    // / </summary>
    public static final byte BulletThaiAlphaPeriod = 30;

    // / <summary>
    // / Bullet uses Thai alphanumerics followed by a right parenthesis.
    // / </summary>
    public static final byte BulletThaiAlphaParenRight = 31;

    // / <summary>
    // / Bullet uses Thai alphanumerics enclosed in parentheses.
    // / </summary>
    public static final byte BulletThaiAlphaParenBoth = 32;

    // / <summary>
    // / Bullet uses Thai numbers followed by a period.
    // / </summary>
    public static final byte BulletThaiNumPeriod = 33;

    // / <summary>
    // / Bullet uses Thai numbers followed by a right parenthesis.
    // / </summary>
    public static final byte BulletThaiNumParenRight = 34;

    // / <summary>
    // / Bullet uses Thai numbers enclosed in parentheses.
    // / </summary>
    public static final byte BulletThaiNumParenBoth = 35;

    // / <summary>
    // / Bullet uses Hindi alphanumerics followed by a period.
    // / </summary>
    public static final byte BulletHindiAlphaPeriod = 36;

    // / <summary>
    // / Bullet uses Hindi numbers followed by a period.
    // / </summary>
    public static final byte BulletHindiNumPeriod = 37;

    // / <summary>
    // / Bullet uses Japanese Kanji/Simplified Chinese Double Byte numbers followed by a period.
    // / </summary>
    public static final byte BulletKanjiSimpChinDBPeriod = 38;

    // / <summary>
    // / Bullet uses Hindi numbers followed by a right parenthesis.
    // / </summary>
    public static final byte BulletHindiNumParenRight = 39;

    // / <summary>
    // / Bullet uses Hindi alphanumerics followed by a period.
    // / </summary>
    public static final byte BulletHindiAlpha1Period = 40;
}
