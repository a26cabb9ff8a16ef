/*
 * Builds a 256-slot table of glyph names and character codes from an encoding, then hands the rest
 * of font reading to a subclass. load stores the font file, encoding and name, takes the largest
 * character bounds from the font metrics using the render context, and fills the table. It then
 * calls parseGlyphs, readGlyphs and onLoaded in that order. Subclasses read all of this state
 * through the protected getters, which are only meaningful after load has run.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts9;

import com.belvovio.editor.internal.c.a.pd.internal.fontfiles.FontHolder;
import com.belvovio.editor.internal.c.a.pd.internal.fontencoding.FontProgram;

import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

public abstract class FontLoader {
	public static final double UNITS_PER_EM = 1000;
	private char[] glyphCodes;
	private String[] glyphNames;
	private int glyphCount;
	private Rectangle2D maxCharBounds;
	private FontHolder fontFile;
	private String fontName;
	private FontProgram encoding;
	private FontRenderContext renderContext;

	protected abstract void parseGlyphs() throws IOException;
	protected abstract void readGlyphs(FontProgram encoding) throws IOException;
	/**
	 * Hook that runs last in load, after both abstract steps have finished; the default does
	 * nothing.
	 */
	protected void onLoaded() throws IOException {
	    // do nothing
    }

	public FontLoader(FontRenderContext renderContext)
	{
		this.renderContext = renderContext;
		// -1 marks a loader on which load has not run yet; load resets it to 0 before counting.
		this.glyphCount = -1;
	}

	protected FontRenderContext getRenderContext() {
	    return renderContext; 
    }
	
	protected String getFontName() {
	    return fontName; 
    }
	
	protected FontHolder getFontFile() {
	    return fontFile; 
    }
	
	protected FontProgram getEncoding() {
	    return encoding; 
    }
	
	protected Rectangle2D getMaxCharBounds2() {
	    return maxCharBounds; 
    }
	
	/**
	 * Valid indexes are 0 to 255 once load has run; before that the arrays are null and this
	 * throws NullPointerException.
	 */
	protected String getGlyphName(int i) {
	    return glyphNames[i];
    }
	
	protected char getGlyphCode(int i) {
	    return glyphCodes[i];
    }
	
	protected char[] getGlyphCodes() {
	    return glyphCodes; 
    }
	
	protected int getGlyphCount() {
	    return glyphCount; 
    }
	
	
	/**
	 * Calling load again on the same instance rebuilds the table from scratch, because the arrays
	 * are cleared and reallocated and the count restarts at 0.
	 */
	public void load(FontHolder fontFile, FontProgram encoding, String fontName) throws IOException {
		//init
		glyphCodes = null;
		glyphNames = null;
		//set
		this.fontFile = fontFile;
		this.encoding = encoding;
		this.fontName = fontName;

		//read font
		maxCharBounds = fontFile.getMetrics().getMaxCharBounds(renderContext);

		//read names
		this.glyphCount = 0;
		glyphCodes = new char[256];
		glyphNames = new String[256];

		// A slot counts as a glyph only when the encoding names it and the name is not ".notdef";
		// for example, if only slots 65 and 66 have names, glyphCount ends at 2 and every other
		// code stays 0.
		for (int i = 0; i < glyphCodes.length; i++)
		{
			glyphNames[i] = encoding.getCharName(i);
			if (glyphNames[i] != null && !glyphNames[i].equals(".notdef"))
			{
				glyphCodes[i] = encoding.getCharCode(glyphNames[i]);
				glyphCount++;
			} else {
			    glyphCodes[i] = 0;
			}
		}

		// The subclass steps run only after the name and code table is complete, so they can rely
		// on getGlyphName, getGlyphCode and getGlyphCount.
		parseGlyphs();
		readGlyphs(encoding);
		onLoaded();
	}

	protected double getUnitsPerEm() {
		return UNITS_PER_EM;
	}
}
