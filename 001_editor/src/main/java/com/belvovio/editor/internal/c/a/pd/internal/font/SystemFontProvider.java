/*
 * Finds font faces among a fixed set of font sources. The constructor parses every source into
 * descriptors keyed by full name. Lookups then build a FontFamily on demand from the descriptors
 * whose family name matches, cache it under the requested name, and pick a face by style. A name
 * with no loaded faces is retried once under a substitute name, taken from a fixed table or from
 * the imaging FontFamily class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.format.StringUtils;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.OrderedDictionary;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

public class SystemFontProvider extends FontProviderBase
{
    private final OrderedDictionary<FontDescriptor> entries;

    public static final String defaultSerifFamily = "Times New Roman";

    private static final KeywordTable substitutes = new KeywordTable("Helvetica","Khmer", "Lao", "Meiryo", "Segoe", "FrutigerForZKB");

    public SystemFontProvider(FontSource2[] sources)
    {
        this.entries = new OrderedDictionary<FontDescriptor>(false);

        loadSources(sources);
    }

    @Override
    public FontFace findFont(String family, int style)
    {
        // A family looked up before but found to have no faces is cached as an empty FontFamily.
        // This call then returns null, so the substitution below runs again on every call.
        FontFace result = findLoadedFont(family, style);
        if (result != null)
        {
            return result;
        }

        String resolvedFamily = null;

        // indexOf gives the keyword's position in the table, so case 0 is the first keyword, and
        // any other result falls to the default branch.
        switch (substitutes.indexOf(family))
        {
            case 0: resolvedFamily = "Arial"; break;
            case 1: resolvedFamily = "Khmer UI"; break;
            case 2: resolvedFamily = "Lao UI"; break;
            case 3: resolvedFamily = "Meiryo UI"; break;
            case 4: resolvedFamily = "Segoe UI"; break;
            case 5: resolvedFamily = "Frutiger for ZKB Light"; break;
            default: {
                String[] resolved = {resolvedFamily};
                if (tryResolveFamily(family, resolved)) {
                    resolvedFamily = resolved[0];
                }
                break;
            }
        }

        // The substitute is tried once, and no further substitution is applied to it.
        if (ConversionUtils2.isNotNullOrEmpty(resolvedFamily))
        {
            return findLoadedFont(resolvedFamily, style);
        }

        return null;
    }

    @Override
    public FontFace findFontById(int id)
    {
        // The id is used as the style key within the default serif family, so findFace's fallback
        // chain applies to it.
        return findLoadedFont(defaultSerifFamily, id);
    }

    @Override
    public FontFace findDefaultFont()
    {
        // Walks the descriptors in dictionary order and returns a face from the first family that
        // has one. Through findFace's fallback, style 0 accepts any face of a non-empty family.
        for (FontDescriptor descriptor : entries.values())
        {
            final FontFace font = findLoadedFont(descriptor.getFamilyName(), 0);

            if (font != null)
            {
                return font;
            }
        }

        return null;
    }

    @Override
    protected void loadSource(FontSource2 source)
    {
        // A RuntimeException while parsing or storing ends processing of this source, and
        // descriptors already stored from it stay.
        try
        {
            final FontDescriptor[] descriptors = parseDescriptors(source);

            if (descriptors == null) {
                return;
            }

            for (FontDescriptor descriptor : descriptors) {
                // Two fonts files may have same font name, but different family names
                FontDescriptor[] existing = {null};

                entries.tryGetValue(descriptor.getFullName(), existing);

                // A later descriptor with the same full name replaces the stored one only when it
                // is marked preferred or names a different family. With a same-family duplicate,
                // the first one stored is kept.
                if (existing[0] == null || descriptor.isPreferred() || !descriptor.getFamilyName().equals(existing[0].getFamilyName())) {
                    entries.set_Item(descriptor.getFullName(), descriptor);
                }
            }
        }
        catch (RuntimeException ex) { }
    }

    /**
     * Reports the substitute's name through resolved[0]. A SystemException2 from the constructor
     * clears it and returns false.
     */
    private static boolean tryResolveFamily(String family, String[] resolved)
    {
        try
        {
            final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily substitute = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily(family);
            resolved[0] = substitute.getName();
            return true;
        }
        catch (SystemException2 ex)
        {
            resolved[0] = null;
        }


        return false;
    }

    protected FontFace findLoadedFont(String family, int style)
    {
        FontFamily[] fontFamilies = { null };

        cache.tryGetValue(family, fontFamilies);
        FontFamily fontFamily = fontFamilies[0];

        // Reads the cache without the lock first, then checks again under the lock so that only
        // one thread loads and stores a given family.
        if (fontFamily != null) {
            return fontFamily.findFace(style, false);
        }

        synchronized (lock)
        {
            cache.tryGetValue(family, fontFamilies);
            fontFamily = fontFamilies[0];
            if (fontFamily != null)
                return fontFamily.findFace(style, false);

            try {
                fontFamily = loadFamily(family);
                // Even a family with no faces is stored, so later calls skip the load.
                cache.set_Item(family, fontFamily);
            } catch (SystemException2 ex) {
                return null;
            }
        }

        return fontFamily.findFace(style, false);
    }

    private synchronized FontFamily loadFamily(String family)
    {
        FontFamily result = new FontFamily(family);

        for (FontDescriptor descriptor : entries.values())
        {
            // Family names match ignoring case, but each face must also pass its own matchesFamily
            // check.
            if (!StringUtils.equalsIgnoreCase(family, descriptor.getFamilyName())) {
                continue;
            }

            new FontProgramBuilder();
            final FontFace face = findFontInSource(descriptor.getSource(), descriptor.getFullName());
            if (face.matchesFamily(family)) {
                result.addFace(face);
            }
        }

        return result;
    }
}
