/*
 * Character and string helpers: a punctuation test, plus two string rewrites that borrow a pooled
 * builder and return its contents. Each rewrite disposes the handle in finally, so the handle is
 * released even when an exception is thrown.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parsing3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.ObjectPool;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class TextEscape {
    public static boolean isPunctuation(int ch) {
        return isPunctuation((char) ch);
    }

    public static boolean isPunctuation(char ch) {
        // Up to 255, only the four ASCII symbol ranges count. Together they cover every printable
        // ASCII character that is not a letter, digit or space, and characters 128 to 255 are
        // never punctuation here. Above 255 the Unicode punctuation categories decide, so an em
        // dash (U+2014, dash punctuation) returns true.
        if (ch <= 255) {
            return ch >= '!' && ch <= '/'
                    || ch >= ':' && ch <= '@'
                    || ch >= '[' && ch <= '`'
                    || ch >= '{' && ch <= '~';
        } else {
            return Character.getType(ch) == Character.CONNECTOR_PUNCTUATION
                    || Character.getType(ch) == Character.DASH_PUNCTUATION
                    || Character.getType(ch) == Character.START_PUNCTUATION
                    || Character.getType(ch) == Character.END_PUNCTUATION
                    || Character.getType(ch) == Character.INITIAL_QUOTE_PUNCTUATION
                    || Character.getType(ch) == Character.FINAL_QUOTE_PUNCTUATION
                    || Character.getType(ch) == Character.OTHER_PUNCTUATION;
        }
    }

    /**
     * Replaces &, <, > and the double quote with entities and copies every other character
     * unchanged, including single quotes. The text must not be null. Example: a<b & "c" becomes
     * a&lt;b &amp; &quot;c&quot;.
     */
    public static String escapeHtml(String text) {
        ObjectPool.Handle handle = ObjectPool.getInstance().borrow();
        try {
            ManagedStringBuilder sb = (ManagedStringBuilder) handle.get();

            for (int i = 0; i < text.length(); ++i) {
                final char c = text.charAt(i);

                switch (c) {
                    case '&':
                        sb.append("&amp;");
                        break;

                    case '<':
                        sb.append("&lt;");
                        break;

                    case '>':
                        sb.append("&gt;");
                        break;

                    case '"':
                        sb.append("&quot;");
                        break;

                    default:
                        sb.append(c);
                        break;
                }
            }
            // The string is taken before the handle is disposed in finally.
            return sb.toString();
        } finally {
            if (handle != null) {
                handle.dispose();
            }
        }
    }

    public static String removeWhitespace(String value) {
        ObjectPool.Handle handle = ObjectPool.getInstance().borrow();
        try {
            ManagedStringBuilder sb = (ManagedStringBuilder) handle.get();
            sb.append(value);
            // map every whitespace character to NUL, then drop all NULs
            sb.replace(' ', '\0');
            sb.replace('\t', '\0');
            sb.replace('\n', '\0');
            sb.replace('\r', '\0');
            sb.replace('\f', '\0');
            // Removal runs only after all five replacements, so any NUL already in the input is
            // dropped as well. Example: " a\tb\n" becomes "ab". Other whitespace, such as a
            // vertical tab, is kept.
            sb.replace(CharHelper.charToString('\0'), StringUtil.EMPTY);

            return sb.toString();
        } finally {
            if (handle != null) {
                handle.dispose();
            }
        }

    }
}
