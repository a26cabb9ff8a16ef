package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.component.CssRuleParser;
import com.belvovio.editor.htmlcss.css.component.CssValue;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.properties2.BorderColor;
import com.belvovio.editor.htmlcss.css.properties2.BorderStyle2;
import com.belvovio.editor.htmlcss.css.properties2.BorderWidth;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderBottomColorDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderBottomStyleDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderBottomWidth;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderLeftColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderLeftStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderLeftWidth;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderRightColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderRightStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderRightWidth;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderTopColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderTopStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderTopWidth;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

import java.util.HashMap;
import java.util.Map;

/** 
 Class for extracting and parsing the values of border related properties.
*/
public class CssShorthandParser
{
	/** 
	 Parses a list of up to four style values for borders.
	 After a successful parse, the parser will be positioned after the parsed values.
	 
	 @param componentValueParser The parser.
	 @return The value representing the parsed values, or null if there were no valid values.
	*/
	public static BorderStyle parseBorderStyle(ComponentValueReader componentValueParser)
	{
		// We can have up to four values, or a single CSS-wide keyword, which applies to all four.

		CssValue css1stValue = CssRuleParser.consumeSimpleValue(componentValueParser);
		if (css1stValue == null)
			{
				// Only a failed first value steps the reader back one component. Failures on later
				// values return null with the reader left where it stopped.
				componentValueParser.rewind(1);
				return null;
			}

		// CSS-wide keywords.
		switch (css1stValue.getType())
		{
			// Codes 2, 3 and 4 are inherit, initial and unset. They are returned at once, without
			// checking that the declaration ends after them.
			case 2:
				return BorderStyle.inherit;
			case 3:
				return BorderStyle.initial;
			case 4:
				return BorderStyle.unset;
		}

		// The style value to use for all sides, if there's no individual values.
		BorderStyle2 style;

		// Start with the first value.
		{
			// Parse the component into a style description.
			BorderStyle2 styleValue = parseStyleValue(css1stValue);
			if (styleValue == null)
				{
					return null;
				}

			style = styleValue;

			// If only one value was defined, return it.
			componentValueParser.consumeWhitespace();
			// One value, followed by nothing or by "!important", sets all four sides.
			if (componentValueParser.isAtDeclarationEndOrImportant())
				{
					return BorderStyle.fromStyle(style);
				}
		}
		
		// If there is no second value, return null as the entire declaration is invalid.
		// A CSS-wide keyword here also makes the declaration invalid.
		BorderStyle2 styleRight;
		{
			CssValue css2ndValue = CssRuleParser.consumeSimpleValue(componentValueParser);

			if (css2ndValue == null)
				{
					return null;
				}

			if (css2ndValue.isCssWideKeyword())
				{
					return null;
				}

			// Parse the component into a style description.
			styleRight = parseStyleValue(css2ndValue);
			if (styleRight == null)
				{
					return null;
				}

			// If two values were defined, return it.
			componentValueParser.consumeWhitespace();
			if (componentValueParser.isAtDeclarationEndOrImportant())
				{
					// With two values, the first is used for top and bottom and the second for
					// right and left. Example: "solid dashed" gives solid, dashed, solid, dashed.
					return new BorderStyle(
						style,
						styleRight,
						style,
						styleRight);
				}
		}

		// If there is no third value, return null as the entire declaration is invalid.
		// A CSS-wide keyword here also makes the declaration invalid.
		BorderStyle2 styleBottom;
		{
			CssValue css3rdValue = CssRuleParser.consumeSimpleValue(componentValueParser);

			if (css3rdValue == null)
				{
					return null;
				}

			if (css3rdValue.isCssWideKeyword())
				{
					return null;
				}

			// Parse the component into a style description.
			styleBottom = parseStyleValue(css3rdValue);
			if (styleBottom == null)
				{
					return null;
				}

			// If three values were defined, return it.
			componentValueParser.consumeWhitespace();
			if (componentValueParser.isAtDeclarationEndOrImportant())
				{
				// With three values, the second is repeated for the left side. Example: "solid
				// dashed dotted" gives solid, dashed, dotted, dashed.
				return new BorderStyle(
						style,
						styleRight,
						styleBottom,
						styleRight);
				}
		}

		// If there is no fourth value, return null as the entire declaration is invalid.
		// A CSS-wide keyword here also makes the declaration invalid.
		{
			CssValue css4thValue = CssRuleParser.consumeSimpleValue(componentValueParser);

			if (css4thValue == null)
				{
					return null;
				}

			if (css4thValue.isCssWideKeyword())
				{
					return null;
				}

			// Parse the component into a style description.
			BorderStyle2 styleValue = parseStyleValue(css4thValue);
			if (styleValue == null)
				{
					return null;
				}

			// If four values were defined, return it.
			componentValueParser.consumeWhitespace();
			if (componentValueParser.isAtDeclarationEndOrImportant())
				{
				// With four values, they map one to one onto top, right, bottom and left.
				return new BorderStyle(
							style,
							styleRight,
							styleBottom,
							styleValue);
				}
		}

		// If we have more than four values, it's an error.
		return null;
	}

	/**
	 * Only keywords can be styles. BorderStyle2.parse reads the keyword, and any RuntimeException
	 * it throws for an unknown name becomes null. Lengths and every other type also give null and
	 * never throw, unlike parseWidthValue.
	 */
	private static BorderStyle2 parseStyleValue(CssValue value)
	{
		switch (value.getType())
		{
			// Keyword
			case 0:
				try
				{
					return BorderStyle2.parse(value.getKeyword());
				}
				catch (RuntimeException runtimeException)
				{
					return null;
				}
			// Length
			case 1:
				return null;
		}

		return null;
	}

	/** 
	 Parses a single border style value or a CSS-wide keyword.
	 
	 @param componentValueParser The parser.
	 @return The value extracted, or <c>null</c> if unsuccessful.
	*/
	public static BorderTopStyle parseBorderTopStyle(ComponentValueReader componentValueParser)
	{
		// Reads exactly one value. Whatever follows is left on the reader for the caller; the
		// other single-value parsers below behave the same.
		CssValue cssValue = CssRuleParser.consumeSimpleValue(componentValueParser);
		if (cssValue == null)
			{
				return null;
			}

		// CSS-wide keywords.
		switch (cssValue.getType())
		{
			case 2:
				return BorderTopStyle.inheritValue;
			case 3:
				return BorderTopStyle.initialValue;
			case 4:
				return BorderTopStyle.unsetValue;
		}

		BorderStyle2 styleValue = parseStyleValue(cssValue);
		if (styleValue == null)
			{
				return null;
			}

		return BorderTopStyle.fromStyle(styleValue);
	}

	/** 
	 Parses a single border style value or a CSS-wide keyword.
	 
	 @param componentValueParser The parser.
	 @return The parsed value, or <c>null</c> if unsuccessful.
	*/
	public static BorderRightStyle parseBorderRightStyle(ComponentValueReader componentValueParser)
	{
		CssValue cssValue = CssRuleParser.consumeSimpleValue(componentValueParser);
		if (cssValue == null)
			{
				return null;
			}

		// CSS-wide keywords.
		switch (cssValue.getType())
		{
			case 2:
				return BorderRightStyle.inherit;
			
			case 3:
				return BorderRightStyle.initial;
			
			case 4:
				return BorderRightStyle.unset;
		}

		BorderStyle2 styleValue = parseStyleValue(cssValue);
		if (styleValue == null)
			{
				return null;
			}

		return BorderRightStyle.fromStyle(styleValue);
	}

	/** 
	 Parses a single border style value or a CSS-wide keyword.
	 
	 @param componentValueParser The parser, positioned at the value.
	 @return The parsed value, or <c>null</c> if unsuccessful.
	*/
	public static BorderBottomStyleDeclaration parseBorderBottomStyle(ComponentValueReader componentValueParser)
	{
		CssValue cssValue = CssRuleParser.consumeSimpleValue(componentValueParser);
		if (cssValue == null)
			{
				return null;
			}

		// First, check for CSS keywords.
		switch (cssValue.getType())
		{
			case 2:
				return BorderBottomStyleDeclaration.INHERIT;
			case 3:
				return BorderBottomStyleDeclaration.INITIAL;
			
			case 4:
				return BorderBottomStyleDeclaration.UNSET;
		}

		// Parse the declaration as a border style.
		BorderStyle2 styleValue = parseStyleValue(cssValue);
		if (styleValue == null)
			{
				return null;
			}

		return BorderBottomStyleDeclaration.fromStyle(styleValue);
	}

	/** 
	 Parses a single border style value or a CSS-wide keyword.
	 
	 @param componentValueParser The parser.
	 @return The parsed value, or <c>null</c> if no valid value was found.
	*/
	public static BorderLeftStyle parseBorderLeftStyle(ComponentValueReader componentValueParser)
	{
		CssValue cssValue = CssRuleParser.consumeSimpleValue(componentValueParser);
		if (cssValue == null)
			{
				return null;
			}

		// CSS-wide keywords.
		switch (cssValue.getType())
		{
			case 2:
				return BorderLeftStyle.inherit;
			
			case 3:
				return BorderLeftStyle.initial;
			
			case 4:
				return BorderLeftStyle.unset;
		}

		BorderStyle2 styleValue = parseStyleValue(cssValue);
		if (styleValue == null)
			{
				return null;
			}

		return BorderLeftStyle.fromStyle(styleValue);
	}

	/** 
	 Parses a single border width value or a CSS-wide keyword.
	 
	 @param componentValueParser The parser.
	 @return The parsed value, or null if not found.
	*/
	public static BorderTopWidth parseBorderTopWidth(ComponentValueReader componentValueParser)
	{
		CssValue cssValue = CssRuleParser.consumeSimpleValue(componentValueParser);
		if (cssValue == null)
			{
				return null;
			}

		// CSS-wide keywords.
		switch (cssValue.getType())
		{
			case 2:
				return BorderTopWidth.INHERIT;
			
			case 3:
				return BorderTopWidth.INITIAL;
			
			case 4:
				return BorderTopWidth.UNSET;
		}

		BorderWidth widthValue = parseWidthValue(cssValue);
		if (widthValue == null)
			{
				return null;
			}

		return BorderTopWidth.fromLength(widthValue);
	}

	/** 
	 Parses a single border width value or a CSS-wide keyword.
	 
	 @param componentValueParser The parser.
	 @return The parsed value, or <c>null</c> if no valid value was found.
	*/
	public static BorderRightWidth parseBorderRightWidth(ComponentValueReader componentValueParser)
	{
		CssValue cssValue = CssRuleParser.consumeSimpleValue(componentValueParser);
		if (cssValue == null)
			{
				return null;
			}

		// CSS-wide keywords.
		switch (cssValue.getType())
		{
			case 2:
				return BorderRightWidth.inherit;
			
			case 3:
				return BorderRightWidth.initial;
			
			case 4:
				return BorderRightWidth.unset;
		}

		BorderWidth widthValue = parseWidthValue(cssValue);
		if (widthValue == null)
			{
				return null;
			}

		return BorderRightWidth.fromWidth(widthValue);
	}

	/** 
	 Parses a single border width value or a CSS-wide keyword.
	 
	 @param componentValueParser The parser. Expected to be at the start of a value.
	 @return The value extracted, or <c>null</c> if the parse failed.
	*/
	public static BorderBottomWidth parseBorderBottomWidth(ComponentValueReader componentValueParser)
	{
		CssValue cssValue = CssRuleParser.consumeSimpleValue(componentValueParser);
		if (cssValue == null)
			{
				return null;
			}

		// CSS-wide keywords.
		switch (cssValue.getType())
		{
			case 2:
				return BorderBottomWidth.inherit;
			case 3:
				return BorderBottomWidth.initial;
			case 4:
				return BorderBottomWidth.unset;
		}

		BorderWidth widthValue = parseWidthValue(cssValue);
		if (widthValue == null)
			{
				return null;
			}

		return BorderBottomWidth.fromWidth(widthValue);
	}

	/** 
	 Parses a single border width value or a CSS-wide keyword.
	 
	 @param componentValueParser The parser.
	 @return The parsed value, or <c>null</c> if no valid value was found.
	*/
	public static BorderLeftWidth parseBorderLeftWidth(ComponentValueReader componentValueParser)
	{
		CssValue cssValue = CssRuleParser.consumeSimpleValue(componentValueParser);
		if (cssValue == null)
			{
				return null;
			}

		// CSS-wide keywords.
		switch (cssValue.getType())
		{
			case 2:
				return BorderLeftWidth.inherit;
			
			case 3:
				return BorderLeftWidth.initial;
			
			case 4:
				return BorderLeftWidth.unset;
		}

		BorderWidth widthValue = parseWidthValue(cssValue);
		if (widthValue == null)
			{
				return null;
			}

		return BorderLeftWidth.fromWidth(widthValue);
	}

	/** 
	 Parses a list of up to four border width values. If succeeded, the parser will be positioned
	 after the last parsed value.
	 
	 @param componentValueParser The parser. It must be positioned at the start of the declaration.
	 @return The parsed value, or null if not found.
	*/
	public static com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderWidth parseBorderWidths(ComponentValueReader componentValueParser)
	{
		CssValue cssValue = CssRuleParser.consumeSimpleValue(componentValueParser);
		if (cssValue == null)
			{
				// As in parseBorderStyle, only a failed first value steps the reader back.
				componentValueParser.rewind(1);
				return null;
			}

		// First, check for CSS keywords.
		switch (cssValue.getType())
		{
			case 2:
				return com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderWidth.INHERIT;
			case 3:
				return com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderWidth.INITIAL;
			case 4:
				return com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderWidth.UNSET;
		}

		// Parse the first value as a border width.
		BorderWidth getbBorderTopWidth = parseWidthValue(cssValue);
		if (getbBorderTopWidth == null)
			{
				return null;
			}

		// If this was the last value, or the declaration ended with "!important", return a single width for all sides.
		componentValueParser.consumeWhitespace();
		if (componentValueParser.isAtDeclarationEndOrImportant())
			{
				// Example: "2px" gives 2px on each side.
				return com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderWidth.fromWidth(getbBorderTopWidth);
			}

		// If there is no second value, return null as the entire declaration is invalid.
		// A CSS-wide keyword here also makes the declaration invalid.
		BorderWidth getBorderRightWidth;
		{
			CssValue css2ndValue = CssRuleParser.consumeSimpleValue(componentValueParser);

			if (css2ndValue == null)
				{
					return null;
				}

			// This check must come before parseWidthValue, which throws rather than returning null
			// for a CSS-wide keyword type.
			if (css2ndValue.isCssWideKeyword())
				{
					return null;
				}

			// Parse the component into a width value.
			getBorderRightWidth = parseWidthValue(css2ndValue);
			if (getBorderRightWidth == null)
				{
					return null;
				}

			// If two values were defined, return it.
			componentValueParser.consumeWhitespace();
			if (componentValueParser.isAtDeclarationEndOrImportant())
				{
					// Example: "1px 3px" gives top and bottom 1px, right and left 3px.
					return new com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderWidth(
						getbBorderTopWidth,
						getBorderRightWidth,
						getbBorderTopWidth,
						getBorderRightWidth);
				}
		}

		// If there is no third value, return null as the entire declaration is invalid.
		// A CSS-wide keyword here also makes the declaration invalid.
		BorderWidth getbBorderBottomWidth;
		{
			CssValue css3rdValue = CssRuleParser.consumeSimpleValue(componentValueParser);

			if (css3rdValue == null)
				{
					return null;
				}

			// Kept ahead of parseWidthValue for the same reason as the second value.
			if (css3rdValue.isCssWideKeyword())
				{
					return null;
				}

			// Parse the component into a width value.
			getbBorderBottomWidth = parseWidthValue(css3rdValue);
			if (getbBorderBottomWidth == null)
				{
					return null;
				}

			// If three values were defined, return it.
			componentValueParser.consumeWhitespace();
			if (componentValueParser.isAtDeclarationEndOrImportant())
				{
					// Example: "1px 2px 3px" gives 1px, 2px, 3px, 2px.
					return new com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderWidth(
						getbBorderTopWidth,
						getBorderRightWidth,
						getbBorderBottomWidth,
						getBorderRightWidth);
				}
		}

		// If there is no fourth value, return null as the entire declaration is invalid.
		// A CSS-wide keyword here also makes the declaration invalid.
		{
			CssValue css4thValue = CssRuleParser.consumeSimpleValue(componentValueParser);

			if (css4thValue == null)
				{
					return null;
				}

			// Kept ahead of parseWidthValue for the same reason as the second value.
			if (css4thValue.isCssWideKeyword())
				{
					return null;
				}

			// Parse the component into a width value.
			BorderWidth getbBorderLeftWidth = parseWidthValue(css4thValue);
			if (getbBorderLeftWidth == null)
				{
					return null;
				}

			// If four values were defined, return it.
			componentValueParser.consumeWhitespace();
			if (componentValueParser.isAtDeclarationEndOrImportant())
				{
					return new com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderWidth(
						getbBorderTopWidth,
						getBorderRightWidth,
						getbBorderBottomWidth,
						getbBorderLeftWidth);
				}
		}

		// If we have more than four values, it's an error.
		return null;
	}

	/**
	 * Reads one color or CSS-wide keyword. At the declaration end or before "!important" it
	 * returns null without reading anything.
	 */
	public static BorderTopColor parseBorderTopColor(ComponentValueReader componentValueParser)
	{
		if (componentValueParser.isAtDeclarationEndOrImportant())
			{
				return null;
			}

		// The first component is read only to test for a CSS-wide keyword. The rewind below puts
		// it back, so the color parser sees the value from its start.
		ComponentValue cssComponentValue = componentValueParser.next();
		// A preserved identifier token may be a CSS-wide keyword.
		if (cssComponentValue.getContentType() == 0)
			{
				if (cssComponentValue.getPreservedToken().getType() == 0)
					{
						IdentToken identToken = (IdentToken) cssComponentValue.getPreservedToken();
						String value = identToken.getValue();

						if (StringExtensions.equals("inherit",value, (short)5))
							{
								return BorderTopColor.inherit;
							}

						if (StringExtensions.equals("initial",value,  (short)5))
							{
								return BorderTopColor.initial;
							}

						if (StringExtensions.equals("unset",value, (short)5))
							{
								return BorderTopColor.unset;
							}
					}
			}

		// Parse the content as a border color.
		componentValueParser.rewind(1);
		BorderColor colorValue = ColorParser.parseColorWrapper(componentValueParser, ErrorList.EMPTY);
		if (colorValue == null)
			{
				return null;
			}

		// Return the color.
		return BorderTopColor.fromColorDefinition(colorValue);
	}

	/** 
	 Parses a single color value or a CSS-wide keyword.
	 
	 @param componentValueParser The parser.
	 @return The parsed value, or <c>null</c> if no valid value was found.
	*/
	public static BorderRightColor parseBorderRightColor(ComponentValueReader componentValueParser)
	{
		if (componentValueParser.isAtDeclarationEndOrImportant())
			{
				return null;
			}

		// Same keyword test and rewind as parseBorderColor.
		ComponentValue cssComponentValue = componentValueParser.next();
		// A preserved identifier token may be a CSS-wide keyword.
		if (cssComponentValue.getContentType() == 0)
			{
				if (cssComponentValue.getPreservedToken().getType() == 0)
					{
						IdentToken identToken = (IdentToken) cssComponentValue.getPreservedToken();
						String value = identToken.getValue();

						if (StringExtensions.equals("inherit",value,(short)5))
							{
								return BorderRightColor.inherit;
							}

						if (StringExtensions.equals("initial",value,(short)5))
							{
								return BorderRightColor.initial;
							}

						if (StringExtensions.equals("unset",value,(short)5))
							{
								return BorderRightColor.unset;
							}
					}
			}

		// Parse the content as a border color.
		componentValueParser.rewind(1);
		BorderColor colorValue = ColorParser.parseColorWrapper(componentValueParser, ErrorList.EMPTY);
		if (colorValue == null)
			{
				return null;
			}

		// Return the color.
		return BorderRightColor.fromColorValue(colorValue);
	}

	public static BorderBottomColorDeclaration parseBorderBottomColor(ComponentValueReader componentValueParser)
	{
		if (componentValueParser.isAtDeclarationEndOrImportant())
			{
				return null;
			}

		// Same keyword test and rewind as parseBorderColor.
		ComponentValue cssComponentValue = componentValueParser.next();
		// A preserved identifier token may be a CSS-wide keyword.
		if (cssComponentValue.getContentType() == 0)
			{
				if (cssComponentValue.getPreservedToken().getType() == 0)
					{
						IdentToken identToken = (IdentToken) cssComponentValue.getPreservedToken();
						String value = identToken.getValue();

						if (StringExtensions.equals("inherit",value,(short)5))
							{
								return BorderBottomColorDeclaration.INHERIT;
							}

						if (StringExtensions.equals("initial",value,(short)5))
							{
								return BorderBottomColorDeclaration.INITIAL;
							}

						if (StringExtensions.equals("unset",value, (short)5))
							{
								return BorderBottomColorDeclaration.UNSET;
							}
					}
			}

		// Parse the content as a border color.
		componentValueParser.rewind(1);
		BorderColor colorValue = ColorParser.parseColorWrapper(componentValueParser, ErrorList.EMPTY);
		if (colorValue == null)
			{
				return null;
			}

		// Return the color.
		return BorderBottomColorDeclaration.fromStyle(colorValue);
	}

	public static BorderLeftColor parseBorderLeftColor(ComponentValueReader componentValueParser)
	{
		if (componentValueParser.isAtDeclarationEndOrImportant())
			{
				return null;
			}

		// Same keyword test and rewind as parseBorderColor.
		ComponentValue cssComponentValue = componentValueParser.next();
		// A preserved identifier token may be a CSS-wide keyword.
		if (cssComponentValue.getContentType() == 0)
			{
				if (cssComponentValue.getPreservedToken().getType() == 0)
					{
						IdentToken identToken = (IdentToken) cssComponentValue.getPreservedToken();
						String value = identToken.getValue();

						if (StringExtensions.equals("inherit",value,(short)5))
							{
								return BorderLeftColor.inherit;
							}

						if (StringExtensions.equals("initial",value,(short)5))
							{
								return BorderLeftColor.initial;
							}

						if (StringExtensions.equals("unset",value,(short)5))
							{
								return BorderLeftColor.unset;
							}
					}
			}

		// Parse the content as a border color.
		componentValueParser.rewind(1);
		com.belvovio.editor.htmlcss.css.properties2.BorderColor colorValue = ColorParser.parseColorWrapper(componentValueParser, ErrorList.EMPTY);
		if (colorValue == null)
			{
				return null;
			}

		// Return the color.
		return BorderLeftColor.fromColorValue(colorValue);
	}

	/**
	 * Parses one to four colors with the same side rule as the style and width lists. Only the
	 * first component is tested for a CSS-wide keyword.
	 */
	public static com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderColor parseBorderColors(ComponentValueReader componentValueParser)
	{
		if (componentValueParser.isAtDeclarationEndOrImportant())
			{
				return null;
			}

		ComponentValue cssComponentValue = componentValueParser.next();
		// A preserved identifier token may be a CSS-wide keyword.
		if (cssComponentValue.getContentType() == 0)
			{
				if (cssComponentValue.getPreservedToken().getType() == 0)
					{
						IdentToken identToken = (IdentToken) cssComponentValue.getPreservedToken();
						String value = identToken.getValue();

						if (StringExtensions.equals("inherit",value,(short)5))
							{
								return com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderColor.inherit;
							}

						if (StringExtensions.equals("initial",value,(short)5))
							{
								return com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderColor.initial;
							}

						if (StringExtensions.equals("unset",value,(short)5))
							{
								return com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderColor.unset;
							}
					}
			}

		// Parse the content as a border color.
		componentValueParser.rewind(1);
		com.belvovio.editor.htmlcss.css.properties2.BorderColor colorValue = ColorParser.parseColorWrapper(componentValueParser, ErrorList.EMPTY);
		if (colorValue == null)
			{
				return null;
			}

		// If one color was defined, return it.
		componentValueParser.consumeWhitespace();
		if (componentValueParser.isAtDeclarationEndOrImportant())
			{
				// One color applies to all four sides.
				return com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderColor.fromColorValues(colorValue);
			}

		// Parse the second value as a border color.
		com.belvovio.editor.htmlcss.css.properties2.BorderColor colorRight = ColorParser.parseColorWrapper(componentValueParser, ErrorList.EMPTY);
		if (colorRight == null)
			{
				return null;
			}

		// If two colors were defined, return them.
		componentValueParser.consumeWhitespace();
		if (componentValueParser.isAtDeclarationEndOrImportant())
			{
				// The first color is used for top and bottom, the second for right and left.
				return new com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderColor(colorValue, colorRight, colorValue, colorRight);
			}

		// Parse the third value as a border color.
		com.belvovio.editor.htmlcss.css.properties2.BorderColor colorBottom = ColorParser.parseColorWrapper(componentValueParser, ErrorList.EMPTY);
		if (colorBottom == null)
			{
				return null;
			}

		// If three colors were defined, return them.
		componentValueParser.consumeWhitespace();
		if (componentValueParser.isAtDeclarationEndOrImportant())
			{
				// The second color is repeated for the left side.
				return new com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderColor(colorValue, colorRight, colorBottom, colorRight);
			}

		// Parse the fourth value as a border color.
		com.belvovio.editor.htmlcss.css.properties2.BorderColor colorLeft = ColorParser.parseColorWrapper(componentValueParser, ErrorList.EMPTY);
		if (colorLeft == null)
			{
				return null;
			}

		// If four colors were defined, return them.
		componentValueParser.consumeWhitespace();
		if (componentValueParser.isAtDeclarationEndOrImportant())
			{
				return new com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderColor(colorValue, colorRight, colorBottom, colorLeft);
			}

		// If there are more than four values, it's an error.
		return null;
	}

	/** 
	 Parses a shorthand made of up to three components (width, style and color) in any order,
	 or a CSS-wide keyword.
	 
	 @param componentValueParser The parser. It must be positioned at the start of a CSS declaration.
	 @return The parsed data, or <c>null</c> if the declaration isn't valid.
	*/
	public static BorderDeclaration parseBorder(ComponentValueReader componentValueParser)
	{
		// Check for a possible CSS-wide keyword.
		{
			// The first component is read only to test for a CSS-wide keyword, which must stand
			// alone. If it isn't one, the rewind below returns to it.
			ComponentValue cssComponentValue = componentValueParser.next();
			if (cssComponentValue.getContentType() == 0)
				{
					if (cssComponentValue.getPreservedToken().getType() == 0)
						{
							IdentToken identToken = (IdentToken) cssComponentValue.getPreservedToken();
							String value = identToken.getValue();

							if (StringExtensions.equals("inherit",value,(short)5))
								{
									return BorderDeclaration.INHERIT;
								}

							if (StringExtensions.equals("initial",value,(short)5))
								{
									return BorderDeclaration.INITIAL;
								}

							if (StringExtensions.equals("unset",value, (short)5))
								{
									return BorderDeclaration.UNSET;
								}
						}
				}

			// Return to the first position.
			componentValueParser.rewind(1);
		}

		// Parse the component as a complete shorthand
		{
			// Starts empty, and each recognised component is set on it as it is found.
			BorderDeclaration mixedValue = new BorderDeclaration();
			// Bit mask of the components still to find: width (0x01), style (0x02), color (0x04).
			byte handledComponents = 0x01 | 0x02 | 0x04;

			// Makes at most three passes. Each found component clears its bit in the mask, so 0x07
			// becomes 0x06 after a width, and a second value of a kind already found is never
			// accepted. Example: "red 2px solid" yields color, then width, then style.
			for (int i = 1; i <= 3; i++)
			{
				// Only kinds whose bits are still set are tried. The first kind that parses wins,
				// so the order inside parseComponent decides how an ambiguous value is taken.
				TextDecorationComponentContainer result = parseComponent(componentValueParser, handledComponents);
				switch (result.getCurrentType())
				{
					// Width
					case 1:
						// One width, style or color found here is applied to all four sides
						// through the fromWidth, fromStyle and fromColorValues factories.
						mixedValue.setBorderWidth(com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderWidth.fromWidth(result.getWidth()));
						handledComponents &= ~0x01;
						break;
					// Style
					case 2:
						mixedValue.setBorderStyle(BorderStyle.fromStyle(result.getStyle()));
						handledComponents &= ~0x02;
						break;
					// Color
					case 3:
						mixedValue.setBorderColor(com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderColor.fromColorValues(result.getColor()));
						handledComponents &= ~0x04;
						break;
					// None
					case 0:
						// Nothing recognised on the first pass means the shorthand is invalid, so
						// null. On a later pass the components found so far are returned, and the
						// others stay as new BorderDeclaration() left them.
						if (i == 1)
							{
								return null;
							}

						return mixedValue;
					default:
						// The container constructors only set codes 0 to 3, so this is reached
						// only if a new kind is added without a case here. "& 0xFF" prints the
						// byte as unsigned.
						throw new InvalidOperationException(StringExtensions.format("Internal error - Unknown value '{0}' ('{1}') of the '{2}' enumeration in the '{3}'", ComponentType.getAll().get(result.getCurrentType()), result.getCurrentType() & 0xFF, "TextDecorationComponentContainer.CurrentType", "TextDecorationRecognizer.TryParseTextDecoration"));

				}
			}
			return mixedValue;
		}
	}

	/**
	 * Reads one component of a kind allowed by the possibleTypes mask, trying color first, then
	 * width, then style. It returns a container of type 0 (None) when the mask is empty, the
	 * declaration has ended, or no allowed kind parses.
	 */
	private static TextDecorationComponentContainer parseComponent(ComponentValueReader componentValueParser, byte possibleTypes)
	{
		// Finish if no types to find.
		if (possibleTypes == 0)
			{
				// The mask only reaches 0 once all three kinds have been found.
				return new TextDecorationComponentContainer();
			}

		// Return with empty result if at the declaration end.
		componentValueParser.consumeWhitespace();
		if (componentValueParser.isAtDeclarationEnd())
			{
				return new TextDecorationComponentContainer();
			}

		// Try to parse a color component.
		if ((possibleTypes & 0x04) == 0x04)
			{
				BorderColor colorComponent = ColorParser.parseColorWrapper(componentValueParser, ErrorList.EMPTY);
				if (colorComponent != null)
					{
						return new TextDecorationComponentContainer(colorComponent);
					}
				// Steps back one component after the failed color attempt, so the width attempt
				// starts from the same place.
				componentValueParser.rewind(1);
			}

		// Try to parse a width component.
		if ((possibleTypes & 0x01) == 0x01)
			{
				CssValue cssValue = CssRuleParser.consumeSimpleValue(componentValueParser);
				if (cssValue == null)
					{
						// A null simple value still steps back one component before the style
						// attempt.
						componentValueParser.rewind(1);
					}
				else
					{
						// Parse the declaration as a border width.
						BorderWidth widthComponent = parseWidthValue(cssValue);
						if (widthComponent != null)
							{
								return new TextDecorationComponentContainer(widthComponent);
							}
						componentValueParser.rewind(1);
					}
			}

		// Try to parse a style component.
		if ((possibleTypes & 0x02) == 0x02)
			{
				CssValue cssValue = CssRuleParser.consumeSimpleValue(componentValueParser);
				if (cssValue == null)
					{
						componentValueParser.rewind(1);
					}
				else
					{
						BorderStyle2 styleComponent = parseStyleValue(cssValue);
						if (styleComponent != null)
							{
								return new TextDecorationComponentContainer(styleComponent);
							}
						componentValueParser.rewind(1);
					}
			}

		return new TextDecorationComponentContainer();
	}

	/**
	 * Maps a simple value to a border width: the keywords medium, thin and thick, or any length.
	 * Any other keyword gives null, but a type other than keyword (0) or length (1) throws.
	 * Callers must therefore turn away the CSS-wide keyword types 2 to 4 before calling.
	 */
	public static BorderWidth parseWidthValue(CssValue value)
	{
		switch (value.getType())
		{
			// Keyword
			case 0:
				if (StringExtensions.equals(value.getKeyword(), "medium", (short)5))
					{
						return BorderWidth.MEDIUM;
					}

				if (StringExtensions.equals(value.getKeyword(), "thin", (short)5))
					{
						return BorderWidth.THIN;
					}

				if (StringExtensions.equals(value.getKeyword(), "thick", (short)5))
					{
						return BorderWidth.THICK;
					}

				return null;
			// Length
			case 1:
				return BorderWidth.ofLength(value.getLength());
			default:
				// Only keyword and length values are expected here.
				throw new InvalidOperationException(StringExtensions.concat("Internal error - Unexpected state of SimpleValueContainer content-type: ", (String) CssValue.ValueType2.getAll().get(value.getType())));
		}
	}

	/** 
	 Names of the component kinds held by a <see cref="TextDecorationComponentContainer" />.
	*/
	private static final class ComponentType extends com.belvovio.editor.internal.c.a.ms.System.Enum
	{
		/**
		 * The codes must match the currentType values of TextDecorationComponentContainer. A new
		 * map is built on every call.
		 */
		public static Map<Byte, String> getAll()
		{
			Map<Byte, String> map = new HashMap<Byte, String>();
			map.put((byte) 0, "None");
			map.put((byte) 1, "Width");
			map.put((byte) 2, "Style");
			map.put((byte) 3, "Color");
			return map;
		}
	}

	/**
	 * Holds at most one parsed shorthand component, and currentType says which. The other two
	 * fields are filled with defaults that the getters never return, since each getter throws
	 * unless currentType matches. The defaults still take part in copyTo and equals.
	 */
	private static class TextDecorationComponentContainer extends Struct
	{
		// 0 = none, 1 = width, 2 = style, 3 = color
		private byte currentType;
		/**
		 * The fields are final, so the constructors and copyTo write into these instances rather
		 * than replacing them.
		 */
		private final BorderWidth width = new BorderWidth();

		private final BorderStyle2 style = new BorderStyle2();

		private final BorderColor color = new BorderColor();

		/**
		 * Type 0 (None). The three fields keep the state of their freshly constructed objects.
		 */
		public TextDecorationComponentContainer()
		{
			currentType = 0;
		}

		public TextDecorationComponentContainer(BorderWidth width)
		{
			// The unused fields get the CSS initial values: style none and the current color.
			width.copyTo(this.width);
			currentType = 1;
			BorderStyle2.NONE.copyTo(this.style);
			BorderColor.CURRENT_COLOR.copyTo(this.color);
		}

		public TextDecorationComponentContainer(BorderStyle2 style)
		{
			style.copyTo(this.style);
			currentType = 2;
			BorderWidth.MEDIUM.copyTo(this.width);
			BorderColor.CURRENT_COLOR.copyTo(this.color);
		}

		public TextDecorationComponentContainer(BorderColor color)
		{
			color.copyTo(this.color);
			currentType = 3;
			BorderStyle2.NONE.copyTo(this.style);
			BorderWidth.MEDIUM.copyTo(this.width);
		}

		public final byte getCurrentType()
		{
			return currentType;
		}

		/**
		 * Throws unless this holds a width (type 1), so getCurrentType must be checked first.
		 * getStyle and getColor follow the same rule for types 2 and 3.
		 */
		public final BorderWidth getWidth()
		{
			if (currentType != 1)
				{
					throw new InvalidOperationException(StringExtensions.format("Cannot return the {0} component, because current state is '{1}'", "Width", ComponentType.getAll().get(currentType)));
				}
			return width;
		}

		public final BorderStyle2 getStyle()
		{
			if (currentType != 2)
				{
					throw new InvalidOperationException(StringExtensions.format("Cannot return the {0} component, because current state is '{1}'", "Style", ComponentType.getAll().get(currentType)));
				}
			return style;
		}

		public final BorderColor getColor()
		{
			if (currentType != 3)
				{
					throw new InvalidOperationException(StringExtensions.format("Cannot return the {0} component, because current state is '{1}'", "Color", ComponentType.getAll().get(currentType)));
				}
			return color;
		}

		public void copyTo(TextDecorationComponentContainer targetObject)
		{
			targetObject.currentType = this.currentType;
			width.copyTo(targetObject.width);
			style.copyTo(targetObject.style);
			color.copyTo(targetObject.color);
		}

		/**
		 * Starts from an empty container, then copyTo overwrites the type and all three fields.
		 */
		public TextDecorationComponentContainer copy()
		{
			TextDecorationComponentContainer tempVar = new TextDecorationComponentContainer();
			this.copyTo(tempVar);
			return tempVar;
		}

		@Override
		public Object clone()
		{
			return this.copy();
		}

		private boolean equalsComponents(TextDecorationComponentContainer obj)
		{
			// Equality also compares the default-filled fields. Each constructor sets them from
			// the same constants, so containers built here compare by type and the one held value.
			return obj.currentType == this.currentType && ObjectExtensions.equals(obj.width, this.width) && ObjectExtensions.equals(obj.style, this.style) && ObjectExtensions.equals(obj.color, this.color);
		}

		@Override
		public boolean equals(Object obj)
		{
			if (ObjectExtensions.referenceEquals(null, obj))
				{
					return false;
				}
			if (ObjectExtensions.referenceEquals(this, obj))
				{
					return true;
				}
			if (!(obj instanceof TextDecorationComponentContainer))
				{
					return false;
				}
			return equalsComponents((TextDecorationComponentContainer) obj);
		}

		@Override
		public Object Clone()
		{
			return copy();
		}

		@Override
		public void CloneTo(Object dest)
		{
			copyTo((TextDecorationComponentContainer) dest);
		}
	}
}
