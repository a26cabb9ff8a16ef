/*
 * Keeps resource categories as named dictionaries inside one root dictionary, and reads, writes,
 * removes and wildcard-searches entries by category and name. The constructor seeds the root with
 * a reference to itself under "Category", plus ProcSet, ColorSpace and Generic dictionaries. Every
 * operation first looks up the category dictionary in the root, so entries can only go into those
 * categories or into ones added later through the "Category" entry.
 */
package com.belvovio.editor.internal.c.a.i.internal.pdfresource;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.ps.PsDictionary;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.regex.Regex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

public class ResourceDictionary {
    private final PsDictionary root = new PsDictionary();

    public ResourceDictionary() {
        // Because the root stores itself under "Category", setEntry("Category", "X",
        // someDictionary) registers a new category X that later calls can address.
        root.set(ResourceCategoryNames.CATEGORY, root);

        // ProcSet starts with five named empty sub-dictionaries, while ColorSpace and Generic
        // start empty.
        PsDictionary procSet = new PsDictionary();
        procSet.add("BitmapFontInit", new PsDictionary());
        procSet.add("CIDInit", new PsDictionary());
        procSet.add("ColorRendering", new PsDictionary());
        procSet.add("FontSetInit", new PsDictionary());
        procSet.add("Trapping", new PsDictionary());
        root.set(ResourceCategoryNames.PROC_SET, procSet);

        root.set(ResourceCategoryNames.COLOR_SPACE, new PsDictionary());
        root.set(ResourceCategoryNames.GENERIC, new PsDictionary());
    }

    // Turns a wildcard pattern ('?' and '*') into an anchored regex
    private static Regex toPattern(String pattern) {
        // The pattern is escaped first so that other regex metacharacters match literally, and
        // then the escaped wildcards are replaced; for example "Font*" is meant to become
        // "^Font.*$", which matches whole keys only.
        return new Regex(StringFormatter.format("^{0}$", new Object[]{StringFormatter.replace(StringFormatter.replace(Regex.escape(pattern), "\\?", "."), "\\*", ".*")}));
    }

    /**
     * Writes the same four default keys as the constructor into the given instance's root.
     */
    private static void initDefaults(ResourceDictionary target) {
        PsDictionary rootDict = target.root;
        rootDict.set(ResourceCategoryNames.CATEGORY, rootDict);

        PsDictionary procSet = new PsDictionary();
        procSet.add("BitmapFontInit", new PsDictionary());
        procSet.add("CIDInit", new PsDictionary());
        procSet.add("ColorRendering", new PsDictionary());
        procSet.add("FontSetInit", new PsDictionary());
        procSet.add("Trapping", new PsDictionary());
        rootDict.set(ResourceCategoryNames.PROC_SET, procSet);

        rootDict.set(ResourceCategoryNames.COLOR_SPACE, new PsDictionary());
        rootDict.set(ResourceCategoryNames.GENERIC, new PsDictionary());
    }

    public final void setEntry(String category, String name, Object value) {
        // If the lookup does not return the category as a dictionary, the check fails and the call
        // throws NotSupportedException instead of storing the value.
        if (TypeHelper.isInstanceOf(root.getDictionary(category), PsDictionary.class)) {
            PsDictionary categoryDict = root.getDictionary(category);
            categoryDict.add(name, value);
            return;
        }
        throw new NotSupportedException(StringFormatter.format("Category '{0}' is not supported.", new Object[]{category}));
    }

    public final boolean hasEntry(String category, String name) {
        // A throwaway one-element array receives the value, which is then discarded.
        return tryGetEntry(category, name, new Object[1]);
    }

    /**
     * valueRef needs at least one slot. Slot 0 is cleared first, so it holds null when false is
     * returned because the category is missing.
     */
    public final boolean tryGetEntry(String category, String name, Object[] valueRef) {
        PsDictionary categoryDict = root.getDictionary(category);
        valueRef[0] = null;
        return categoryDict != null && categoryDict.tryGetValue(name, valueRef);
    }

    public final Iterable<KeyValuePair<String, Object>> findEntries(String category, String pattern) {
        // The category dictionary is captured now, so a category added later is not seen. Entries
        // added to an existing category before iteration starts are still visible.
        PsDictionary categoryDict = root.getDictionary(category);
        Regex patternObj = toPattern(pattern);
        return new ResourceDictionary$1(this, categoryDict, patternObj);
    }

    public final void removeEntry(String category, String name) {
        // Unlike setEntry, an unknown category is ignored silently.
        if (TypeHelper.isInstanceOf(root.getDictionary(category), PsDictionary.class)) {
            PsDictionary categoryDict = root.getDictionary(category);
            categoryDict.remove(name);
        }
    }
}
