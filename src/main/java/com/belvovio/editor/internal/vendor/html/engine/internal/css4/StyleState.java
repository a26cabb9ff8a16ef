/*
 * Each call to create builds a new ValueDescriptor: the name picks one of three builders (cyclic,
 * alphabetic or additive) or the decimal fallback, and addNames and range fill the descriptor's
 * list of symbols. The bullets get a single space as their unit, and every other style gets ". ".
 * Only the additive builder adds weighted entries and sets a minimum, here 1.
 */
package com.belvovio.editor.internal.vendor.html.engine.internal.css4;

import com.belvovio.editor.internal.c.a.i.internal.css4.DescriptorFactory;
import com.belvovio.editor.internal.c.a.i.internal.css4.ValueDescriptor;
import com.belvovio.editor.internal.c.a.i.internal.css4.ValueDescriptor.ValueMode;

/**
 * Builds the predefined counter styles (the list-style-type keywords) for the style resolver's
 * DescriptorCache, which asks with the upper-cased name. The modes are the ones NumberingFormatter
 * picks its formatter by: 0 cyclic, 1 numeric, 2 alphabetic, 4 additive. A name that is not
 * predefined gets the "decimal" style, under the name "DECIMAL".
 */
public class StyleState implements DescriptorFactory {

    @Override
    public ValueDescriptor create(String name) {
        // A switch on a null String throws NullPointerException, so null is replaced first and
        // then reaches the default branch.
        if (name == null) {
            name = "DECIMAL";
        }
        // Cases are compared with equals and are case-sensitive, so "disc" in lower case falls to
        // the decimal default.
        switch (name) {
            case "DISC":
                return cyclic(name, "\u2022");
            case "CIRCLE":
                return cyclic(name, "\u25E6");
            case "SQUARE":
                return cyclic(name, "\u25AA");
            case "LOWER-ALPHA":
            case "LOWER-LATIN":
                // range('a', 'z') yields the 26 one-letter strings "a" to "z", in order.
                return alphabetic(name, range('a', 'z'));
            case "UPPER-ALPHA":
            case "UPPER-LATIN":
                return alphabetic(name, range('A', 'Z'));
            // The list below has 24 symbols, running from U+03B1 to U+03C9 with U+03C2 left out.
            case "LOWER-GREEK":
                // alpha to omega without the final sigma (U+03C2)
                return alphabetic(name, "\u03B1", "\u03B2", "\u03B3", "\u03B4", "\u03B5", "\u03B6", "\u03B7",
                        "\u03B8", "\u03B9", "\u03BA", "\u03BB", "\u03BC", "\u03BD", "\u03BE", "\u03BF", "\u03C0",
                        "\u03C1", "\u03C3", "\u03C4", "\u03C5", "\u03C6", "\u03C7", "\u03C8", "\u03C9");
            case "LOWER-ROMAN":
                // Weights fall from 1000 to 1 and include the two-letter pairs 900 "cm", 400 "cd",
                // 90 "xc", 40 "xl", 9 "ix" and 4 "iv" as entries of their own.
                return additive(name, 1000, "m", 900, "cm", 500, "d", 400, "cd", 100, "c", 90, "xc", 50, "l",
                        40, "xl", 10, "x", 9, "ix", 5, "v", 4, "iv", 1, "i");
            case "UPPER-ROMAN":
                return additive(name, 1000, "M", 900, "CM", 500, "D", 400, "CD", 100, "C", 90, "XC", 50, "L",
                        40, "XL", 10, "X", 9, "IX", 5, "V", 4, "IV", 1, "I");
            case "ARMENIAN":
                // Weights fall from 9000 to 1, one symbol for each unit, ten and hundred and for
                // each thousand up to 9000.
                return additive(name, 9000, "\u0554", 8000, "\u0553", 7000, "\u0552", 6000, "\u0551",
                        5000, "\u0550", 4000, "\u054F", 3000, "\u054E", 2000, "\u054D", 1000, "\u054C",
                        900, "\u054B", 800, "\u054A", 700, "\u0549", 600, "\u0548", 500, "\u0547", 400, "\u0546",
                        300, "\u0545", 200, "\u0544", 100, "\u0543", 90, "\u0542", 80, "\u0541", 70, "\u0540",
                        60, "\u053F", 50, "\u053E", 40, "\u053D", 30, "\u053C", 20, "\u053B", 10, "\u053A",
                        9, "\u0539", 8, "\u0538", 7, "\u0537", 6, "\u0536", 5, "\u0535", 4, "\u0534", 3, "\u0533",
                        2, "\u0532", 1, "\u0531");
            case "GEORGIAN":
                // Weights fall from 10000 to 1; the symbols are not in code point order, so each
                // pair must be kept as written.
                return additive(name, 10000, "\u10F5", 9000, "\u10F0", 8000, "\u10EF", 7000, "\u10F4",
                        6000, "\u10EE", 5000, "\u10ED", 4000, "\u10EC", 3000, "\u10EB", 2000, "\u10EA",
                        1000, "\u10E9", 900, "\u10E8", 800, "\u10E7", 700, "\u10E6", 600, "\u10E5", 500, "\u10E4",
                        400, "\u10F3", 300, "\u10E2", 200, "\u10E1", 100, "\u10E0", 90, "\u10DF", 80, "\u10DE",
                        70, "\u10DD", 60, "\u10F2", 50, "\u10DC", 40, "\u10DB", 30, "\u10DA", 20, "\u10D9",
                        10, "\u10D8", 9, "\u10D7", 8, "\u10F1", 7, "\u10D6", 6, "\u10D5", 5, "\u10D4", 4, "\u10D3",
                        3, "\u10D2", 2, "\u10D1", 1, "\u10D0");
            default:
                // "DECIMAL" and every name that is not predefined
                ValueDescriptor d = new ValueDescriptor("DECIMAL");
                d.setMode(ValueMode.MODE_1);
                // range('0', '9') gives the ten digit strings "0" to "9".
                addNames(d, range('0', '9'));
                d.setUnit(". ");
                return d;
        }
    }

    // One symbol repeated for every index (the bullets), followed by a space.
    private static ValueDescriptor cyclic(String name, String symbol) {
        ValueDescriptor d = new ValueDescriptor(name);
        // A cyclic style has one symbol, no weighted entries and no minimum.
        d.setMode(ValueMode.MODE_0);
        addNames(d, symbol);
        d.setUnit(" ");
        return d;
    }

    private static ValueDescriptor alphabetic(String name, String... symbols) {
        ValueDescriptor d = new ValueDescriptor(name);
        d.setMode(ValueMode.MODE_2);
        addNames(d, symbols);
        d.setUnit(". ");
        return d;
    }

    // weightsAndSymbols alternates a weight and its symbols, highest weight first.
    private static ValueDescriptor additive(String name, Object... weightsAndSymbols) {
        ValueDescriptor d = new ValueDescriptor(name);
        d.setMode(ValueMode.MODE_4);
        // Steps by two, reading each weight and then its symbol; an odd-length list throws
        // ArrayIndexOutOfBoundsException at i + 1, and a weight that is not an Integer throws
        // ClassCastException.
        for (int i = 0; i < weightsAndSymbols.length; i += 2) {
            d.getEntries().addItem(new ValueDescriptor.IndexedValue((Integer) weightsAndSymbols[i],
                    (String) weightsAndSymbols[i + 1]));
        }
        d.setMinimum(1);
        d.setUnit(". ");
        return d;
    }

    private static void addNames(ValueDescriptor d, String... symbols) {
        for (String symbol : symbols) {
            // Symbols are appended in the given order and duplicates are kept.
            d.getNames().addItem(symbol);
        }
    }

    // The characters first..last, one string each.
    private static String[] range(char first, char last) {
        // For 'a' to 'z' the size is 'z' - 'a' + 1 = 26; when last is one before first the array
        // is empty, and when last is further below first the size is negative and the allocation
        // throws.
        String[] symbols = new String[last - first + 1];
        for (int i = 0; i < symbols.length; i++) {
            // Adding i to a char gives an int, so the cast back to char is needed before making
            // the one-character string.
            symbols[i] = String.valueOf((char) (first + i));
        }
        return symbols;
    }
}
