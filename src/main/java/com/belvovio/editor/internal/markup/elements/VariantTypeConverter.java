/*
 * Converts variant-type names such as "i4" or "bstr" to integer codes and back through one shared
 * table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class VariantTypeConverter
{
    private static final NameIndexTable VARIANT_TYPE_NAMES;

    public static int parseVariantType(final String value) {
        // An unknown name yields 0 rather than indexOf's own result; formatting passes the code
        // straight to nameAt.
        return VariantTypeConverter.VARIANT_TYPE_NAMES.contains(value) ? VariantTypeConverter.VARIANT_TYPE_NAMES.indexOf(value) : 0;
    }

    public static String formatVariantType(final int index) {
        return VariantTypeConverter.VARIANT_TYPE_NAMES.nameAt(index);
    }

    static {
        VARIANT_TYPE_NAMES = new NameIndexTable(1, new String[]{"variant", "i1", "i2", "i4", "i8", "ui1", "ui2", "ui4", "ui8", "r4", "r8", "lpstr", "lpwstr", "bstr", "date", "filetime", "bool", "cy", "error", "clsid", "cf"});
    }
}
