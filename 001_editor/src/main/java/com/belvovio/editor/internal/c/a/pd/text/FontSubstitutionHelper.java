package com.belvovio.editor.internal.c.a.pd.text;

import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontContext;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContextHost;

/**
 * Represents a class that allow easily work with font substitution.
 */

public class FontSubstitutionHelper
{
    /**
     * Holds only static helpers, so no instances are made.
     */
    private FontSubstitutionHelper()
    {

    }
    
	/**
	 * Apply the specified *textProcessingContext* setting to the specified *documentHost*.
	 * @param textProcessingContext A TextProcessingContext to be applied.
	 * @param documentHost The DocumentHost representing the host document.
	 */
    public static void applyContext(TextProcessingContext textProcessingContext, DocumentHost documentHost)
    {
    	// Delegates directly; a null textProcessingContext throws NullPointerException.
    	textProcessingContext.apply(documentHost);
    }

	/**
	 * Returns the TextProcessingContext associated with the specified
	 * *documentHost*.
	 * @param documentHost The host to get the context for.
	 * @return An instance of the TextProcessingContext.
	 */
    public static TextProcessingContext getContext(ContextHost documentHost)
    {
        // Whether a new context is created or an existing one reused is decided by
        // TextProcessingContext.getInstance.
        return TextProcessingContext.getInstance(documentHost);
    }

	/**
	 * Gets the font used for creating glyphs for text strings when using this substitution rule.
	 * @param fontSubstitution A FontSubstitution rule that should provide
	 *                         a font.
	 * @return A FontContext object used for creating glyphs for text strings when
	 * using this substitution rule. The value can be <p>null</p>. It indicates that the font substitution
	 * isn't defined.
	 */
    public static FontContext getSubstitutionFontDefinition(FontSubstitution fontSubstitution)
    {
        // A null fontSubstitution throws NullPointerException. A null result means no substitution
        // font is defined.
        return fontSubstitution.getSubstitutionFontDefinition();
    }

	/**
	 * Sets the font used for creating glyphs for text strings when using this substitution rule.
	 * @param fontSubstitution A FontSubstitution rule to be assigned with
	 *                         provided font to use.
	 * @param fontDefinition A FontContext object used for creating glyphs for text
	 *                       strings when using this substitution rule. The value can be <p>null</p>. It indicates that
	 *                       the font substitution isn't defined.
	 */
    public static void setSubstitutionFontDefinition(FontSubstitution fontSubstitution,
                                                     FontContext fontDefinition)
    {
        // A null fontDefinition is passed through and marks the substitution as undefined.
        fontSubstitution.setSubstitutionFontDefinition(fontDefinition);
    }

	/**
	 * Returns the flag of the specified simple font substitution.
	 * @param substitution The SimpleFontSubstitution
	 * @return The value of the substitution's flag.
	 */
    public static boolean isSimpleSubstitution(SimpleFontSubstitution substitution)
    {
    	// A null substitution throws NullPointerException.
    	return substitution.isSimple();
    }
}
