/*
 * Resolves font names to font programs, using a map of font source entries gathered from the given
 * output stream contexts. findFont first asks getFont for the exact name. If that fails, it uses a
 * fixed substitute for a few known families or, when allowed, the family name read from a font
 * file at that name. getFont caches each family it builds in the inherited fontFamilies map,
 * building it under syncRoot from source entries whose names share more than two leading
 * characters with the request. Sources should be added before lookups, because a cached family is
 * never rebuilt when sources change.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts3;

import com.belvovio.editor.internal.c.a.pd.internal.caching.FontCache;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.FontFile;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.pd.internal.util.FontNameUtil;
import com.belvovio.editor.internal.c.a.pd.internal.util.FontSourceMap;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FontLoadException;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

import java.util.Iterator;

public class FontSubstitutor extends FontResolverBase {
    private final Object lock=new Object();
    /**
     * Entries keyed by entry key. addFontSource fills this map, and findFont's fallbacks,
     * getFirstAvailableFont and buildFontFamily read from it.
     */
    private final FontSourceMap<FontSourceEntry> sources=new FontSourceMap<FontSourceEntry>(false);
    private final Dictionary<String, FontFamily> fontsByName;
    public static final String DEFAULT_FAMILY="Times New Roman";

    // Family names that are replaced by a known substitute (same order as the switch in findFont).
    private static final StringSwitchMap knownFamilies=new StringSwitchMap(
        "Helvetica",
        "Khmer",
        "Lao",
        "Meiryo",
        "Segoe",
        "FrutigerForZKB");

    /**
     * Each context goes through the inherited addFontSources; a source whose entries throw a
     * RuntimeException is skipped by addFontSource rather than failing construction.
     */
    public FontSubstitutor(OutputStreamContext[] fontSources){
        fontsByName=FontCache.create();
        addFontSources(fontSources);
    }

    @Override
    public FontProgram findFont(String baseFontName, int encoding, boolean allowTypeOneFonts) {
        FontProgram font=getFont(baseFontName, encoding);
        String name=null;
        if(font != null) {
            return font;
        }

        // The case numbers follow the order of knownFamilies, so a new family needs a matching
        // case here; for example "Helvetica" is index 0 and is replaced by "Arial".
        switch(knownFamilies.indexOf(baseFontName)) {
            case 0:
                name ="Arial";
                break;
            case 1:
                name ="Khmer UI";
                break;
            case 2:
                name ="Lao UI";
                break;
            case 3:
                name ="Meiryo UI";
                break;
            case 4:
                name ="Segoe UI";
                break;
            case 5:
                name ="Frutiger for ZKB Light";
                break;
            default:
                // An unknown name is treated as a font file path only here: the family name read
                // from that file is looked up instead, and a load failure leaves name null.
                if (allowTypeOneFonts) {
                    String[] familyName = { name };
                    tryLoadFont(baseFontName, familyName);
                    name = familyName[0];
                }
                break;
        }

        // The substitute goes through getFont again, so a substitute with no matching source
        // entries still yields null.
        if (FontNameUtil.isValid(name)) {
            return getFont(name, encoding);
        }
        return null;
    }

    @Override
    public FontProgram getDefaultFont(int encoding) {
        return getFont("Times New Roman", encoding);
    }

    @Override
    public FontProgram getFirstAvailableFont() {
        // Entries are tried in the map's iteration order with encoding 0, and the first one that
        // yields a font is returned.
        Iterator iterator = sources.entries().iterator();
        while (iterator.hasNext()) {
            FontProgram font=getFont(((FontSourceEntry) iterator.next()).getName(), 0);
            if(font != null) {
                return font;
            }
        }
        return null;
    }

    public IGenericList<String> getFontNames() {
        return sources == null ? null : sources.keys();
    }

    /**
     * Only the source entries are dropped; families already cached in fontFamilies stay and still
     * resolve.
     */
    public void clearCache() {
        if(sources == null) {
            return;
        }
        sources.clear();
    }

    @Override
    protected void addFontSource(OutputStreamContext source) {
        try {
            FontSourceEntry[] entries = getSourceEntries(source);
            if(entries == null) {
                return;
            }

            for (FontSourceEntry entry : entries) {
                FontSourceEntry[] existingEntry = { null };
                sources.tryGetValue(entry.getKey(), existingEntry);
                // A new entry replaces the stored one when its key is new, when it is forced, or
                // when its name differs. A non-forced entry with the same key and name keeps the
                // earlier one.
                if (existingEntry[0] == null || entry.isForced() ||
                    !entry.getName().equals(existingEntry[0].getName())) {
                    sources.set_Item(entry.getKey(), entry);
                }
            }
        } catch(RuntimeException ignore) {
        }
    }

    /**
     * The result is returned through familyName[0], which is set to null when the file cannot be
     * loaded.
     */
    private static boolean tryLoadFont(String baseFontName, String[] familyName) {
        try {
            familyName[0] = new FontFile(baseFontName).getFamilyName();
            return true;
        }
        catch(FontLoadException ex) {
            familyName[0] = null;
            return false;
        }
    }

    /**
     * Double-checked lookup: the unlocked read serves cached families, and the second read under
     * syncRoot keeps two threads from building the same family.
     */
    protected FontProgram getFont(String name, int encoding) {
        FontFamily[] fontByName = { null };
        fontFamilies.tryGetValue(name, fontByName);

        FontFamily family = fontByName[0];

        if(family != null)
            return family.getFont(encoding, false);

        synchronized(syncRoot) {
            fontFamilies.tryGetValue(name, fontByName);

            family = fontByName[0];

            if (family != null)
                return family.getFont(encoding, false);

            try {
                family = buildFontFamily(name);
                fontFamilies.set_Item(name, family);
            }
            catch(FontLoadException ignore) {
                return null;
            }
        }
        return family.getFont(encoding, false);
    }

    // Length of the case-insensitive common prefix; the full length when both names are equal.
    private static int commonPrefixLength(String s1, String s2) {
        if(Strings.isNullOrEmpty(s1) || Strings.isNullOrEmpty(s2))
            return 0;

        if(Equality.equal(s1, s2))
            return s1.length();

        // The loop compares characters ignoring case; for example "Segoe UI" and "segoe print"
        // give 6.
        int i=0;
        while(i < MathHelper.min(s1.length(), s2.length()) && CharHelper.toLower(s1.charAt(i)) == CharHelper.toLower(s2.charAt(i)))
            i++;
        return i;
    }

    private synchronized FontFamily buildFontFamily(String name) {
        FontFamily family=new FontFamily(name);

        Iterator iterator = sources.entries().iterator();
        while (iterator.hasNext()) {
            FontSourceEntry entry = (FontSourceEntry) iterator.next();
            // Entries sharing at most two leading characters are skipped. "Times" against "Tahoma"
            // gives 1 and is skipped, while "Arial" against "Arial Black" gives 5 and is tested
            // with matches.
            if(commonPrefixLength(name, entry.getName()) <= 2)
                continue;

            new FontMatcher();
            FontProgram font=getFont(entry.getPath(), entry.getKey());
            if(font.matches(name)) {
                family.add(font);
            }
        }

        return family;
    }
}
