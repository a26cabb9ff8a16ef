/*
 * Maps the level styles of an ODF list style onto a paragraph's bullet format. applyListLevel sets
 * the paragraph depth, then findListLevelStyle picks the level style whose level matches, and
 * applyListStyle branches on that style's element name. Each branch first sets the bullet kind
 * (numbered, character or image), then the size, font and color from the text properties, and
 * finally the indents. All steps write through the same bullet format, so the kind must be set
 * before the indents, which read the bullet type and picture. The class keeps no state; only the
 * font lookup and the image loading go through the SlideStyleIndex owner.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.odf.BulletLevelStyle;
import com.belvovio.editor.internal.c.a.s.internal.odf.ImageLevelStyle;
import com.belvovio.editor.internal.markup.elements.ListLevelProperties;
import com.belvovio.editor.internal.markup.elements.ListLevelStyle;
import com.belvovio.editor.internal.c.a.s.internal.odf.ListStyle;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.TextProperties;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

@SuppressWarnings("unchecked")
class BulletListFormatter
{
	private static final String[] listStyleNames = {
		"list-level-style-number", "list-level-style-bullet"
		, "list-level-style-image"
	};

	public static void applyListLevel(IParagraphFormat paragraphFormat, PortionCollection portions, ListStyle listStyle, int listLevel, SlideStyleIndex context)
	{
		// Depth is zero-based while list levels start at 1, so the level is shifted down and
		// clamped to 0..8: level 1 gives depth 0 and level 12 gives depth 8.
		paragraphFormat.setDepth((short)MiscUtils.clampInt(listLevel - 1, 0, 8));
		applyListStyle(paragraphFormat, portions, listStyle, listLevel, context);
	}

	// A list style may contain list level styles of numbers, bullets or images.
	private static void applyListStyle(IParagraphFormat paragraphFormat, PortionCollection portions, ListStyle listStyle, int listLevel, SlideStyleIndex context)
	{
		// A null list style or no matching level leaves the bullet as it is; only the depth set by
		// applyListLevel changes.
		NamedObject levelStyle = findListLevelStyle(listStyle, listLevel);
		if (levelStyle ==  null) return;

		// Each branch runs in the order kind, appearance, indents, because applyIndents checks the
		// bullet type and picture written by the first step.
		if ("list-level-style-number".equals(levelStyle.getName()))
		{
			ListLevelStyle numberStyle = (ListLevelStyle)levelStyle.getElement();
			applyNumberedBullet(paragraphFormat, numberStyle, context);
			applyBulletAppearance(paragraphFormat, portions, numberStyle.getTextProperties(), context);
			applyIndents(paragraphFormat, portions, numberStyle.getLevelProperties(), context);
		}
		else if ("list-level-style-bullet".equals(levelStyle.getName()))
		{
			BulletLevelStyle bulletStyle = (BulletLevelStyle)levelStyle.getElement();
			applyCharacterBullet(paragraphFormat, bulletStyle);
			applyBulletAppearance(paragraphFormat, portions, bulletStyle.getTextProperties(), context);
			applyIndents(paragraphFormat, portions, bulletStyle.getListLevelProperties(), context);
		}
		else if ("list-level-style-image".equals(levelStyle.getName()))
		{
			// Image level styles carry no text properties here, so only their picture and indents
			// are applied.
			ImageLevelStyle imageStyle = (ImageLevelStyle)levelStyle.getElement();
			applyImageBullet(paragraphFormat, imageStyle, context);
			applyIndents(paragraphFormat, portions, imageStyle.getListLevelProperties(), context);
		}
		else
		{
			throw new ArgumentOutOfRangeException();
		}
	}

	private static void applyNumberedBullet(IParagraphFormat paragraphFormat, ListLevelStyle listLevelStyle, SlideStyleIndex context)
	{
		BulletFormat bulletFormat = (BulletFormat)paragraphFormat.getBullet();

		String letterSyncValue = listLevelStyle.getLetterSync();
		// A number level with no letter-sync value is left alone: the bullet type is not switched
		// to numbered, and no template or start value is written.
		if (StringHelper.isNullOrEmpty(letterSyncValue))
			return;

		bulletFormat.setType((byte)2);

		{
			// Null parts become empty strings so that templates without a prefix or suffix can
			// match; for example prefix null, letter sync "1" and suffix ")" become ("", "1",
			// ")"), which maps to 2.
			String numPrefix = listLevelStyle.getNumPrefix();
			if (numPrefix ==  null)
				numPrefix = "";
			String letterSync = listLevelStyle.getLetterSync();
			if (letterSync ==  null)
				letterSync = "";
			String numSuffix = listLevelStyle.getNumSuffix();
			if (numSuffix ==  null)
				numSuffix = "";
			bulletFormat.setNumberedBulletStyle(numberingTemplateToType(numPrefix, letterSync, numSuffix));
		}

		// The start value is compared as an unsigned 32-bit number and 1 is never written, so only
		// other starting numbers reach the bullet; the cast keeps the low 16 bits.
		if ((listLevelStyle.getStartValue() & 0xFFFFFFFFL) != 1)
		{
			bulletFormat.setNumberedBulletStartWith((short)listLevelStyle.getStartValue());
		}
	}

	private static void applyCharacterBullet(IParagraphFormat paragraphFormat, BulletLevelStyle bulletListLevel)
	{
		BulletFormat bulletFormat = (BulletFormat)paragraphFormat.getBullet();

		// The glyph comes straight from the level style; its font and color are set later by
		// applyBulletAppearance.
		bulletFormat.setType((byte)1);
		bulletFormat.setChar(bulletListLevel.getBulletChar());
	}

	private static void applyImageBullet(IParagraphFormat paragraphFormat, ImageLevelStyle imageListLevel, SlideStyleIndex context)
	{
		BulletFormat bulletFormat = (BulletFormat)paragraphFormat.getBullet();
		bulletFormat.setType((byte)3);

		// The image is loaded through the owner from the level style's href and becomes the bullet
		// picture, whose width applyIndents later uses for scaling.
		IPPImage image = context.getOwner().loadImage(imageListLevel.getHref());
		bulletFormat.getPicture().setImage(image);
	}

	private static void applyBulletAppearance(IParagraphFormat paragraphFormat, PortionCollection portions, TextProperties textProperties, SlideStyleIndex context)
	{
		if (textProperties == null) return;

		IBulletFormat bulletFormat = paragraphFormat.getBullet();

		// Apply size.
		if (CssValues.hasText(textProperties.getSize()) && CssValues.hasPercent(textProperties.getSize()))
		{
			// A size containing a percent sign is used directly as the bullet height.
			bulletFormat.setHeight(CssValues.parseInt(textProperties.getSize()));
		}
		else if ((portions != null) && (portions.getCount() > 0) && !CssValues.hasPercent(textProperties.getSize()))
		{

			// An absolute size is turned into a percentage of the first portion's font height, so
			// this branch needs at least one portion.
			bulletFormat.setHeight(calculateBulletHeight(portions, textProperties));
		}

		// Apply font.
		if (CssValues.hasText(textProperties.getFontName()))
		{
			// Single quotes are removed from the font name before it is looked up and stored.
			String replace = StringHelper.replace(textProperties.getFontName(),"'", "");
			byte fontType = 1;
			// The "x-symbol" family selects font type 2; any other family, or none, keeps type 1.
			if (CssValues.hasText(textProperties.getFontFamily()) && StringHelper.equals("x-symbol", textProperties.getFontFamily()))
			{
				fontType = 2;
			}

			FontData fontData = context.getOwner().getFontsManager().getFontsCache().findFontData(replace, fontType, 0, 18f, 0, false);
			// If the cache does not have the font, a type-1 font falls back to the table's default
			// font. A type-2 font keeps its name only when the bullet character is not a symbol
			// according to CharHelper; otherwise it also falls back.
			if (!fontData.isAvailable())
			{
				if ((fontType != 2) || CharHelper.isSymbol(bulletFormat.getChar()))
					bulletFormat.setFont(new FontData(FontTable.defaultFont, FontTable.defaultFont.getFontName(), fontType));
				else
					bulletFormat.setFont(new FontData(replace, fontType));
			}
			else
			{
				bulletFormat.setFont(new FontData(replace, fontType));
			}

			// Once a font has been written, its hard flag is set to 1, just as the color branch
			// below sets the hard color flag.
			bulletFormat.setBulletHardFont((byte)1);
		}

		// Apply color.
		if (CssValues.hasText(textProperties.getColor()))
		{
			((ColorFormat)bulletFormat.getColor()).setColor(CssValues.parseRgbColor(textProperties.getColor()).toArgb());
			bulletFormat.setBulletHardColor((byte)1);
		}
	}

	private static float calculateBulletHeight(PortionCollection portions, TextProperties textProperties)
	{
		// The bullet height in percent of the first portion's font height.
		ElementFormat elementFormat = ((Portion)portions.get_Item(0)).getFormat().getEffectiveFormat();

		// Example: a size of 12 over a first-portion font height of 24 gives 50. When parseLength
		// returns NaN, the result is a flat 100.
		double textPropertiesSize = CssValues.parseLength(textProperties.getSize());
		if (DoubleUtils.isNaN(textPropertiesSize)) return 100;
		return (float)(textPropertiesSize * 100 / elementFormat.getFontHeight());
	}

	private static void applyIndents(IParagraphFormat paragraphFormat, PortionCollection portions, ListLevelProperties listLevelProperties, SlideStyleIndex context)
	{
		// Unlike the other helpers, this one rejects a null paragraph format. A null set of level
		// properties means no indents are applied.
		if (paragraphFormat ==  null)
			throw new ArgumentNullException("paragraphFormat");
		if (listLevelProperties == null) return;

		// When both values are given, the indent becomes minus the absolute label width (a hanging
		// indent), and the left margin is set past it only when it is NaN or smaller. Example:
		// label width 0.6, text align 1.0 and margin NaN give indent -0.6 and margin 1.6.
		if (CssValues.hasText(listLevelProperties.getTextAlign())
			&& CssValues.hasText(listLevelProperties.getMinLabelWidth()))
		{

			// Case when both margins are specified.
			float textIndent = (float)CssValues.parseLength(listLevelProperties.getMinLabelWidth());
			float marginLeft = (float)CssValues.parseLength(listLevelProperties.getTextAlign());
			paragraphFormat.setIndent(textIndent < 0 ? textIndent : -1 * textIndent);
			if (SingleUtils.isNaN(paragraphFormat.getMarginLeft()) || (paragraphFormat.getMarginLeft() < marginLeft))
				paragraphFormat.setMarginLeft(marginLeft - paragraphFormat.getIndent());
		}
		else
		{
			// Only text indentation. The space (alignment) is left unspecified.
			if (CssValues.hasText(listLevelProperties.getMinLabelWidth()))
			{
				// A label width on its own sets the indent to minus that width and the margin to
				// the same width, overwriting any earlier margin; for example 0.5 gives indent
				// -0.5 and margin 0.5.
				paragraphFormat.setIndent((float)CssValues.parseLength(listLevelProperties.getMinLabelWidth()) * -1);
				paragraphFormat.setMarginLeft(paragraphFormat.getIndent() * -1);
			}

			// Only alignment. The indentation is left unspecified.
			if (CssValues.hasText(listLevelProperties.getTextAlign()))
			{
				// An alignment on its own only raises the left margin, or sets it when it is still
				// NaN.
				float marginLeft = (float)CssValues.parseLength(listLevelProperties.getTextAlign());
				if (SingleUtils.isNaN(paragraphFormat.getMarginLeft()) || (paragraphFormat.getMarginLeft() < marginLeft))
					paragraphFormat.setMarginLeft(marginLeft);
			}
		}

		// Set bullet image size
		if ((paragraphFormat.getBullet().getType() == 3) && CssValues.hasText(listLevelProperties.getWidth()))
		{
			// For image bullets (type 3, the value applyImageBullet sets), the height becomes the
			// scaled width as a percentage of the font height, and the scaled width never drops
			// below the image's own width. Example: an image 16 wide, a style width of 32 and font
			// height 16 give scale 2, scaled width 32 and height 200; a style width of 8 gives
			// scale 0.5, a width kept at 16, and height 100.
			int imgWidth = paragraphFormat.getBullet().getPicture().getImage().getWidth();
			float scale = (float)CssValues.parseLength(listLevelProperties.getWidth()) / imgWidth;
			float scaledWidth = imgWidth * ((scale < 1f) ? 1f : scale);
			float bulletHeight = Float.NaN;
			// The font height comes from the first portion when there is one, and otherwise from
			// the paragraph's default portion format; a NaN height gives 100.
			if ((portions != null) && (portions.getCount() > 0))
				bulletHeight = ((Portion)portions.get_Item(0)).getFormat().getEffectiveFormat().getFontHeight();
			else
				bulletHeight = paragraphFormat.getDefaultPortionFormat().getFontHeight();
			paragraphFormat.getBullet().setHeight(SingleUtils.isNaN(bulletHeight) ? 100.0f : (float)MathHelper.round(scaledWidth / bulletHeight * 100.0f));
		}
	}

	private static byte numberingTemplateToType(String... templateParams)
	{
		if ((templateParams ==  null) || (templateParams.length != 3))
			throw new ArgumentException("templateParams");

		byte result = -1;

		String param0 = templateParams[0];
		String param1 = templateParams[1];
		String param2 = templateParams[2];

		if ("(".equals(param0) && ")".equals(param2) && "a".equals(param1))
		{
			result = 8;
		}
		else if ("".equals(param0) && ")".equals(param2) && "a".equals(param1))
		{
			result = 9;
		}
		else if ("".equals(param0) && ".".equals(param2) && "a".equals(param1))
		{
			result = 0;
		}
		else if ("(".equals(param0) && ")".equals(param2) && "A".equals(param1))
		{
			result = 10;
		}
		else if ("".equals(param0) && ")".equals(param2) && "A".equals(param1))
		{
			result = 11;
		}
		else if ("".equals(param0) && ".".equals(param2) && "A".equals(param1))
		{
			result = 1;
		}
		else if ("".equals(param0) && ".".equals(param2) && "1".equals(param1))
		{
			result = 3;
		}
		else if ("(".equals(param0) && ")".equals(param2) && "1".equals(param1))
		{
			result = 12;
		}
		else if ("".equals(param0) && ")".equals(param2) && "1".equals(param1))
		{
			result = 2;
		}
		else if ("".equals(param0) && "".equals(param2) && "1".equals(param1))
		{
			result = 28;
		}
		else if ("(".equals(param0) && ")".equals(param2) && "i".equals(param1))
		{
			result = 4;
		}
		else if ("".equals(param0) && ")".equals(param2) && "i".equals(param1))
		{
			result = 5;
		}
		else if ("".equals(param0) && ".".equals(param2) && "i".equals(param1))
		{
			result = 6;
		}
		else if ("(".equals(param0) && ")".equals(param2) && "I".equals(param1))
		{
			result = 14;
		}
		else if ("".equals(param0) && ")".equals(param2) && "I".equals(param1))
		{
			result = 15;
		}
		else if ("".equals(param0) && ".".equals(param2) && "I".equals(param1))
		{
			result = 7;
		}

		return result;
	}

	/**
	 * Walks the level styles in order and returns the first number, bullet or image style whose
	 * level, read as unsigned 32 bits, equals listLevel. Other names are skipped, and no match
	 * returns null. The finally block disposes a disposable iterator even on an early return.
	 */
	public static NamedObject findListLevelStyle(ListStyle listStyle, int listLevel)
	{
		if (listStyle == null) return null;

		Iterator<NamedObject> iterator = listStyle.getLevelStyles().iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject namedStyle = iterator.next();
				if ("list-level-style-number".equals(namedStyle.getName()))
				{
					if ((((ListLevelStyle)namedStyle.getElement()).getLevel() & 0xFFFFFFFFL) == listLevel)
					{
						return namedStyle;
					}
				}
				else if ("list-level-style-bullet".equals(namedStyle.getName()))
				{
					if ((((BulletLevelStyle)namedStyle.getElement()).getLevel() & 0xFFFFFFFFL) == listLevel)
					{
						return namedStyle;
					}
				}
				else if ("list-level-style-image".equals(namedStyle.getName()) && ((((ImageLevelStyle)namedStyle.getElement()).getLevel() & 0xFFFFFFFFL) == listLevel))
				{
					return namedStyle;
				}
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}

		return null;
	}
}
