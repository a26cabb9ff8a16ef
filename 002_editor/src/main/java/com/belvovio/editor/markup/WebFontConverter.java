package com.belvovio.editor.markup;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.selectors.ElementSelector;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontColorDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontFamilyDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontSizeDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontStyleDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontWeightDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration.TextDecorationLine;
import com.belvovio.editor.htmlcss.utils.StringBuilderHelper;
import com.belvovio.editor.htmlcss.utils.StringChecks;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.options.WebFont;

/** 
 Converts web font objects into CSS rules
*/
public class WebFontConverter
{
	/** 
	 Creates the list of declarations for specified web font object
	 
	 @param webFont Source web font object
	 @return List of CSS declarations for font properties
	*/
	private static CssDeclarationBlock createFontDeclarations(WebFont webFont)
	{
		// Only properties that differ from their initial value, and a color that is not fully
		// transparent, become declarations. A font with none of these set and a blank name yields
		// an empty list.
		CssDeclarationBlock declarations = new CssDeclarationBlock();

		if (!webFont.getWeight().isInitial())
		{
			declarations.addItem(FontWeightDecl.tryFromKeyword(webFont.getWeight().getValue()));
		}

		if (!webFont.getStyle().isInitial())
		{
			declarations.addItem(FontStyleDecl.fromStyle(webFont.getStyle()));
		}

		if (!webFont.getLine().isInitial())
		{
			declarations.addItem(TextDecorationLine.fromLine(webFont.getLine()));
		}

		if (!webFont.getSize().isInitial())
		{
			declarations.addItem(FontSizeDecl.fromSize(webFont.getSize()));
		}

		if (!webFont.getColor().isFullyTransparent())
		{
			declarations.addItem(new FontColorDecl(webFont.getColor().Clone()));
		}

		if (!StringChecks.isNullOrWhitespace(webFont.getName()))
		{
			// 5 - ordinal case-insensitive comparison
			if (StringExtensions.equals(webFont.getName(), "Calibri", (short) 5) || StringExtensions.equals(webFont.getName(), "Times New Roman", (short) 5) || StringExtensions.equals(webFont.getName(), "Consolas", (short) 5))
			{
				declarations.addItem(new FontFamilyDecl(webFont.getName(), FontFamilyDecl.Generic.getDefault().getFallback()));
			}
			else
			{
				declarations.addItem(new FontFamilyDecl(webFont.getName()));
			}

		}

		return declarations;
	}

	static String getFontDestinationName(int fontDestination)
	{
		// Codes 0 to 5 map to selector names, and any other code throws.
		switch (fontDestination)
		{
			case 0:
			{
				return "innerText";
			}
			case 1:
			{
				return "htmlComments";
			}
			case 2:
			{
				return "cData";
			}
			case 3:
			{
				return "xmlTags";
			}
			case 4:
			{
				return "attributeNames";
			}
			case 5:
			{
				return "attributeValues";
			}
		}

		throw new com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException("fontDestination", fontDestination &0xFF, ObjectExtensions.getType(FontDestination.class));

	}

	/** 
	 Applies the specified web font object to input stylesheet
	 
	 @param font Font to be used for destination element preparation
	 @param fontDestination Type of destination where the font will be embedded
	 @param stylesheet Target stylesheet to apply the font to
	*/
	static void applyFontToStylesheet(WebFont font, int fontDestination, CssStylesheet stylesheet)
	{
		if (font == null)
			throw new NullPointerException("Internal error - Input font cannot be null on this point");
		if (stylesheet == null)
			throw new NullPointerException("Internal error - Output stylesheet cannot be null on this point");

		// create CSS declarations
		CssDeclarationBlock fontDeclarations = WebFontConverter.createFontDeclarations(font); // collect the declarations

		// create selector for the font destination
		ElementSelector fontSelector = new ElementSelector(WebFontConverter.getFontDestinationName(fontDestination));

		// create the rule with selector and list of declarations
		StringBuilderHelper.reset();
		// The rule is added even when the declaration list is empty. Code 1, for example, targets
		// the selector htmlComments.
		Ruleset fontRule = new Ruleset(fontSelector, fontDeclarations);

		// add final rule to output stylesheet data
		stylesheet.getRules().add(fontRule);
	}
}
