/*
 * Keeps the supported format names, seeded with one upper-case entry; isSupported upper-cases the
 * query before checking membership, and joinFormats joins the entries with "/".
 */
package com.belvovio.editor.internal.c.a.i.internal.formats;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class IfcFormats {

    private static final List<String> formats = new List<String>();

    static {
        formats.addItem("IFC2X3");
    }

    public static boolean isSupported(String format) {
        return formats.containsItem(StringHelper.toUpper(format));
    }

    public static String joinFormats() {
        return StringHelper.join("/", formats.toArray(new String[0]));
    }

    private IfcFormats() {
    }
}
