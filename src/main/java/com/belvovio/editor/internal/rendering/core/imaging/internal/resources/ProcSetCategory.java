/*
 * Builds a new, empty dictionary for a category name found in a two-entry keyword table. One of
 * the two entries also gets an initialize entry, and any other name is rejected.
 */
package com.belvovio.editor.internal.rendering.core.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.DictionaryObject;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * The ProcSet category.
 */
public final class ProcSetCategory {
    /**
     * The supported category names.
     */
    public static final KeywordTable procSetCategory = new KeywordTable("Category", "ProcSet");

    /**
     * The method to create the category with the specific name.
     *
     * @param categoryName The category name.
     * @return The category.
     */
    public static Object create(String categoryName) {
        // Null or empty names fail here, before the table lookup.
        if (StringHelper.isNullOrEmpty(categoryName)) {
            throw new ArgumentException("category");
        }

        // A negative index means the name is not in the table and falls through to the
        // NotSupportedException below.
        int categoryType = procSetCategory.indexOf(categoryName);
        if (categoryType >= 0) {
            DictionaryObject dictionary = new DictionaryObject();

            // Only the table entry at index 1 gets an initialize key, set to the string nop. Index
            // 0 yields an empty dictionary.
            if (categoryType == 1) {
                dictionary.put("initialize", "nop");
            }

            return dictionary;
        }

        throw new NotSupportedException(StringHelper.format(
                "Category '{0}' is not supported",
                new Object[]{categoryName}));
    }

    private ProcSetCategory() {
    }
}
