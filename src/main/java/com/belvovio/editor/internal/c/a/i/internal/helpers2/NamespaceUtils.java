/*
 * Static helpers for XML names, which decode escaped names and remove an xmlns: prefix from a
 * namespace declaration name.
 */
package com.belvovio.editor.internal.c.a.i.internal.helpers2;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.xml.XmlNameDecoder;

public final class NamespaceUtils {

    public static String unescapeName(String escapedName, boolean escapeWhitespace) {
        return XmlNameDecoder.decode(escapedName);
    }

    /**
     * Splits on every colon and joins all parts after the first without separators: xmlns:dc gives
     * dc, while xmlns:a:b gives ab. Names without the prefix are returned unchanged.
     */
    public static String stripXmlnsPrefix(String escapedName) {
        if (StringHelper.startsWith(escapedName, "xmlns:")) {
            String[] parts = StringHelper.split(escapedName, new char[]{':'});
            String name = StringHelper.EMPTY;
            for (int i = 1; i < parts.length; i++)
                name = StringHelper.concat(name, parts[i]);

            return name;
        }

        return escapedName;
    }

    /**
     * The private constructor prevents instances, so the class is used only through its static
     * methods.
     */
    private NamespaceUtils() {
    }
}
