package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

/**
 * Forwards every lookup to a single FontCollection2 built from the given sources. Sources added
 * later through addSource join that same collection.
 */
public class GlyphProvider extends FontLookup {
    private final FontCollection2 _delegate;
    
    public GlyphProvider(FontSource2 []fontSources)
    {
        _delegate = new FontCollection2(fontSources);
    }

    /**
     * Gets a font by family name and style.
     *
     * @param name The name of the font family.
     * @param fontStyle Font style value.
     * @return Font matching the parameters, as found by the font sources.
     */
    @Override
    public FontInfo2 getFont(String name,int fontStyle)
    {
        return _delegate.getFontMatching(name, fontStyle);
    }
    /**
     * Gets a font family by name from the font sources that this <c>GlyphProvider</c> contains.
     *
     * @param name A <tt>String</tt> containing a name of font family.
     * @return The matching <tt>FontFamily</tt>.
     */
     @Override
     public FontFamily getFontFamily(String name){
        return _delegate.getFontFamily(name);
    }
    /**
     * Gets an <tt>FontInfo2</tt> representing the default font matching a particular font style.
     *
     * @param fontStyle Font style value indicating the style of default font.
     * @return <tt>FontInfo2</tt> representing the default font.
     */
    @Override
    public FontInfo2 getDefaultFontByStyle(int fontStyle) {
        return _delegate.getDefaultFont(fontStyle);
    }

    /**
     * Gets a <tt>FontInfo2</tt> representing the default font.
     *
     * @return <tt>FontInfo2</tt> representing the default font.
     */
    @Override
    public FontInfo2 getDefaultFont() {
        // This returns the collection's first font, unlike getDefaultFontByStyle, which asks for a
        // style-specific default.
        return _delegate.getFirstFont();
    }

    /**
     * Adds a font source.
     *
     * @param fontSource The font source to add.
     */
    public void addSource(FontSource2 fontSource){
        _delegate.addFontSource(fontSource);
    }
}
