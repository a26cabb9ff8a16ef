package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.FontStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;

/**
 * Font resolver interface.
 *
 */
public abstract class FontResolver
{
    /**
     * Resolves named font and loads a FontFile object. If the named font does not exist
     * returns a fallback FontFile object for the specified font style.
     * 
     * @param fontName
     *            Name of the requested font.
     * @param fontStyle
     *            Style variant.
     * @param fallback
     *            Fallback font.
     * @return Font file object associated with an actual resolved font.
     */
    public FontFile2 resolveFont(String fontName, int fontStyle, String fallback) {
		// Lookup order: the requested name, then the fallback name, then the default font, then
		// any font. This method never returns null and throws only when all four fail.
		FontFile2 fm = findFont(fontName, fontStyle);
    	
    	// A null or empty fallback name skips the second lookup.
    	if (fm == null && AttributeFilter.isNotNullOrEmpty(fallback))
			fm = findFont(fallback, fontStyle);
    	
    	if (fm == null)
    		fm = findDefaultFont(fontStyle);
    	
    	if (fm == null)
    		fm = findAnyFont();
         
         if (fm == null)
         {
             // The message names the style through its FontFlags names rather than the raw number.
             String errorMsg = StringUtils.format(
                 "Required font '{0}' style '{1}' cannot be loaded. " +
                 "Cannot find any fonts installed on the system.",
                 new Object[] {
                     fontName,
                     FontStyle2.toString(FontStyle2.class, fontStyle)
                 }
             );
            
             throw new InvalidOperationException(errorMsg);
         }
         
         return fm;
	}

    /**
     * Create a font matrix.
     * 
     * @param family Parent font family.
     * @param emSize Size of the font matrix in EM points.
     * @param style Font style flags.
     * @return New font matrix.
     */
    public FontMetrics2 createFont(String family, float emSize, int style) {
        // A null fontName means there is no fallback name, so resolveFont goes straight from the
        // family to the default font.
        return createFont(family, emSize, style, null);
    }
    
    /**
     * Create a font matrix.
     * 
     * @param family Parent font family.
     * @param emSize Size of the font matrix in EM points.
     * @param style Font style flags.
     * @param flags Compatibility flags.
     * @return New font matrix.
     */
    public FontMetrics2 createFont(String family, float emSize, int style, int flags) {
        // The int overload passes no fallback name either. Only the compatibility flags differ.
        return createFont(family, emSize, style, null, flags);
    }

    /**
     * Create a font matrix.
     * 
     * @param family Parent font family.
     * @param emSize Size of the font matrix in EM points.
     * @param style Font style flags.
     * @param fontName Name of a font to load.
     * @return New font matrix.
     */
    public FontMetrics2 createFont(String family, float emSize, int style, String fontName) {
        // The family is the primary name. fontName is used only if the family cannot be found.
        return new FontMetrics2(emSize, style, resolveFont(family, style, fontName));
    }

    /**
     * Create a font matrix.
     * 
     * @param family Parent font family.
     * @param emSize Size of the font matrix in EM points.
     * @param style Font style flags.
     * @param fontName Name of a font to load.
     * @param flags Compatibility flags.
     * @return New font matrix.
     */
    public FontMetrics2 createFont(String family, float emSize, int style, String fontName, int flags) {
        return new FontMetrics2(emSize, style, resolveFont(family, style, fontName), flags);
    }

    /**
     * Resolves named font and loads a FontFile object.
     * 
     * @param fontName Name of the requested font.
     * @param fontStyle Style variant.
     * @return Font file object associated with an actual resolved font or
     *         <c>null</c> if requested font does not exists.
     */
	public abstract FontFile2 findFont(String fontName, int fontStyle);
	
	/**
	 * Resolves the default font and loads a FontFile object that will be used
     * (internaly) as fallback when requested font cannot be loaded.
     * 
     * @param fontStyle Style variant.
     * @return Font file object associated with an actual resolved font or
     *         <c>null</c> if fallback font does not exists.
	 */
	abstract FontFile2 findDefaultFont(int fontStyle);

	/**
	 * Return any font file that is available locally.
     * 
     * @return Font file object associated with some nominally available font or
     *         <c>null</c> if fallback font does not exists.
	 */
	abstract FontFile2 findAnyFont();

}
