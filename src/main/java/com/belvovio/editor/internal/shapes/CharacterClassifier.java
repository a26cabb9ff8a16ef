/*
 * Static character tests for text handling: membership in a fixed punctuation set, CJK detection
 * through a regular expression, and ASCII Latin letters.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.regex.Regex;

class CharacterClassifier
{
    /**
     * Anchored at both ends, so the pattern matches exactly one character in U+2E80–U+9FFF,
     * U+F900–U+FAFF or U+FF00–U+FFEF.
     */
    private static Regex cjkPattern = new Regex("^[\\u2E80-\\u9FFF\\uF900-\\uFAFF\\uFF00-\\uFFEF]$");

    static boolean isPunctuation(char c)
    {
        // Covers the ASCII brackets plus a fixed list of Unicode dashes, arrows and fullwidth or
        // CJK marks; every other character returns false.
        switch (c)
        {
            case '(':
            case ')':
            case '<':
            case '>':
            case '[':
            case ']':
            case '{':
            case '}':
            case '\u2010':
            case '\u2015':
            case '\u2190':
            case '\u2191':
            case '\u2192':
            case '\u2193':
            case '\u25e6':
            case '\u3002':
            case '\u300a':
            case '\u300b':
            case '\u30fc':
            case '\uff08':
            case '\uff09':
            case '\uff5e':
            case '\uff70':
                return true;
            default:
                break;
        }
        return false;
    }

    static boolean isCjk(char value)
    {
        // The character is tested as a one-character string against the pattern.
        if (cjkPattern.isMatch(Character.toString(value)))
        {
            return true;
        }
        return false;
    }

    static boolean isLatinLetter(char c)
    {
        // ASCII only; accented and other non-ASCII letters return false.
        if ('A' <= c && c <= 'Z' || 'a' <= c && c <= 'z')
        {
            return true;
        }
        return false;
    }
}
