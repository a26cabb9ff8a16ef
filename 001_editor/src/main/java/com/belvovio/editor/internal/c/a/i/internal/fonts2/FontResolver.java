/*
 * Builds a table of font records keyed by full name from the given binary sources once, at
 * construction. It then answers lookups by family name and em size through a cache of family
 * groups that fills as names are requested. getFont, getDefaultFont and getFirstFont all go
 * through getCachedFont, which on a miss calls loadFamily to scan the table for records of a
 * matching family and read each one into a descriptor. Filling the cache is guarded by a lock with
 * a recheck. getFont can also map five alias names to replacement families, or ask FontFamily for
 * a name.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.c.a.i.internal.binary.FontIndex;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.collections2.IDictionary2;
import com.belvovio.editor.internal.c.a.i.internal.compression3.DictionaryFactory;
import com.belvovio.editor.internal.c.a.i.internal.compression3.FamilyMatcher;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontFamily;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class FontResolver
{
    private final Object _lock = new Object();
    private final FontIndex fontTable;
    /**
     * Maps a family name to its FontFamilyGroup; entries are added only inside the lock in
     * getCachedFont, and this class never removes them.
     */
    private final IDictionary2 cache = DictionaryFactory.create();

    static final String defaultFamily = "Times New Roman";

    /**
     * Each name's position here selects the replacement family in getFont's switch, so the entries
     * must stay in this order.
     */
    private static final KeywordTable aliasNames = new KeywordTable(
        "Helvetica",
        "Khmer",
        "Lao",
        "Meiryo",
        "Segoe"
    );

    FontResolver(BinaryData[] fontSources)
    {
        fontTable = buildFontTable(fontSources);
    }

    /**
     * Merges the records of every source into one table; a source whose reading throws an
     * exception or an Error is traced and skipped, so the remaining sources still load.
     */
    private static FontIndex buildFontTable(BinaryData[] fontSources)
    {
        final FontIndex fontTable = new FontIndex(false);

        final CmapTableWriter cmapTableReader = new CmapTableWriter();

        for (BinaryData source : fontSources)
        {
            try
            {
                final FontRecord[] fontUnit = cmapTableReader.readRecords(source);
                if (fontUnit != null)
                {
                    for (FontRecord u : fontUnit)
                    {
                        final FontRecord font = (FontRecord) fontTable.get(u.getFullName());
                        // For a repeated full name the first record is kept, unless a later one is
                        // marked preferred, in which case the later one replaces it.
                        if (font == null || u.isPreferred())
                            fontTable.put(u.getFullName(), u);
                    }
                }
            }
            catch (Exception e)
            {
                Trace.writeException(e);
            }
            catch (Error e)
            {
                Trace.writeException(e);
            }
        }

        return fontTable;
    }

    /**
     * Looks up the name as given first; only if that yields no font is the name mapped, through
     * the alias table or, when useFallback is set, through FontFamily, and the lookup repeated
     * with the mapped family.
     */
    public final FontDescriptor getFont(String name, int emSize, boolean useFallback)
    {
        FontDescriptor font = getCachedFont(name, emSize);
        if (font == null)
        {
            String family = null;
            int i = aliasNames.indexOf(name);
            switch (i)
            {
                // For example "Helvetica" is at index 0 of aliasNames, so a miss on it retries
                // with "Arial".
                case 0:
                    family = "Arial";
                    break;
                case 1:
                    family = "Khmer UI";
                    break;
                case 2:
                    family = "Lao UI";
                    break;
                case 3:
                    family = "Meiryo UI";
                    break;
                case 4:
                    family = "Segoe UI";
                    break;
                default:
                    if (useFallback)
                    {
                        // A one-element array serves as an output parameter; resolveFamily sets it
                        // to null if FontFamily throws.
                        String[] resolved = new String[]{null};
                        resolveFamily(name, resolved);
                        family = resolved[0];
                    }
            }

            // The second lookup runs only when a family was chosen and hasText accepts it;
            // otherwise the null from the first lookup is returned.
            if (StringHelper.hasText(family))
                font = getCachedFont(family, emSize);
        }

        return font;
    }

    private static void resolveFamily(String name, String[] out1)
    {
        try
        {
            out1[0] = new FontFamily(name).getName();
        }
        catch (RuntimeException e)
        {
            out1[0] = null;
        }
    }

    public FontDescriptor getDefaultFont(int size)
    {
        return getCachedFont(defaultFamily, size);
    }

    /**
     * Walks the table values in the table's iteration order and returns the first record whose
     * family yields a font at size 0, or null if none does.
     */
    public FontDescriptor getFirstFont()
    {
        final Iterator i = fontTable.getValues().iterator();
        while (i.hasNext())
        {
            FontDescriptor font = getCachedFont(((FontRecord) i.next()).getFamily(), 0);
            if (font != null)
                return font;
        }

        return null;
    }

    /**
     * The names returned are the full names used as table keys, not family names.
     */
    public final List<String> getFontNames()
    {
        if (fontTable == null)
            return new List<String>(0);

        final List<String> fontNames = new List<String>(fontTable.size());

        final Iterator i = fontTable.getKeys().iterator();
        while (i.hasNext())
            fontNames.addItem(i.next().toString());

        return fontNames;
    }

    /**
     * Removes every record from the font table, so getFontNames and later loadFamily calls see
     * none; family groups already cached stay and are still returned by getCachedFont.
     */
    public final void clearCache()
    {
        if (fontTable == null)
            return;

        fontTable.clear();
    }

    /**
     * The unlocked read serves the common hit; the recheck under the lock keeps two threads that
     * missed together from both loading and storing the same family.
     */
    private FontDescriptor getCachedFont(String name, int size)
    {
        FontFamilyGroup grp = (FontFamilyGroup) cache.lookup(name);
        if (grp == null)
        {
            synchronized (_lock)
            {
                grp = (FontFamilyGroup) cache.lookup(name);
                if (grp == null)
                {
                    try
                    {
                        grp = loadFamily(name);
                        // The group is stored even when loadFamily matched no records, so later
                        // lookups of an unknown name reuse it instead of rescanning the table.
                        cache.put(name, grp);
                    }
                    catch (RuntimeException e)
                    {
                        // A load failure returns null and caches nothing, so the next call for
                        // this name tries again.
                        return null;
                    }
                }
            }
        }

        return grp.getFont(size, false);
    }

    /**
     * Keeps each record whose family FamilyMatcher accepts for the name, reads it again from its
     * source by full name with a fresh reader, and adds it only if the descriptor reports the
     * requested family.
     */
    private FontFamilyGroup loadFamily(String name)
    {
        final FontFamilyGroup group = new FontFamilyGroup(name);

        final Iterable<FontRecord> iterable = fontTable.getValues();
        for (FontRecord unit : (Iterable<FontRecord>) iterable)
        {
            if (!FamilyMatcher.matches(name, unit.getFamily()))
                continue;

            final CmapTableWriter tableReader = new CmapTableWriter();
            final FontDescriptor fontDescriptor = tableReader.readFont(unit.getSource(), unit.getFullName());
            if (fontDescriptor.containsFamily(name))
                group.addFont(fontDescriptor);
        }

        return group;
    }
}
