/*
 * String helpers for quoted and escaped field text. null passes through escape, unescape and
 * unquote unchanged, and toText turns null into an empty string.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TextQuoting {
    public static final String EMPTY = StringDecoder.decode(new byte[]{});

    public static String toQuotedString(Object value) {
        return (value != null) ? StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{value}) : StringDecoder.decode(new byte[]{});
    }

    public static String unquote(String text) {
        if (text != null) {
            // Quotes are stripped only when the text has at least two characters and both the
            // first and last are double quotes; other text is returned as it is.
            if (text.length() >= 2
                    && text.charAt(0) == '"'
                    && text.charAt(text.length() - 1) == '"') {
                text = StringHelper.substring(text, 1, text.length() - 2);
            }
        }

        return text;
    }

    public static String escape(String text) {
        if (text == null) {
            return null;
        } else {
            // The replacements run innermost first: the decoded pair first, then semicolons,
            // commas, newlines and double quotes.
            return StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(text,
                    StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})),
                    ";", StringDecoder.decode(new byte[]{})),
                    ",", StringDecoder.decode(new byte[]{})),
                    "\n", StringDecoder.decode(new byte[]{})),
                    "\"", StringDecoder.decode(new byte[]{}));
        }
    }

    public static String unescape(String text) {
        if (text == null) {
            return null;
        } else {
            // Again innermost first: the sequences for a double quote, two newline forms, a comma
            // and a semicolon, with the decoded pair last.
            return StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(text,
                    StringDecoder.decode(new byte[]{}), "\""),
                    StringDecoder.decode(new byte[]{}), "\n"),
                    StringDecoder.decode(new byte[]{}), "\n"),
                    StringDecoder.decode(new byte[]{}), ","),
                    StringDecoder.decode(new byte[]{}), ";"),
                    StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
    }

    public static String toText(Object value) {
        // Returns an empty string for null, otherwise the value's toString result.
        return (value == null) ? "" : value.toString();
    }
}
