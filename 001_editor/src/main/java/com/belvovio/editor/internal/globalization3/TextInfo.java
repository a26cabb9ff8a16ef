/*
 * Case-maps single characters for one culture and exposes a few per-culture text values. The
 * constructor takes a Culture, a separate integer id and a TextInfoData record. The Culture's own
 * id decides whether Turkish-style i casing is on, while the separate id alone drives hashCode and
 * toString and, together with the Culture, equals. toLower and toUpper try an ASCII fast path
 * first, then fixed per-character mappings, then CharHelper. The default-char and list-separator
 * strings are computed on first request and cached in fields.
 */
package com.belvovio.editor.internal.globalization3;

import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class TextInfo {

    private String defaultCharString;
    private String listSeparator;
    private int extraValue;
    private boolean readOnly;
    private int cultureId;
    private Culture cultureInfo;
    private boolean isTurkish;
    private TextInfoData data;

    /**
     * Throws ArgumentNullException when data or ci is null; data is checked first, so a call with
     * both null reports "data".
     */
    TextInfo(Culture ci, int id, TextInfoData data) {
        if (data == null) {
            throw new ArgumentNullException("data");
        }

        if (ci == null) {
            throw new ArgumentNullException("CultureInfo");
        }

        this.cultureId = id;
        this.cultureInfo = ci;
        this.data = data;
        // These cultures use the dotted/dotless i casing rules
        switch (ci.getCultureId()) {
            case 31:
            case 44:
                this.isTurkish = true;
        }

    }

    /**
     * Copy used by clone. It reads the source's strings through their getters, so the lazy values
     * are computed and cached on the source too before being copied. data and cultureInfo are
     * shared by reference, and readOnly is carried over unchanged.
     */
    private TextInfo(TextInfo table) {
        this.cultureId = table.cultureId;
        this.extraValue = table.extraValue;
        this.readOnly = table.readOnly;
        this.defaultCharString = table.getDefaultCharString();
        this.listSeparator = table.getListSeparator();
        this.cultureInfo = table.cultureInfo;
        this.isTurkish = table.isTurkish;
        this.data = table.data;
    }

    public int getCodePage() {
        return this.data.codePage;
    }

    public String getDefaultCharString() {
        // A null field means not yet computed; the first call fills it and later calls return the
        // same string.
        if (this.defaultCharString == null) {
            this.defaultCharString = Character.toString(this.data.defaultChar);
        }

        return this.defaultCharString;
    }

    public String getListSeparator() {
        if (this.listSeparator == null) {
            this.listSeparator = this.cultureInfo.getListSeparator();
        }

        return this.listSeparator;
    }

    /**
     * Requires exactly the same class, then the same cultureId and equal Culture objects; hashCode
     * uses cultureId alone, which equal instances always share.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            TextInfo textInfo = (TextInfo)obj;
            if (this.cultureId != textInfo.cultureId) {
                return false;
            } else {
                return this.cultureInfo != null ? this.cultureInfo.equals(textInfo.cultureInfo) : textInfo.cultureInfo == null;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.cultureId;
    }

    @Override
    public String toString() {
        return "TextInfo - " + this.cultureId;
    }

    /**
     * Chars 0..63 and 97..127 come back unchanged, and 65..90 gain 32, e.g. 'A' (65) becomes 'a'
     * (97). Turkish 'I' skips the +32 path and reaches the inner switch, becoming 305 (U+0131).
     * Chars 64, 91..96 and 128 upward go to the explicit mappings and then CharHelper; the
     * mappings are skipped when the Culture's id is 127.
     */
    public char toLower(char c) {
        if (c < 64 || 96 < c && c < 128) {
            return c;
        } else if ('A' <= c && c <= 'Z' && (!this.isTurkish || c != 'I')) {
            return (char)(c + 32);
        } else if (this.cultureInfo != null && this.cultureInfo.getCultureId() != 127) {
            switch(c) {
                case '\u01C5':
                    return '\u01C6';
                case '\u01C8':
                    return '\u01C9';
                case '\u01CB':
                    return '\u01CC';
                case '\u01F2':
                    return '\u01F3';
                case '\u03D2':
                    return '\u03C5';
                case '\u03D3':
                    return '\u03CD';
                case '\u03D4':
                    return '\u03CB';
                default:
                    switch(c) {
                        case 'I':
                            if (this.isTurkish) {
                                return 305;
                            }
                            break;
                        case '\u0130':
                            return 'i';
                    }

                    return CharHelper.toLower(c);
            }
        } else {
            return CharHelper.toLower(c);
        }
    }

    /**
     * Chars below 96 return unchanged, so uppercase ASCII never reaches the table, and 'a'..'z'
     * lose 32. Turkish 'i' instead maps to U+0130, and U+0131 maps to 'I' for any Culture id other
     * than 127, the reverse of Turkish toLower('I'). Chars 96 and 123 upward use the explicit
     * mappings, then CharHelper.
     */
    public char toUpper(char c) {
        if (c < '`') {
            return c;
        } else if ('a' <= c && c <= 'z' && (!this.isTurkish || c != 'i')) {
            return (char)(c - 32);
        } else if (this.cultureInfo != null && this.cultureInfo.getCultureId() != 127) {
            switch(c) {
                case '\u01C5':
                    return '\u01C4';
                case '\u01C8':
                    return '\u01C7';
                case '\u01CB':
                    return '\u01CA';
                case '\u01F2':
                    return '\u01F1';
                case '\u0390':
                    return '\u03AA';
                case '\u03B0':
                    return '\u03AB';
                case '\u03D0':
                    return '\u0392';
                case '\u03D1':
                    return '\u0398';
                case '\u03D5':
                    return '\u03A6';
                case '\u03D6':
                    return '\u03A0';
                case '\u03F0':
                    return '\u039A';
                case '\u03F1':
                    return '\u03A1';
                default:
                    switch(c) {
                        case '\u0131':
                            return 'I';
                        case 'i':
                            if (this.isTurkish) {
                                return '\u0130';
                            }
                            break;
                        default:
                            return CharHelper.toUpper(c);
                    }

                    return CharHelper.toUpper(c);
            }
        } else {
            return CharHelper.toUpper(c);
        }
    }

    @Override
    public Object clone() {
        return new TextInfo(this);
    }

    /**
     * Set once by its constructor; TextInfo reads codePage in getCodePage and defaultChar in
     * getDefaultCharString.
     */
    public static class TextInfoData {
        private int codePage;
        private int oemCodePage;
        private int macCodePage;
        private int ebcdicCodePage;
        private char defaultChar;

        public TextInfoData(int codePage, int oemcodepage, int maccodepage, int ebcdiccodepage, char defaultchar) {
            this.codePage = codePage;
            this.oemCodePage = oemcodepage;
            this.macCodePage = maccodepage;
            this.ebcdicCodePage = ebcdiccodepage;
            this.defaultChar = defaultchar;
        }
    }
}
