/*
 * Holds static two-way lookup tables between integer values and either backslash-prefixed control
 * words or four-character codes. Each parse method maps a string to its integer through
 * KeywordMap.getValue, and each format method maps an integer back through getKey. The static
 * block at the end of the class fills every table once, at class initialization, before another
 * class can call any of these methods.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordMap;

final class RtfKeywordTables
{
    /**
     * The two endnote tables hold parallel words, the second set prefixed with a, and both map to
     * values 0 to 3.
     */
    private static KeywordMap endnoteTable;
    private static KeywordMap aEndnoteTable;
    /**
     * The a-prefixed restart table has no word for value 2; only footnoteRestartTable maps that
     * value.
     */
    private static KeywordMap footnoteRestartTable;
    private static KeywordMap aFootnoteRestartTable;
    /**
     * Both number-format tables map 21 words each to the same non-contiguous values: 0 to 4, 9 to
     * 11, 14, 16 to 18 and 24 to 32.
     */
    private static KeywordMap footnoteNumberFormatTable;
    private static KeywordMap aFootnoteNumberFormatTable;
    /**
     * justifyTable maps two words to 0 and 1, and codeMarkTable maps seven four-character codes to
     * the values 1 through 7.
     */
    private static KeywordMap justifyTable;
    private static KeywordMap codeMarkTable;
    
    static int parseEndnoteType(final String s) {
        return RtfKeywordTables.endnoteTable.getValue(s);
    }
    
    /**
     * Returns null for null input and casts anything else to Integer, so a non-Integer argument
     * throws ClassCastException. Every format method below that takes an Object follows the same
     * pattern.
     */
    static String formatEndnoteType(final Object o) {
        if (o == null) {
            return null;
        }
        return RtfKeywordTables.endnoteTable.getKey((Integer)o);
    }
    
    static int parseAEndnoteType(final String s) {
        return RtfKeywordTables.aEndnoteTable.getValue(s);
    }
    
    static String formatAEndnoteType(final Object o) {
        if (o == null) {
            return null;
        }
        return RtfKeywordTables.aEndnoteTable.getKey((Integer)o);
    }
    
    static int parseFootnoteRestart(final String s) {
        return RtfKeywordTables.footnoteRestartTable.getValue(s);
    }
    
    static String formatFootnoteRestart(final Object o) {
        if (o == null) {
            return null;
        }
        return RtfKeywordTables.footnoteRestartTable.getKey((Integer)o);
    }
    
    static int parseAFootnoteRestart(final String s) {
        return RtfKeywordTables.aFootnoteRestartTable.getValue(s);
    }
    
    static String formatAFootnoteRestart(final Object o) {
        if (o == null) {
            return null;
        }
        return RtfKeywordTables.aFootnoteRestartTable.getKey((Integer)o);
    }
    
    static int parseFootnoteNumberFormat(final String s) {
        return RtfKeywordTables.footnoteNumberFormatTable.getValue(s);
    }
    
    static String formatFootnoteNumberFormat(final Object o) {
        if (o == null) {
            return null;
        }
        return RtfKeywordTables.footnoteNumberFormatTable.getKey((Integer)o);
    }
    
    static int parseAFootnoteNumberFormat(final String s) {
        return RtfKeywordTables.aFootnoteNumberFormatTable.getValue(s);
    }
    
    static String formatAFootnoteNumberFormat(final Object o) {
        if (o == null) {
            return null;
        }
        return RtfKeywordTables.aFootnoteNumberFormatTable.getKey((Integer)o);
    }
    
    static int parseJustify(final String s) {
        return RtfKeywordTables.justifyTable.getValue(s);
    }
    
    /**
     * Takes a primitive int, so unlike the Object overloads it has no null case.
     */
    static String formatJustify(final int i) {
        return RtfKeywordTables.justifyTable.getKey(i);
    }
    
    static int parseCodeMark(final String str) {
        return RtfKeywordTables.codeMarkTable.getValue(str);
    }
    
    /**
     * The fallback passed to getKeyOrDefault is "0000", the same code that value 6 maps to, so a
     * fallback result parses back as 6.
     */
    static String formatCodeMark(final int n) {
        return RtfKeywordTables.codeMarkTable.getKeyOrDefault(n, "0000");
    }
    
    static {
        RtfKeywordTables.endnoteTable = new KeywordMap();
        RtfKeywordTables.aEndnoteTable = new KeywordMap();
        RtfKeywordTables.footnoteRestartTable = new KeywordMap();
        RtfKeywordTables.aFootnoteRestartTable = new KeywordMap();
        RtfKeywordTables.footnoteNumberFormatTable = new KeywordMap();
        RtfKeywordTables.aFootnoteNumberFormatTable = new KeywordMap();
        RtfKeywordTables.justifyTable = new KeywordMap();
        RtfKeywordTables.codeMarkTable = new KeywordMap();
        // Each add registers one word with its value. Within every table no value appears twice,
        // so getKey in the format methods has at most one word to return for a value.
        RtfKeywordTables.endnoteTable.add("\\endnotes", 0);
        RtfKeywordTables.endnoteTable.add("\\enddoc", 3);
        RtfKeywordTables.endnoteTable.add("\\ftntj", 2);
        RtfKeywordTables.endnoteTable.add("\\ftnbj", 1);
        RtfKeywordTables.aEndnoteTable.add("\\aendnotes", 0);
        RtfKeywordTables.aEndnoteTable.add("\\aenddoc", 3);
        RtfKeywordTables.aEndnoteTable.add("\\aftntj", 2);
        RtfKeywordTables.aEndnoteTable.add("\\aftnbj", 1);
        // footnoteRestartTable gets three words, for 0 to 2, and aFootnoteRestartTable gets two,
        // for 0 and 1.
        RtfKeywordTables.footnoteRestartTable.add("\\ftnrstpg", 2);
        RtfKeywordTables.footnoteRestartTable.add("\\ftnrestart", 1);
        RtfKeywordTables.footnoteRestartTable.add("\\ftnrstcont", 0);
        RtfKeywordTables.aFootnoteRestartTable.add("\\aftnrestart", 1);
        RtfKeywordTables.aFootnoteRestartTable.add("\\aftnrstcont", 0);
        RtfKeywordTables.footnoteNumberFormatTable.add("\\ftnnar", 0);
        RtfKeywordTables.footnoteNumberFormatTable.add("\\ftnnruc", 1);
        RtfKeywordTables.footnoteNumberFormatTable.add("\\ftnnrlc", 2);
        RtfKeywordTables.footnoteNumberFormatTable.add("\\ftnnauc", 3);
        RtfKeywordTables.footnoteNumberFormatTable.add("\\ftnnalc", 4);
        RtfKeywordTables.footnoteNumberFormatTable.add("\\ftnnchi", 9);
        RtfKeywordTables.footnoteNumberFormatTable.add("\\ftnnchosung", 25);
        RtfKeywordTables.footnoteNumberFormatTable.add("\\ftnncnum", 18);
        RtfKeywordTables.footnoteNumberFormatTable.add("\\ftnndbnum", 10);
        RtfKeywordTables.footnoteNumberFormatTable.add("\\ftnndbnumd", 11);
        RtfKeywordTables.footnoteNumberFormatTable.add("\\ftnndbnumt", 16);
        RtfKeywordTables.footnoteNumberFormatTable.add("\\ftnndbnumk", 17);
        RtfKeywordTables.footnoteNumberFormatTable.add("\\ftnndbar", 14);
        RtfKeywordTables.footnoteNumberFormatTable.add("\\ftnnganada", 24);
        RtfKeywordTables.footnoteNumberFormatTable.add("\\ftnngbnum", 26);
        RtfKeywordTables.footnoteNumberFormatTable.add("\\ftnngbnumd", 27);
        RtfKeywordTables.footnoteNumberFormatTable.add("\\ftnngbnuml", 28);
        RtfKeywordTables.footnoteNumberFormatTable.add("\\ftnngbnumk", 29);
        RtfKeywordTables.footnoteNumberFormatTable.add("\\ftnnzodiac", 30);
        RtfKeywordTables.footnoteNumberFormatTable.add("\\ftnnzodiacd", 31);
        RtfKeywordTables.footnoteNumberFormatTable.add("\\ftnnzodiacl", 32);
        // Same values as the table above, word for word, each word with an a prefix.
        RtfKeywordTables.aFootnoteNumberFormatTable.add("\\aftnnar", 0);
        RtfKeywordTables.aFootnoteNumberFormatTable.add("\\aftnnruc", 1);
        RtfKeywordTables.aFootnoteNumberFormatTable.add("\\aftnnrlc", 2);
        RtfKeywordTables.aFootnoteNumberFormatTable.add("\\aftnnauc", 3);
        RtfKeywordTables.aFootnoteNumberFormatTable.add("\\aftnnalc", 4);
        RtfKeywordTables.aFootnoteNumberFormatTable.add("\\aftnnchi", 9);
        RtfKeywordTables.aFootnoteNumberFormatTable.add("\\aftnnchosung", 25);
        RtfKeywordTables.aFootnoteNumberFormatTable.add("\\aftnncnum", 18);
        RtfKeywordTables.aFootnoteNumberFormatTable.add("\\aftnndbnum", 10);
        RtfKeywordTables.aFootnoteNumberFormatTable.add("\\aftnndbnumd", 11);
        RtfKeywordTables.aFootnoteNumberFormatTable.add("\\aftnndbnumt", 16);
        RtfKeywordTables.aFootnoteNumberFormatTable.add("\\aftnndbnumk", 17);
        RtfKeywordTables.aFootnoteNumberFormatTable.add("\\aftnndbar", 14);
        RtfKeywordTables.aFootnoteNumberFormatTable.add("\\aftnnganada", 24);
        RtfKeywordTables.aFootnoteNumberFormatTable.add("\\aftnngbnum", 26);
        RtfKeywordTables.aFootnoteNumberFormatTable.add("\\aftnngbnumd", 27);
        RtfKeywordTables.aFootnoteNumberFormatTable.add("\\aftnngbnuml", 28);
        RtfKeywordTables.aFootnoteNumberFormatTable.add("\\aftnngbnumk", 29);
        RtfKeywordTables.aFootnoteNumberFormatTable.add("\\aftnnzodiac", 30);
        RtfKeywordTables.aFootnoteNumberFormatTable.add("\\aftnnzodiacd", 31);
        RtfKeywordTables.aFootnoteNumberFormatTable.add("\\aftnnzodiacl", 32);
        RtfKeywordTables.justifyTable.add("\\jexpand", 0);
        RtfKeywordTables.justifyTable.add("\\jcompress", 1);
        // The codes are stored as the exact strings given, and value 6 is the one that
        // formatCodeMark's fallback shares.
        RtfKeywordTables.codeMarkTable.add("0000", 6);
        RtfKeywordTables.codeMarkTable.add("feff", 1);
        RtfKeywordTables.codeMarkTable.add("fdff", 2);
        RtfKeywordTables.codeMarkTable.add("faff", 3);
        RtfKeywordTables.codeMarkTable.add("fbff", 4);
        RtfKeywordTables.codeMarkTable.add("ffff", 5);
        RtfKeywordTables.codeMarkTable.add("fcff", 7);
    }
}
