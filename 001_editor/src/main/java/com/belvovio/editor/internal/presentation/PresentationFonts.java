/*
 * Resolves which font table applies to a presentation component. The component itself is used if
 * it is a Presentation, otherwise its owning presentation, and the shared static fallback table is
 * used when neither exists.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class PresentationFonts
{
	private final FontTable fonts;

	private static final FontTable defaultFonts = new FontTable();
	private static final FontTable fallbackFonts = new FontTable();
	
	public PresentationFonts()
	{
		// Each instance builds its own table from the shared static default table.
		this.fonts = new FontTable(this.getDefaultFonts());
	}
	
	/**
	 *  Gets an instance of the fonts.
	 */
	public final FontTable getFonts()
	{
		return this.fonts;
	}
	
	/**
	 * Gets the default fonts.
	 */	
	public static FontTable getDefaultFonts()
	{
		return defaultFonts;
	}

	public static FontTable getFallbackFonts()
	{
		return fallbackFonts;
	}

	public static FontTable getFontsFor(IPresentationComponent pc )
	{
	    Presentation presentation = null;
	    // A null component, or one whose presentation is null or not a Presentation, ends at the
	    // fallback table.
	    if( TypeHelper.isInstance2(pc, Presentation.class) )
	        presentation = (Presentation)pc;
	    else if( pc != null && pc.getPresentation() != null )
	        presentation = TypeHelper.asType( pc.getPresentation(), Presentation.class);
	
	    if (presentation != null)
	        return ((FontsManager)presentation.getFontsManager()).w9();
	    else
	        return getFallbackFonts();
  	}
}
