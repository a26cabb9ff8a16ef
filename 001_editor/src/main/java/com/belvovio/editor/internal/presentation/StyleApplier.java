/*
 * Applies named styles from a SlideStyleIndex to slides, shapes, text and pictures. Each public
 * applyTo method checks its arguments, wraps the target's formats in a FormatSet and calls
 * applyStyleById. Format slots the target lacks are left null. applyStyleById resolves the parent
 * chain from the root down, and at each level applyStyleFormats passes every non-null format to
 * StyleFormatApplier. findStyle looks an id up in the index's own table first, then in the
 * document's named styles. applyToAutoShapeWithProvider takes a separate path that applies
 * outline-level styles to single paragraphs.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.markup.DefaultStyle;
import com.belvovio.editor.internal.markup.elements.FieldType;
import com.belvovio.editor.internal.c.a.s.internal.markup.ImageElementData;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.ParagraphProperties;
import com.belvovio.editor.internal.markup.elements.StyleElement;
import com.belvovio.editor.internal.markup.elements.TextProperties;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.Iterator;

class StyleApplier
{
	public static void applyToSlide(IBaseSlide slide, String styleId, SlideStyleIndex styleIndex)
	{
		if (slide == null)
		{
			throw new ArgumentNullException("slide");
		}

		if (StringExtensions.isNullOrEmpty(styleId))
		{
			throw new ArgumentException("styleId");
		}

		// Only the background fill is styled; the other five slots are null, so applyStyleFormats
		// skips them.
		FormatSet formats = new FormatSet(null, slide.getBackground().getFillFormat(), null, null, null, null);
		applyStyleById(formats, styleId, styleIndex);

		// A fill type other than -1 after styling sets the background type to 1; if the fill type
		// is still -1, the background type is left as it was.
		if (slide.getBackground().getFillFormat().getFillType() != -1)
		{
			slide.getBackground().setType((byte)1);
		}
	}

	public static void applyToAutoShape(AutoShape autoShape, String styleId, SlideStyleIndex styleIndex)
	{
		if (autoShape == null)
		{
			throw new ArgumentNullException("autoShape");
		}

		if (StringExtensions.isNullOrEmpty(styleId))
		{
			throw new ArgumentException("styleId");
		}

		FormatSet formats = new FormatSet(autoShape.getLineFormat(), autoShape.getFillFormat(), autoShape.getEffectFormat(),
				null, null, (TextFrameFormat)autoShape.getTextFrame().getTextFrameFormat());
		applyStyleById(formats, styleId, styleIndex);
	}

	/**
	 * The style id comes from the Latin typeface of the provider context. The method throws when
	 * that style is missing, or when it names a parent that cannot be found.
	 */
	public static void applyToAutoShapeWithProvider(AutoShape autoShape, FontTypefaces propertiesProviderContext, SlideStyleIndex styleIndex)
	{
		if (autoShape == null)
		{
			throw new ArgumentNullException("autoShape");
		}

		if (propertiesProviderContext == null)
		{
			throw new ArgumentNullException("propertiesProviderContext");
		}

		StyleElement styleData = StyleApplier.findStyle(propertiesProviderContext.getLatin(), styleIndex);
		if (styleData == null)
		{
			throw new InvalidOperationException(StringExtensions.format("Style with id {0} not found",
					new Object[]{propertiesProviderContext.getLatin()}));
		}

		// A style with no parent ends the method here and leaves the shape unchanged; only the
		// parent's name drives the outline styling.
		if (!CssValues.hasValue(styleData.getParentStyleName()))
		{
			return;
		}

		StyleElement parentStyleData = StyleApplier.findStyle(styleData.getParentStyleName(), styleIndex);
		if (parentStyleData == null)
		{
			throw new InvalidOperationException(StringExtensions.format("Parent style with id {0} not found",
					new Object[]{propertiesProviderContext.getLatin()}));
		}

		String[] outlineStyleName = {null};
		int[] outlineNestingLevel = {0};
		// The parent's name must have the form prefix, then outline, then one digit, for example
		// titleoutline1. Each paragraph later picks its own level from its depth.
		boolean invalidOutlineStyleName = !StyleApplier.parseOutlineStyleId(parentStyleData.getName(), outlineStyleName, outlineNestingLevel);
		if (invalidOutlineStyleName)
		{
			return;
		}

		Iterator enumerator = autoShape.getTextFrame().getParagraphs().iterator();
		try
		{
			while (enumerator.hasNext())
			{
				Paragraph curParagraph = (Paragraph)enumerator.next();
				byte[] bulletType = {0};
				// Paragraphs for which readBulletType returns false are skipped; only the others
				// get an outline style.
				boolean hasBullet = !TextFrameWriter.readBulletType(curParagraph, bulletType);
				if (hasBullet)
				{
					continue;
				}

				StyleApplier.applyOutlineStyle(curParagraph, outlineStyleName[0], styleIndex);
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(enumerator, IDisposable.class))
			{
				((IDisposable)enumerator).dispose();
			}
		}
	}

	private static void applyOutlineStyle(Paragraph paragraph, String outlineStyleName, SlideStyleIndex styleIndex)
	{
		// The level is the paragraph depth plus one; for example, prefix title at depth 0 gives
		// titleoutline1 and depth 2 gives titleoutline3. When no such style exists, the paragraph
		// is left unchanged.
		String internalOutlineStyleName = StringExtensions.format("{0}outline{1}",
				new Object[]{outlineStyleName,
				Integer.valueOf(paragraph.getParagraphFormat().getDepth() + 1)});
		StyleElement outlineStyle = StyleApplier.findStyle(internalOutlineStyleName, styleIndex);
		if (outlineStyle == null)
		{
			return;
		}

		ParagraphProperties props = CssValues.findProperty(
				ParagraphProperties.class,
				"paragraph-properties",
				outlineStyle.getProperties());
		if (props != null)
		{
			if (CssValues.hasValue(props.getMarginTop()))
			{
				double space = CssValues.parseLength(props.getMarginTop());
				// The top margin becomes a negated space before, so a parsed 12 is stored as -12.
				// It is set whenever margin-top has a value, with no NaN or zero check.
				paragraph.getParagraphFormat().setSpaceBefore((float)space * -1);
			}

			double bottomMargin = CssValues.parseLength(props.getMarginBottom());
			// Space after is overwritten only when the parsed value is a number other than zero
			// and the paragraph already has a nonzero space after. It is negated like space
			// before.
			if (!DoubleUtils.isNaN(bottomMargin) && bottomMargin != 0 && paragraph.getParagraphFormat().getSpaceAfter() != 0)
			{
				paragraph.getParagraphFormat().setSpaceAfter((float)bottomMargin * -1);
			}

			double marginLeft = CssValues.parseLength(props.getMarginLeft());
			// Same guard as space after, but the left margin keeps its sign.
			if (!DoubleUtils.isNaN(marginLeft) && marginLeft != 0 && paragraph.getParagraphFormat().getMarginLeft() != 0)
			{
				paragraph.getParagraphFormat().setMarginLeft((float)marginLeft);
			}
		}

		TextProperties textProperties = CssValues.findProperty(
				TextProperties.class,
				"text-properties",
				outlineStyle.getProperties());
		if (textProperties != null)
		{
			StyleFormatApplier.applyParagraphProperties(paragraph.getParagraphFormat(), textProperties, styleIndex);

			Iterator enumerator = paragraph.getPortions().iterator();
			try
			{
				while (enumerator.hasNext())
				{
					Portion curPortion = (Portion)enumerator.next();
					// Portions whose font height is NaN take the paragraph's default portion
					// height, which is read after the paragraph properties above have been
					// applied.
					if (DoubleUtils.isNaN(curPortion.getPortionFormat().getFontHeight()))
					{
						curPortion.getPortionFormat().setFontHeight(paragraph.getParagraphFormat().getDefaultPortionFormat().getFontHeight());
					}
				}
			}
			finally
			{
				if (TypeHelper.isInstanceOf(enumerator, IDisposable.class))
				{
					((IDisposable)enumerator).dispose();
				}
			}
		}
	}

	/**
	 Extracts outline style name and outline nesting level by style id

	 @param id Style id
	 @param outer_styleName Extracted outline style name
	 @param outer_nestingLevel Extracted outline nesting level
	 @return True if style name and nesting level extracted
	*/
	private static boolean parseOutlineStyleId(String id, String[] outer_styleName, int[] outer_nestingLevel)
	{
		// Outputs are reset first, so a false return always leaves null and 0.
		outer_styleName[0] = null;
		outer_nestingLevel[0] = 0;

		final String OutlineKeyword = "outline";
		int outlineKeywordInd = StringExtensions.indexOf(id, OutlineKeyword);
		// The keyword must be found and followed by exactly one character. titleoutline2 passes,
		// because 5+7+1 equals its length of 13. titleoutline12 and a bare outline fail, and so
		// does outlineoutline1, since only the first match counts.
		if (outlineKeywordInd < 0 || outlineKeywordInd + OutlineKeyword.length() + 1 != id.length())
		{
			return false;
		}

		int[] outlineNestingLevel = {0};
		// The final character must parse as an integer, so titleoutlinex fails here.
		boolean invalidNestingLevel = !Int32.tryParse(StringExtensions.substring(
		  id,
		  (int)(id.length() - 1),
		  1), outlineNestingLevel);
		if (invalidNestingLevel)
		{
			return false;
		}

		outer_styleName[0] = StringExtensions.substring(id, 0, outlineKeywordInd);
		outer_nestingLevel[0] = outlineNestingLevel[0];

		return true;
	}

	public static void applyToConnector(Connector connector, String styleId, SlideStyleIndex styleIndex)
	{
		if (connector == null)
		{
			throw new ArgumentNullException("connector");
		}

		if (StringExtensions.isNullOrEmpty(styleId))
		{
			throw new ArgumentException("styleId");
		}

		// Only the line and fill formats take part.
		FormatSet formats = new FormatSet(connector.getLineFormat(), connector.getFillFormat());
		applyStyleById(formats, styleId, styleIndex);
	}

	public static void applyToParagraph(Paragraph paragraph, String styleId, SlideStyleIndex styleIndex)
	{
		if (paragraph == null)
		{
			throw new ArgumentNullException("paragraph");
		}

		if (StringExtensions.isNullOrEmpty(styleId))
		{
			throw new ArgumentException("styleId");
		}

		FormatSet formats = new FormatSet((ParagraphFormat)paragraph.getParagraphFormat());
		applyStyleById(formats, styleId, styleIndex);
	}

	public static void applyToTextFrame(TextFrame textFrame, String styleId, SlideStyleIndex styleIndex)
	{
		if (textFrame == null)
		{
			throw new ArgumentNullException("textFrame");
		}

		if (StringExtensions.isNullOrEmpty(styleId))
		{
			throw new ArgumentException("styleId");
		}

		FormatSet formats = new FormatSet((TextFrameFormat)textFrame.getTextFrameFormat());
		applyStyleById(formats, styleId, styleIndex);
	}

	public static void applyToPictureFrame(PictureFrame pictureFrame, ImageElementData imageData, String styleId, SlideStyleIndex styleIndex)
	{
		if (pictureFrame == null)
		{
			throw new ArgumentNullException("pictureFrame");
		}

		if (StringExtensions.isNullOrEmpty(styleId))
		{
			throw new ArgumentException("styleId");
		}

		FormatSet formats = new FormatSet(pictureFrame.getLineFormat(), pictureFrame.getFillFormat(), pictureFrame.getEffectFormat());
		applyStyleById(formats, styleId, styleIndex);

		// The style is looked up again so that picture-specific properties are applied after line,
		// fill and effect styling; a missing style skips only this step.
		StyleElement pictureStyle = StyleApplier.findStyle(styleId, styleIndex);
		if (pictureStyle != null)
		{
			StyleFormatApplier.applyPictureStyle(pictureFrame, imageData, pictureStyle, styleIndex);
		}
	}

	public static void applyToPortion(Portion portion, String styleId, SlideStyleIndex styleIndex)
	{
		if (portion == null)
		{
			throw new ArgumentNullException("portion");
		}

		if (StringExtensions.isNullOrEmpty(styleId))
		{
			throw new ArgumentException("styleId");
		}

		FormatSet formats = new FormatSet((PortionFormat)portion.getPortionFormat());
		applyStyleById(formats, styleId, styleIndex);
	}

	public static void applyToParagraphs(IParagraphCollection paragraphCollection, String styleId, SlideStyleIndex styleIndex)
	{
		if (paragraphCollection == null)
		{
			throw new ArgumentNullException("portion");
		}

		if (StringExtensions.isNullOrEmpty(styleId))
		{
			throw new ArgumentException("styleId");
		}

		Iterator paragraphs = paragraphCollection.iterator();
		try
		{
			while (paragraphs.hasNext())
			{
				Paragraph paragraph = (Paragraph)paragraphs.next();

				Iterator portions = paragraph.getPortions().iterator();
				try
				{
					while (portions.hasNext())
					{
						Portion portion = (Portion)portions.next();

						// Each portion of each paragraph gets its own line-and-fill FormatSet, and
						// the style chain is resolved again for every portion.
						FormatSet formats = new FormatSet(
								portion.getPortionFormat().getLineFormat(),
								portion.getPortionFormat().getFillFormat());
						applyStyleById(formats, styleId, styleIndex);
					}
				}
				finally
				{
					if (TypeHelper.isInstanceOf(portions, IDisposable.class))
					{
						((IDisposable)portions).dispose();
					}
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(paragraphs, IDisposable.class))
			{
				((IDisposable)paragraphs).dispose();
			}
		}
	}

	private static void applyStyleById(FormatSet formats, String styleId, SlideStyleIndex styleIndex)
	{
		// A missing id returns without applying anything. If only a parent is missing, just that
		// parent's part is lost, and the child style still applies.
		StyleElement styleData = StyleApplier.findStyle(styleId, styleIndex);
		if (styleData == null)
		{
			return;
		}

		// Recursing before applying the current style orders the layers from the root down, so
		// later layers can override earlier ones. For a chain A to B to C, where C has no parent,
		// the order is C's family default, then C, then B, then A.
		if (CssValues.hasValue(styleData.getParentStyleName()))
		{
			applyStyleById(formats, styleData.getParentStyleName(), styleIndex);
		}
		else
		{
			// Without a parent style, start from the document's default style of the same family
			String styleName = EnumHelper.getName(TypeHelper.typeOf(FieldType.class), Integer.valueOf(styleData.getFamily()));
			// The family number is mapped to its FieldType constant name, which is the key of the
			// document default style; when no entry has that key, no default layer is applied.
			if (styleIndex.getDocument().getStylesById().containsKey(styleName))
			{
				DefaultStyle levelStyle = (DefaultStyle)styleIndex.getDocument().getStylesById().get_Item(styleName);
				// The default's properties are copied into a new StyleElement so they go through
				// the same applyStyleFormats path as a normal style.
				StyleElement baseStyle = new StyleElement();
				Iterator enumerator = levelStyle.getProperties().iterator();
				try
				{
					while (enumerator.hasNext())
					{
						NamedObject property = (NamedObject)enumerator.next();
						baseStyle.addProperty(property);
					}
				}
				finally
				{
					if (TypeHelper.isInstanceOf(enumerator, IDisposable.class))
					{
						((IDisposable)enumerator).dispose();
					}
				}

				applyStyleFormats(formats, baseStyle, styleIndex);
			}
		}

		applyStyleFormats(formats, styleData, styleIndex);
	}

	private static void applyStyleFormats(FormatSet formats, StyleElement element, SlideStyleIndex styleIndex)
	{
		// When both line and fill are present, they are styled together in one call; otherwise
		// each is styled on its own if present.
		if (formats.getLineFormat() != null && formats.getFillFormat() != null)
		{
			StyleFormatApplier.applyLineAndFill(formats.getLineFormat(), formats.getFillFormat(), element, styleIndex);
		}
		else
		{
			if (formats.getLineFormat() != null)
			{
				StyleFormatApplier.applyLineStyle(formats.getLineFormat(), element, styleIndex);
			}

			if (formats.getFillFormat() != null)
			{
				StyleFormatApplier.applyFillStyle(formats.getFillFormat(), element, styleIndex);
			}
		}

		if (formats.getEffectFormat() != null)
		{
			StyleFormatApplier.applyEffectStyle(formats.getEffectFormat(), element, styleIndex);
		}

		if (formats.getPortionFormat() != null)
		{
			StyleFormatApplier.applyPortionStyle(formats.getPortionFormat(), element, styleIndex);
		}

		// Paragraph and text-frame formats share one call, and either may be null.
		if (formats.getParagraphFormat() != null || formats.getTextFrameFormat() != null)
		{
			StyleFormatApplier.applyParagraphStyle(formats.getParagraphFormat(), formats.getTextFrameFormat(), element, styleIndex);
		}
	}

	public static StyleElement findStyle(String styleId, SlideStyleIndex styleIndex)
	{
		// The index's own table wins over document named styles with the same id; when both miss,
		// null is returned.
		if (styleIndex.getStylesById().containsKey(styleId))
		{
			return (StyleElement)styleIndex.getStylesById().get_Item(styleId);
		}

		if (styleIndex.getDocument().getNamedStyles().containsKey(styleId))
		{
			return (StyleElement)styleIndex.getDocument().getNamedStyles().get_Item(styleId);
		}

		return null;
	}
}
