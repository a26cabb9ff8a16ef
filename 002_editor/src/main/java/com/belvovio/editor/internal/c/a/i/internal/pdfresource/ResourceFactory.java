/*
 * Builds a fresh dictionary for a supported category name, chosen by the name's position in a
 * two-name lookup. Position 0 ("Category") gives an empty dictionary. Position 1 ("ProcSet") gives
 * one pre-filled with five empty named dictionaries and an "initialize" entry holding "nop".
 */
package com.belvovio.editor.internal.c.a.i.internal.pdfresource;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.ps.PsDictionary;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.runtime.GuidLookup;
import com.belvovio.editor.internal.support.internal.StringFormatter;

public final class ResourceFactory {
    /**
     * The order is significant: createCategory treats index 1 as ProcSet.
     */
    public static final GuidLookup categoryPair = new GuidLookup(ResourceCategoryNames.CATEGORY, ResourceCategoryNames.PROC_SET);

    private ResourceFactory() {
    }

    public static Object createCategory(String category) {
        // Null or empty names are rejected before the lookup.
        if (StringFormatter.isNullOrEmpty(category)) {
            throw new ArgumentException("category");
        }
        int index = categoryPair.indexOf(category);
        // A negative index is treated as an unknown name and falls through to the
        // NotSupportedException below.
        if (index >= 0) {
            PsDictionary dict = new PsDictionary();
            if (index == 1) {
                dict.set("BitmapFontInit", new PsDictionary());
                dict.set("CIDInit", new PsDictionary());
                dict.set("ColorRendering", new PsDictionary());
                dict.set("FontSetInit", new PsDictionary());
                dict.set("Trapping", new PsDictionary());
                dict.set("initialize", "nop");
            }
            return dict;
        }
        throw new NotSupportedException(StringFormatter.format("Category '{0}' is not supported", new Object[]{category}));
    }
}
