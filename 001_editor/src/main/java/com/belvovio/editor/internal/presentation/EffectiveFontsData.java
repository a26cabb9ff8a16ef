/*
 * Finds the effective Latin, East Asian and complex-script fonts for a layout node. It asks the
 * node's own Fonts first, then walks up a chain of parent EffectiveFontsData objects. Separately,
 * it keeps a string property cache that lookupFontName reads by script type. reset rebinds the
 * node to a new parent and Fonts and refills that cache, so one instance can be reused.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class EffectiveFontsData implements IFontsEffectiveData, ILayoutMarker
{
    private Fonts fonts;
    private EffectiveFontsData parent;
    /**
     * Font property strings keyed by script property key, filled from the node's own Fonts or,
     * when it has none, copied from the parent's cache.
     */
    StringPropertyContainer cache;

    /**
     * A new node has no parent, so the font getters see only specialStyle until reset supplies
     * one.
     */
    EffectiveFontsData(Fonts specialStyle)
    {
        this.fonts = specialStyle;
        parent = null;
        cache = new StringPropertyContainer();
        if (specialStyle != null)
            cache.copyFrom(specialStyle.getFontProperties());
    }

    @Override
    public final IFontData getLatinFont()
    {
        IFontData fontData;
        // The parent is asked only when this node has no Fonts or its Latin font is null; the
        // recursion ends at a node without a parent, which returns null.
        if (fonts != null && (fontData = (fonts.getLatinFont())) != null)
            return fontData;
        if (parent != null)
            return parent.getLatinFont();
        return null;
    }

    @Override
    public final IFontData getEastAsianFont()
    {
        IFontData fontData;
        if (fonts != null && (fontData = (fonts.getEastAsianFont())) != null)
            return fontData;
        if (parent != null)
            return parent.getEastAsianFont();
        return null;
    }

    @Override
    public final IFontData getComplexScriptFont()
    {
        IFontData fontData;
        if (fonts != null && (fontData = (fonts.getComplexScriptFont())) != null)
            return fontData;
        if (parent != null)
            return parent.getComplexScriptFont();
        return null;
    }

    final String lookupFontName(String type)
    {
        if (StringHelper.isNullOrEmpty(type))
            return null;
        Fonts.ScriptInfo[] scriptInfoRef = {null};
        // An empty, null or unmapped type gives null; the lookup reads only cache and never walks
        // the parent chain.
        boolean flag = !Fonts.scriptsByType.tryGetValue(type, scriptInfoRef);
        Fonts.ScriptInfo scriptInfo = scriptInfoRef[0];
        if (flag)
            return null;
        String[] fontNameRef = {null};
        boolean found = cache.getProperties().tryGetValue(scriptInfo.propertyKey, fontNameRef);
        String fontName = fontNameRef[0];
        if (found)
            return fontName;

        return null;
    }

    final void reset(EffectiveFontsData parent, Fonts specialStyle)
    {
        this.fonts = specialStyle;
        this.parent = parent;

        // The node's own Fonts wins over the parent's cache; when both are null the cache keeps
        // whatever it held before.
        if (specialStyle != null)
            cache.copyFrom(specialStyle.getFontProperties());
        else if (parent != null)
            cache.copyFrom(parent.cache);
    }
}
