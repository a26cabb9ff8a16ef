/*
 * Supplies Spanish word tables and rules to NumberToWordsBase, which calls back into these getters
 * and the two append methods while it builds the words for a number. The arrays are indexed from
 * one below the value they name, so units[0] is uno and hundreds[0] is ciento. The scale words,
 * the zero word, the conjunction and the with-word are fixed strings, and no feminine form is
 * reported.
 */
package com.belvovio.editor.internal.support.internal;

import java.util.ArrayList;

final class SpanishNumberToWords extends NumberToWordsBase {

    /**
     * Nineteen words for 1 to 19, indexed by num - 1; ordinalUnits runs in parallel.
     */
    private static String[] units = new String[] {
        "uno", "dos", "tres", "cuatro", "cinco", "seis", "siete", "ocho", "nueve",
        "diez", "once", "doce", "trece", "catorce", "quince", "diecis\u00e9is", "diecisiete", "dieciocho", "diecinueve"
    };

    private static String[] ordinalUnits = new String[] {
        "primero", "segundo", "tercero", "cuarto", "quinto", "sexto", "s\u00e9ptimo", "octavo", "noveno",
        "d\u00e9cimo", "und\u00e9cimo", "duod\u00e9cimo", "decimotercero", "decimocuarto", "decimoquinto",
        "decimosexto", "decimos\u00e9ptimo", "decimoctavo", "decimonoveno"
    };

    /**
     * Eight words for 20 to 90, in steps of ten.
     */
    private static String[] tens = new String[] {
        "veinte", "treinta", "cuarenta", "cincuenta", "sesenta", "setenta", "ochenta", "noventa"
    };

    /**
     * Nine fused forms for 21 to 29; 23 maps to index 2.
     */
    private static String[] twentyUnits = new String[] {
        "veintiuno", "veintid\u00f3s", "veintitr\u00e9s", "veinticuatro", "veinticinco", "veintis\u00e9is", "veintisiete",
        "veintiocho", "veintinueve"
    };

    private static String[] ordinalTens = new String[] {
        "vig\u00e9simo", "trig\u00e9simo", "cuadrag\u00e9simo", "quincuag\u00e9simo", "sexag\u00e9simo", "septuag\u00e9simo",
        "octog\u00e9simo", "nonag\u00e9simo"
    };

    private static String[] hundreds = new String[] {
        "ciento", "doscientos", "trescientos", "cuatrocientos", "quinientos",
        "seiscientos", "setecientos", "ochocientos", "novecientos"
    };

    private static String[] ordinalHundreds = new String[] {
        "cent\u00e9simo", "ducent\u00e9simo", "tricent\u00e9simo", "cuadringent\u00e9simo", "quingent\u00e9simo",
        "sexcent\u00e9simo", "septingent\u00e9simo", "octing\u00e9simo", "noningent\u00e9simo"
    };

    private static String[] scales = new String[] { "mil", "mill\u00f3n", "mil millones" };

    @Override
    protected final String[] getUnits() {
        return units;
    }

    @Override
    protected final String getOrdinalSuffix() {
        return "\u00e9simo";
    }

    @Override
    protected final boolean hasOrdinalSuffix() {
        return true;
    }
    
    @Override
    protected final String[] getOrdinalUnits() {
        return ordinalUnits;
    }

    @Override
    protected final String[] getTens() {
        return tens;
    }

    @Override
    protected final String[] getOrdinalTens() {
        return ordinalTens;
    }

    @Override
    protected final String getConjunction() {
        return " y ";
    }

    @Override
    final String getScaleWord(int scale, boolean isFemale, int curPointer, ArrayList<Integer> scaleInfoList) {
        // Scale 1 gives mil, 2 gives millón and 3 gives mil millones; any other value is outside
        // the array. The other arguments do not affect the result.
        return scales[scale - 1];
    }

    @Override
    final boolean hasFeminineForm() {
        return false;
    }

    @Override
    final String getZeroWord(boolean isFemale) {
        return "cero";
    }

    @Override
    final String getWithWord() {
        return "con";
    }

    @Override
    final void appendHundreds(StringBuilder sb, int num, boolean isFemale, boolean isLastSegment, boolean isCurrentZero,
        boolean notOnlySegment, boolean isAfterHundreds, ArrayList<Integer> scaleInfoList, int curPointer) {

        // num is 1 to 9. With isFemale true the word comes from hundreds, otherwise from
        // ordinalHundreds, so 3 gives trescientos or tricentésimo.
        appendWord(sb, isFemale ? hundreds[num - 1] : ordinalHundreds[num - 1], true);
    }

    @Override
    final void appendBelowHundred(StringBuilder sb, int num, int segment, boolean isFemale, boolean isLastSegment,
        boolean isCurrentZero, boolean notOnlySegment, ArrayList<Integer> scaleInfoList, int curPointer) {

        // Each branch appends at most one word and then breaks out of the labelled block; num 0
        // appends nothing.
        todo:
        {
            if (num < 20) {
                if (num > 0) {
                    appendWord(sb, unitWord(num, isFemale), true);
                    break todo;
                }
            } else if (num > 20 && num < 30) {
                int remainder = num - 20;
                if (isFemale) {
                    // For 23, remainder 3 picks twentyUnits[2], veintitrés.
                    appendWord(sb, twentyUnits[remainder - 1], true);
                } else {
                    appendWord(sb, tensWord(2, false) + getSeparator() + unitWord(remainder, false), true);
                }
                break todo;
            } else {
                // For 47, order is 4 and reminder is 7. That gives tensWord(4) joined to
                // unitWord(7) by " y " when isFemale is set, and by getSeparator() otherwise.
                int order = num / 10;
                int reminder = num - order * 10;
                if (reminder == 0) {
                    appendWord(sb, tensWord(order, isFemale), true);
                    break todo;
                }

                appendWord(sb, tensWord(order, isFemale) + (isFemale ? " y " : getSeparator())
                    + unitWord(reminder, isFemale), true);
                break todo;
            }
        }
    }
}
