/*
 * Presents TextEncoding lookups under locale-style names. An lcid is a code page, a culture name
 * is the encoding's web name and a display name is its encoding name. getEncoding instead returns
 * a case-insensitive culture string comparer, and getVersion returns the constant 3.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.DecoderHelper;
import com.belvovio.editor.internal.encoding.EncoderHelper;
import com.belvovio.editor.internal.core.api.mail.internal.encoding.SourceImage;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.StringComparerBase;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class LocaleUtils {
    public static StringComparerBase getEncoding() {
        return StringComparerBase.getCultureIgnoreCase();
    }

    public static short getVersion() {
        return (short) 3;
    }

    public static TextEncoding getInvariantLocale() {
        return TextEncoding.getInvariant();
    }

    public static int getLcid(TextEncoding info) {
        return info.getCodePage();
    }

    public static String getCultureName(TextEncoding info) {
        return info.getWebName();
    }

    public static String getDisplayName(TextEncoding info) {
        return info.getEncodingName();
    }

    static void validateName(String name) {
    }

    /**
     * Two nulls compare equal and one null against a non-null is unequal. Otherwise only the web
     * names are compared, so two encodings with the same web name count as equal.
     */
    public static boolean localesEqual(TextEncoding a, TextEncoding b) {
        if (a == null && b == null) {
            return true;
        }
        if (a == null || b == null || !StringHelper.areEqual(getCultureName(a), getCultureName(b))) {
            return false;
        }
        return true;
    }

    public static TextEncoding getNeutralLocale(TextEncoding info) {
        return remapLcid(info.getCodePage());
    }

    public static SourceImage[] getAllLocales() {
        return TextEncoding.getEncodings();
    }

    /**
     * Code page 50949 is redirected to 51949 before lookup, and every other number goes to
     * TextEncoding.getEncoding unchanged; getNeutralLocale passes through this mapping.
     */
    public static TextEncoding remapLcid(int lcid) {
        if (lcid == 50949) {
            return TextEncoding.getEncoding(51949);
        }
        return TextEncoding.getEncoding(lcid);
    }

    public static TextEncoding createLocale(int lcid, EncoderHelper encoder, DecoderHelper decoder) {
        return TextEncoding.getEncodingWithFallbacks(lcid, encoder, decoder);
    }

    public static TextEncoding localeFromName(String name) {
        return TextEncoding.getEncodingByName(name);
    }
}
