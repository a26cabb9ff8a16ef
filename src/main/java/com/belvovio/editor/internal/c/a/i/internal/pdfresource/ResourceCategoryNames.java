/*
 * Holds the key names under which ResourceDictionary stores its category dictionaries and which
 * ResourceFactory recognizes.
 */
package com.belvovio.editor.internal.c.a.i.internal.pdfresource;

public final class ResourceCategoryNames {
    public static final String CATEGORY = "Category";
    public static final String PROC_SET = "ProcSet";
    public static final String COLOR_SPACE = "ColorSpace";
    public static final String GENERIC = "Generic";

    private ResourceCategoryNames() {
    }
}
