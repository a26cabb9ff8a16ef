package com.belvovio.editor.internal.font.registry;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontFamily;
import com.belvovio.editor.internal.font.tables.FontFace;
import com.belvovio.editor.internal.font.tables.FontProvider;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.awt.Font;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Runtime representation of the font table.
 */
public final class FontCollection2 implements IDisposable
{
    private final Map<String, Font[]> fontMap;
    private FontFamily[] families;
    private FontProvider loader;

    /**
     * Creates new font collection from a map of font families.
     *
     * @param fontFamilies A map of font family name -> font instances.
     */
    public FontCollection2(Map<String, Font[]> fontFamilies)
    {
        // The entries are copied, so addFont never alters the caller's map, but the Font arrays
        // are shared. Lookups here are exact and case-sensitive.
        this.fontMap = new HashMap<String, Font[]>(fontFamilies);
    }

    /**
     * Finds a font face by font family name and font style code.
     *
     * @param familyName The font family of the face to find.
     * @param styleCode  The style code of the face to find.
     * @return A font face instance.
     */
    public FontFace findFace(String familyName, int styleCode)
    {
        // Requires initialize; loader is null before it and after dispose.
        return this.loader.findFontByName(familyName, styleCode);
    }

    /**
     * Finds a font family collection by font family name.
     *
     * @param familyName The font family name of the font collection to find.
     * @return A font family collection.
     */
    public com.belvovio.editor.internal.font.tables.FontFamily findFamily(String familyName)
    {
        return this.loader.findTypeface(familyName);
    }
    
    public Font[] getFontsByFamily(String familyName)
    {
        if (familyName == null) return null;

        // Normalize font family name
        familyName = FontUtils.normalizeFamilyName(familyName);

        // addFont stores keys normalized, hence the normalization above. Null or unregistered
        // names give null.
        return this.fontMap.get(familyName);
    }

    /**
     * Gets the fonts that are supported by this registry.
     */
    public Map<String, Font[]> getFonts()
    {
        // Returns the live map, so changes made through it affect this collection.
        return this.fontMap;
    }

    /**
     * @return Font families that are registered.
     */
    public FontFamily[] getFamilies()
    {
        return this.families;
    }

    public FontProvider getLoader()
    {
        return this.loader;
    }

    public void addFont(Font font)
    {
        final String familyName = FontUtils.normalizeFamilyName(font.getFamily(Locale.ROOT));
        // Replaces any existing entry for the family. Families are not rebuilt here; callers call
        // initialize afterwards.
        this.fontMap.put(familyName, FontUtils.getFontVariants(familyName));
    }

    /**
     * Performs initialization of this font collection.
     *
     * @param families The registered font families.
     * @param fallback The font provider.
     */
    public void initialize(FontFamily[] families, FontProvider fallback)
    {
        // May be called repeatedly; each call replaces both the provider and the families.
        this.loader = fallback;
        this.families = families;
    }

    @Override
    public void dispose()
    {
        // Afterwards the collection is unusable, and lookups through the loader fail.
        this.fontMap.clear();
        this.families = null;
        this.loader = null;
    }
}
