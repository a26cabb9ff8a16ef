package com.belvovio.editor.internal.css.imaging.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Builds the predefined counter styles (the list-style-type keywords) for CssPropertyCache. The
 * kinds are the codes NumberingFormatter picks its formatter by: 0 cyclic, 1 numeric, 2 alphabetic,
 * 4 additive. Symbols are written as CSS hex escapes, which is the only text CssProperty keeps. A
 * name that is not predefined gets the "decimal" style, under the key "decimal".
 */
public class CssPropertyFactory {

    public CssProperty createProperty(String name) {
        if (name == null) {
            name = StringUtils.EMPTY;
        }
        CssProperty p;
        switch (name) {
            case "disc":
                p = cyclic(name, "\\2022");
                break;
            case "circle":
                p = cyclic(name, "\\25E6");
                break;
            case "square":
                p = cyclic(name, "\\25AA");
                break;
            case "lower-alpha":
            case "lower-latin":
                p = alphabetic(name, range(0x61, 0x7A));
                break;
            case "upper-alpha":
            case "upper-latin":
                p = alphabetic(name, range(0x41, 0x5A));
                break;
            case "lower-greek":
                // alpha to omega without the final sigma (U+03C2)
                p = alphabetic(name, "\\3B1", "\\3B2", "\\3B3", "\\3B4", "\\3B5", "\\3B6", "\\3B7", "\\3B8",
                        "\\3B9", "\\3BA", "\\3BB", "\\3BC", "\\3BD", "\\3BE", "\\3BF", "\\3C0", "\\3C1", "\\3C3",
                        "\\3C4", "\\3C5", "\\3C6", "\\3C7", "\\3C8", "\\3C9");
                break;
            case "lower-roman":
                p = additive(name, 1, 3999, 1000, "\\6D", 900, "\\63\\6D", 500, "\\64", 400, "\\63\\64", 100, "\\63",
                        90, "\\78\\63", 50, "\\6C", 40, "\\78\\6C", 10, "\\78", 9, "\\69\\78", 5, "\\76", 4, "\\69\\76",
                        1, "\\69");
                break;
            case "upper-roman":
                p = additive(name, 1, 3999, 1000, "\\4D", 900, "\\43\\4D", 500, "\\44", 400, "\\43\\44", 100, "\\43",
                        90, "\\58\\43", 50, "\\4C", 40, "\\58\\4C", 10, "\\58", 9, "\\49\\58", 5, "\\56", 4, "\\49\\56",
                        1, "\\49");
                break;
            case "armenian":
                p = additive(name, 1, 9999, 9000, "\\554", 8000, "\\553", 7000, "\\552", 6000, "\\551", 5000, "\\550",
                        4000, "\\54F", 3000, "\\54E", 2000, "\\54D", 1000, "\\54C", 900, "\\54B", 800, "\\54A",
                        700, "\\549", 600, "\\548", 500, "\\547", 400, "\\546", 300, "\\545", 200, "\\544", 100, "\\543",
                        90, "\\542", 80, "\\541", 70, "\\540", 60, "\\53F", 50, "\\53E", 40, "\\53D", 30, "\\53C",
                        20, "\\53B", 10, "\\53A", 9, "\\539", 8, "\\538", 7, "\\537", 6, "\\536", 5, "\\535", 4, "\\534",
                        3, "\\533", 2, "\\532", 1, "\\531");
                break;
            case "georgian":
                p = additive(name, 1, 19999, 10000, "\\10F5", 9000, "\\10F0", 8000, "\\10EF", 7000, "\\10F4",
                        6000, "\\10EE", 5000, "\\10ED", 4000, "\\10EC", 3000, "\\10EB", 2000, "\\10EA", 1000, "\\10E9",
                        900, "\\10E8", 800, "\\10E7", 700, "\\10E6", 600, "\\10E5", 500, "\\10E4", 400, "\\10F3",
                        300, "\\10E2", 200, "\\10E1", 100, "\\10E0", 90, "\\10DF", 80, "\\10DE", 70, "\\10DD",
                        60, "\\10F2", 50, "\\10DC", 40, "\\10DB", 30, "\\10DA", 20, "\\10D9", 10, "\\10D8", 9, "\\10D7",
                        8, "\\10F1", 7, "\\10D6", 6, "\\10D5", 5, "\\10D4", 4, "\\10D3", 3, "\\10D2", 2, "\\10D1",
                        1, "\\10D0");
                break;
            default:
                // "decimal" and every name that is not predefined
                p = new CssProperty("decimal");
                p.setUnit(CssProperty.Unit2.PX);
                p.addFontFamilies(range(0x30, 0x39));
                p.setText(". ");
                break;
        }
        p.setFontName(StringUtils.EMPTY);
        p.setValue("decimal");
        return p;
    }

    // One symbol repeated for every index (the bullets), followed by a space.
    private static CssProperty cyclic(String name, String symbol) {
        CssProperty p = new CssProperty(name);
        p.setUnit(CssProperty.Unit2.AUTO);
        p.addFontFamilies(symbol);
        p.setText(" ");
        return p;
    }

    private static CssProperty alphabetic(String name, String... symbols) {
        CssProperty p = new CssProperty(name);
        p.setUnit(CssProperty.Unit2.PERCENT);
        p.addFontFamilies(symbols);
        p.setText(". ");
        return p;
    }

    // weightsAndSymbols alternates a weight and its symbols, highest weight first.
    private static CssProperty additive(String name, int min, int max, Object... weightsAndSymbols) {
        CssProperty p = new CssProperty(name);
        p.setUnit(CssProperty.Unit2.EX);
        p.addItems(weightsAndSymbols);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setText(". ");
        return p;
    }

    // The escapes of the characters first..last.
    private static String[] range(int first, int last) {
        String[] symbols = new String[last - first + 1];
        for (int i = 0; i < symbols.length; i++) {
            symbols[i] = "\\" + Integer.toHexString(first + i).toUpperCase();
        }
        return symbols;
    }
}
