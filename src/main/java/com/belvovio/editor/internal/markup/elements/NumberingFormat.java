/*
 * Translates between the names of 41 automatic numbering schemes and their byte codes. Each code
 * is simply the name's position in NAMES, and fromName and toName are inverse lookups over that
 * one table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Names of automatic numbering schemes.
 *
 */
public class NumberingFormat {

    /**
     * Package-visible, so other classes in this package can use the table directly. The order
     * defines the codes: inserting or moving a name changes every later code.
     */
    static final NameIndexTable NAMES = new NameIndexTable(new String[]{
            "alphaLcPeriod",            // 0
            "alphaUcPeriod",            // 1
            "arabicParenR",             // 2
            "arabicPeriod",             // 3
            "romanLcParenBoth",         // 4
            "romanLcParenR",            // 5
            "romanLcPeriod",            // 6
            "romanUcPeriod",            // 7
            "alphaLcParenBoth",         // 8
            "alphaLcParenR",            // 9
            "alphaUcParenBoth",         // 10
            "alphaUcParenR",            // 11
            "arabicParenBoth",          // 12
            "arabicPlain",              // 13
            "romanUcParenBoth",         // 14
            "romanUcParenR",            // 15
            "ea1ChsPlain",              // 16
            "ea1ChsPeriod",             // 17
            "circleNumDbPlain",         // 18
            "circleNumWdWhitePlain",    // 19
            "circleNumWdBlackPlain",    // 20
            "ea1ChtPlain",              // 21
            "ea1ChtPeriod",             // 22
            "arabic1Minus",             // 23
            "arabic2Minus",             // 24
            "hebrew2Minus",             // 25
            "ea1JpnKorPlain",           // 26
            "ea1JpnKorPeriod",          // 27
            "arabicDbPlain",            // 28
            "arabicDbPeriod",           // 29
            "thaiAlphaPeriod",          // 30
            "thaiAlphaParenR",          // 31
            "thaiAlphaParenBoth",       // 32
            "thaiNumPeriod",            // 33
            "thaiNumParenR",            // 34
            "thaiNumParenBoth",         // 35
            "hindiAlphaPeriod",         // 36
            "hindiNumPeriod",           // 37
            "ea1JpnChsDbPeriod",        // 38
            "hindiNumParenR",           // 39
            "hindiAlpha1Period"});      // 40

    public static byte fromName(String name) {
        // indexOf returns an int; the cast to byte keeps codes 0 to 40 unchanged. Example:
        // "arabicPeriod" sits at position 3, so it gives 3.
        return (byte) NAMES.indexOf(name);
    }

    public static String toName(byte value) {
        // The byte widens to int for the lookup, so toName((byte) 3) returns "arabicPeriod".
        return NAMES.nameAt(value);
    }
}
