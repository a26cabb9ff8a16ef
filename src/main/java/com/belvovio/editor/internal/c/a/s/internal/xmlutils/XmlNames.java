/*
 * String helpers for XML names: decoding escaped names and removing an xmlns: prefix.
 */
package com.belvovio.editor.internal.c.a.s.internal.xmlutils;

import com.belvovio.editor.internal.c.a.s.internal.xml.XmlNameDecoder;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class XmlNames {
    /**
     * The flag argument is ignored; decoding is left entirely to XmlNameDecoder.
     */
    public static String unescapeName(String str, boolean flag) {
        return XmlNameDecoder.decode(str);
    }

    // Drops the "xmlns:" prefix and joins the remaining colon-separated parts.
    public static String stripXmlnsPrefix(String str) {
        if (!StringHelper.startsWith(str, "xmlns:")) {
            return str;
        }
        String[] parts = StringHelper.split(str, new char[]{':'});
        String result = StringHelper.EMPTY;
        // Parts after the first are concatenated with no separator, e.g. "xmlns:a:b" becomes "ab".
        for (int i = 1; i < parts.length; i++) {
            result = StringHelper.concat(result, parts[i]);
        }
        return result;
    }
}
