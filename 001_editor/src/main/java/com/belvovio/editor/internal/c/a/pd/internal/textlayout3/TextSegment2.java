package com.belvovio.editor.internal.c.a.pd.internal.textlayout3;

import com.belvovio.editor.internal.c.a.pd.TextEditOptions.LanguageTransformation;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.texttransform.TextTransformer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Holds one piece of text in four forms: Unicode, ANSI, alternate script and display. Each setter
 * recomputes all of them from the value it is given.
 */
public class TextSegment2
{
    /// Source Unicode text.
    private String unicodeText;
    /// Source textual data converted to ANSI coding.
    private String ansiText;
    /// Source textual data converted to the alternate script.
    private String alternateText;
    /// Text for display. 
    private String displayText;
    /// Whether the transformation of the textual data is enabled.
    private boolean transformEnabled = true;

    // Gets the Unicode text string.
    public String getUnicodeText()
    {
        return this.unicodeText;
    }

    // Gets ANSI text string.
    public String getAnsiText()
    {
        return this.ansiText;
    }

    // Gets a value indicating display text string.
    public final String getDisplayText()
    {
        return this.displayText;
    }

    // Gets an alternate text string.
    public String getAlternateText()
    {
        return this.alternateText;
    }

    // Sets the Unicode text string and all associated texts.
    // unicodeText value of a text string in Unicode encoding.
    public void setUnicodeText(String unicodeText)
    {
        this.setUnicodeText(unicodeText, LanguageTransformation.Default);
    }
	
	/**
	 * Strips leading and trailing CR and LF characters from the display text only. The Unicode,
	 * ANSI and alternate forms keep their line breaks.
	 */
	final void removeLineBreaks() 
	{
        displayText = StringUtil.trim((displayText), "\r\n");
    }

    // Sets the Unicode text string and all associated texts.
    // unicodeText value of a text string in Unicode encoding.
    // transformation Type of script transformation.
    public void setUnicodeText(String unicodeText, LanguageTransformation transformation)
    {
        this.unicodeText = unicodeText;

		// If no transformer is found for the text, all forms equal the source text.
		TextTransformer textTransformer = TextTransformer.forText(unicodeText);
        if (textTransformer != null)
        {
            // The ANSI form is always converted with script transformation off. Only the alternate
            // form follows transformEnabled.
            this.ansiText = textTransformer.convert(unicodeText, false, transformation);
            this.alternateText = textTransformer.convert(unicodeText, transformEnabled, transformation);
        }
        else
        {
            this.ansiText = unicodeText;
            this.alternateText = unicodeText;
        }
        // The display text starts as the ANSI form. Call removeLineBreaks after this, because a
        // later setter call resets it.
        this.displayText = this.ansiText;
    }

    // Sets the ANSI text string and all associated texts.
    // ansiText value of a text string in ANSI.
    public void setAnsiText(String ansiText) 
    {
		setAnsiText(ansiText, LanguageTransformation.Default);;
    }
	
    // Sets the ANSI text string and all associated texts.
    // ansiText Text fragment in ANSI.
    // transformation Kind of script conversion.
    public void setAnsiText(String ansiText, LanguageTransformation transformation)
    {
        this.ansiText = ansiText;

		TextTransformer textTransformer = TextTransformer.forText(ansiText);
        if (textTransformer != null)
        {
            // This runs in the reverse direction: ANSI back to Unicode. The alternate form is then
            // derived from the recovered Unicode text, not from the ANSI input.
            this.unicodeText = textTransformer.convert(ansiText, false);
            this.alternateText = textTransformer.convert(this.unicodeText, transformEnabled);
        }
        else
        {
            this.unicodeText = ansiText;
            this.alternateText = this.unicodeText;
        }
        this.displayText = ansiText;
    }
	
	/**
	 * Clears transformEnabled for this one font, and nothing sets it back. It only affects later
	 * setter calls, so forms already computed stay as they are.
	 */
	final void applyFont(FontProgram fontProgram)
	{
		if (fontProgram != null && ("Noto Sans Arabic".equals(fontProgram.getFontName())))
        {
            this.transformEnabled = false;
        }
    }
}
