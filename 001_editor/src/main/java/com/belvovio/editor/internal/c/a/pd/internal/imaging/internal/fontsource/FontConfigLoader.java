package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontsource;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.FontSource2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.GlyphProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts4.FontCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts4.FontFamilyUtils;

import java.awt.GraphicsEnvironment;
import java.util.Locale;

/**
 * The fonts installed on the system (the GDI installed font collection): one family per family
 * name the AWT graphics environment lists, taken when the collection is created. Unlike
 * {@link PrivateFontCollection} nothing can be added.
 */
public final class FontConfigLoader extends FontHolder
{
    public FontConfigLoader()
    {
        String[] names = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.ROOT);
        this.handle = new FontCache(FontFamilyUtils.loadFontMap(names));
        this.handle.initialize(FontFamilyUtils.createFontFamilies(this.handle.getFontMap(), this),
                new GlyphProvider(new FontSource2[0]));
    }

    @Override
    protected void releaseResources(boolean disposing)
    {
        // As PrivateFontCollection: a released collection has no cache, and getFonts then fails.
        this.handle = null;
        super.releaseResources(disposing);
    }
}
