package com.belvovio.editor.internal.c.a.pd.internal.l5v;

import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.font.encoding.GlyphCodeMap;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * The collection of editable fonts.
 */
public class FontRegistry {
    /**
     * Fonts and their glyph code caches are both keyed by font name.
     */
    private Dictionary2<String, EditableFont> fonts = new Dictionary2<String, EditableFont>();
    private Dictionary2<String, GlyphCodeMap> fontCaches = new Dictionary2<String, GlyphCodeMap>();
    private DocumentHost owner;

	/**
	 * Initializes a new instance of the FontRegistry class.
	 * @param owner The context that hosts the {@link FontRegistry}.
	 */
    public FontRegistry(DocumentHost owner)
    {
        this.owner = owner;
    }

	/**
	 * Initializes a new instance of the FontRegistry class.
	 * @param owner The context that hosts the {@link FontRegistry}.
	 * @param font The font.
	 */
    public FontRegistry(DocumentHost owner,EditableFont font)
    {
        this.owner = owner;
        this.registerFont(font);
    }

	/**
	 * Adds the specified font into the collection.
	 * @param font the font.
	 */
    public final void registerFont(EditableFont font)
    {
        // A cache is created only on the first registration of a name. Registering another font
        // with the same name replaces the font but keeps the existing cache.
        if (!fontCaches.containsKey(font.getName()))
            fontCaches.set_Item(font.getName(), new GlyphCodeMap(font));

        fonts.set_Item(font.getName(), font);
    }

	/**
	 * Gets the context that hosts the {@link FontRegistry}.
	 */
    public final DocumentHost getOwner()
    {
        return this.owner;
    }

	/**
	 * Gets all the fonts of the collection.
	 */
    public final GenericList<EditableFont> getFonts()
    {
        // Builds a new list on each call, so changing it does not change the registry.
        GenericList<EditableFont> fonts = new GenericList<EditableFont>();
        for (Iterator<KeyValuePair2<String, EditableFont>> iterator = this.fonts.iterator(); iterator.hasNext(); ) {
            KeyValuePair2<String, EditableFont> pair = iterator.next();
            fonts.addItem(pair.getValue());
        }
        return fonts;
    }

	/**
	 * Gets the font cache of the specified font.
	 * @param fontName The name of the font in the collection.
	 */
    public final GlyphCodeMap getFontCache(String fontName)
    {
		GlyphCodeMap cache;
        GlyphCodeMap[] tempVar = new GlyphCodeMap[1];
        fontCaches.tryGetValue(fontName, tempVar);
		cache=tempVar[0];
		
		// Fallback when no cache is stored under the name: look for a font whose name matches and
		// use the cache stored under that font's key. The result stays null if none is found.
		if (cache == null)
        {
            Iterator<KeyValuePair2<String, EditableFont>> iterator = this.fonts.iterator();
            try
            {
				while (iterator.hasNext())
                {
					KeyValuePair2<String, EditableFont> key= iterator.next();
					GlyphCodeMap[] tempVar2 = new GlyphCodeMap[1];
					tempVar2[0] = cache;
					if (StringUtil.areEqual(key.getValue().getName(), fontName))
                    {
						if (fontCaches.tryGetValue(key.getKey(), tempVar2))
                        {
							cache=tempVar2[0];
							break;
						}
						else
						{
							cache=tempVar2[0];
						}
					}
					else
					{
						cache=tempVar2[0];
					}
				}
			}
            finally
            {
				// Runs also when the loop leaves through break, so a disposable iterator is always
				// released.
				if (TypeHelper.isInstance(iterator, Disposable.class))
                    ((Disposable)((iterator instanceof Disposable) ? iterator : null)).dispose();
			}
		}
		return cache;
	}

	/**
	 * Gets the font which contains the specified glyph key.
	 * @param key The glyph key.
	 */
    public final EditableFont findFont(GlyphKey key)
    {
        // The key index is rebuilt from every cache on each call, so the cost grows with the total
        // number of cached glyph keys. The first font in iteration order whose cache holds the key
        // wins. The result is null if no cache holds it.
        for (KeyValuePair2<String, GenericList<GlyphKey>> pair : buildKeyIndex()) {
            if (pair.getValue().containsItem(key))
                return fonts.get_Item(pair.getKey());
        }
        return null;
    }

    private Dictionary2<String, GenericList<GlyphKey>> buildKeyIndex()
    {
        Dictionary2<String, GenericList<GlyphKey>> keyIndex = new Dictionary2<String, GenericList<GlyphKey>>();
        Iterator<KeyValuePair2<String, GlyphCodeMap>> iterator = fontCaches.iterator();
        while (iterator.hasNext()) {
            KeyValuePair2<String, GlyphCodeMap> pair = iterator.next();
            Dictionary2<GlyphKey, Integer> keys = pair.getValue().getGlyphCodes();
            keyIndex.set_Item(pair.getKey(), new GenericList<GlyphKey>(keys.getKeys()));
        }

        return keyIndex;
    }

	/**
	 * Replaces the glyph cache of the specified font with the cache that
	 * another font registry holds for the font in question.
	 * @param source The font registry which holds the font cache.
	 * @param fontName The name of the font to copy its font cache.
	 * @return <c>false</c> if this collection has no font with the specified name.
	 */
    public final boolean copyCacheFrom(FontRegistry source, String fontName)
    {
        // A cache is copied only for a font already registered here.
        if (!this.fonts.containsKey(fontName))
            return false;

        // Stores the reference returned by the source, so both registries then share one cache
        // object. This includes null when the source has no cache for the name.
        this.fontCaches.set_Item(fontName, source.getFontCache(fontName));
        return true;
    }
}
