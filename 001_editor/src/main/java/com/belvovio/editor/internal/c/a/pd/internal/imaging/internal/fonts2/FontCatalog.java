/*
 * Builds an index of font faces from font file entries or substitutions, and resolves a family
 * name plus a style to a loaded font file. The constructor passes each entry through a FontMatcher
 * and fills a name-keyed dictionary. Each lookup goes through getFont. On the first request for a
 * name, getFont loads that family's faces into a GlyphStore, caches it, and then picks an entry by
 * style. findFontWithFallback retries with a fixed alternative for five known names, or with a
 * system family name when fallback is allowed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.StringComparer2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.Hashtable2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.OrderedDictionary;

/**
 * Collection of font file objects with indexed access by name.
 */
public class FontCatalog {
	/**
	 * Synchronization object.
	 */
	private final Object lock = new Object();
	/**
	 * Face descriptions keyed by face key. The constructor fills it and later code only reads it;
	 * its value order is the scan order for getAnyFont and loadFamily.
	 */
	private final OrderedDictionary fontsByName;
	private final Hashtable2 cache = Hashtable2.synchronizedTable(new Hashtable2());

    /**
     * Default font family.
     */
    final static String DEFAULT_FAMILY = "Times New Roman";

    /**
     * The position of a name in this table selects the case in findFontWithFallback, so this order
     * must match the switch.
     */
    private static final KeywordTable FALLBACK_FAMILIES = new KeywordTable("Helvetica", 
    		"Khmer",
    		"Lao",
    		"Meiryo",
    		"Segoe");

    /**
     * Construct catalog using the specified font entries. 
     * 
     * @param entries Font file entries or substitutions.
     */
    FontCatalog(FontEntry[] entries) {
    	fontsByName = loadFontFaces(entries);
	}

	private static OrderedDictionary loadFontFaces(FontEntry[] entries) {
		OrderedDictionary fontsByName = new OrderedDictionary(false);
        FontMatcher matcher = new FontMatcher();
        for (FontEntry entry : entries) {
        	try {
        		// One entry can yield several faces; null means it yields none.
        		FontFaceInfo[] entries2 = matcher.match(entry);
            
        		if (entries2 != null)
        		{
        			for (FontFaceInfo fi : entries2) {
        				FontFaceInfo existEntry = (FontFaceInfo) fontsByName.get(fi.getKey());

						// The first face seen for a key stays unless a later one is preferred. For
						// example, two faces with key K, the second preferred, leave the second in
						// the dictionary.
						if (existEntry == null || fi.isPreferred())
							fontsByName.add(fi.getKey(), fi);
					}
        		}
        	} catch (Exception e) {
        		Diagnostics.log(e);
        	} catch (Error e) {
        		Diagnostics.log(e);
        	}
        }
        
        return fontsByName;
	}

	public final FontFile2 findFontWithFallback(String fontName, int fontStyle, boolean allowFallback) {
		FontFile2 result = getFont(fontName, fontStyle);
		if (result == null) {
			String alternative = null;
			
			// A known name maps to a fixed alternative, so Lao at index 2 becomes Lao UI. Any
			// other name asks for a system family only when fallback is allowed; otherwise the
			// alternative stays null.
			switch (FALLBACK_FAMILIES.indexOf(fontName)) {
			case 0:
				alternative = "Arial";
				break;
				
			case 1:
				alternative = "Khmer UI";
				break;
				
			case 2:
				alternative = "Lao UI";
				break;
				
			case 3:
				alternative = "Meiryo UI";
				break;
				
			case 4:
				alternative = "Segoe UI";
				break;
				
			default:
				if (allowFallback) {
					final String[] alternative0 = {alternative};
					detectSystemFamily(fontName, alternative0);
					alternative = alternative0[0];
				}
				break;
			}
			
			// A null or empty alternative leaves the result null, with no second lookup.
			if (AttributeFilter.isNotNullOrEmpty(alternative))
				result = getFont(alternative, fontStyle);
		}
		
		return result;
	}

	private static void detectSystemFamily(String fontName, final String[] alternativeName) {
		try {
			alternativeName[0] = new FontFamily(fontName).getSystemFamilyName();
		} catch (RuntimeException ex) {
			alternativeName[0] = null;
		}
	}

    /**
     * Find default font for the specified <paramref name="style" /> styles.
     * 
     * @param style Font style flags.
     * @return Font file object of the default family or <c>null</c>.
     */
	public FontFile2 getDefaultFont(int style) {
        return getFont(DEFAULT_FAMILY, style);
	}

	/**
	 * Tries style 0 for each face name in dictionary order and returns the first that resolves.
	 */
	public FontFile2 getAnyFont() {
        for (Object obj : fontsByName.values()) {
        	FontFaceInfo fi = (FontFaceInfo) obj;
            FontFile2 result = getFont(fi.getName(), 0);
            if (result != null)
                return result;
		}

        return null;
	}

    /**
     * Resolves named font and loads a FontFile object.
     * 
     * @param fontName Name of the requested font.
     * @param fontStyle Style variant.
     * @return Font file object associated with an actual resolved font or
     *         <c>null</c> if fallback font does not exists.
     */
    private FontFile2 getFont(String fontName, int fontStyle) {
    	// Double-checked loading. The unlocked read serves families already cached, and the
    	// recheck under the lock keeps two threads from loading the same family twice.
    	GlyphStore styles = (GlyphStore) cache.get(fontName);
        
       	if (styles == null) {
       		synchronized (lock) {
       			styles = (GlyphStore) cache.get(fontName);
       			
       			if (styles == null) {
       				try {
						// When loading fails nothing is cached, so a later call tries again. A
						// family with no matching faces is still cached and is not loaded again.
						styles = loadFamily(fontName);
		                cache.put(fontName, styles);
					} catch (RuntimeException e) {
						return null;
					}
       			}
			}
       	}
        
        return styles.findEntry(fontStyle, false);
    }

    private GlyphStore loadFamily(String fontName) {
    	GlyphStore family = new GlyphStore(fontName);
    	
        for (Object obj : fontsByName.values()) {
        	FontFaceInfo fi = (FontFaceInfo) obj;
            // Names are matched ignoring case. Each match loads its file, and the face is kept
            // only if it reports the requested name as an alias.
            if (!StringComparer2.equalsIgnoreCase(fontName, fi.getName()))
                continue;

            FontFile2 face = new FontMatcher().load(fi.getFile(), fi.getKey());
            if (face.hasAlias(fontName))
                family.addEntry(face);
		}
        
        return family;
	}
}
