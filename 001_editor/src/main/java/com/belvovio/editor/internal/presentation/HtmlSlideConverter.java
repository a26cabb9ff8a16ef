package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.decoding.DefaultCssProperty;
import com.belvovio.editor.internal.dom.HtmlDocumentLoader;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.c.a.s.internal.html.ParseResult;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.imaging.util.StyleValueParser;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int16;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class HtmlSlideConverter extends HtmlNormalizer
{
	private static final char[] bulletChars = new char[] { '\u2022', '\u2013', '\u2022', '\u2013', '\u00BB', '\u2022' };
	private final List<ParagraphState> stateStack = new List<ParagraphState>();
	private final List<StyleResolver.StyleEntry> elementStack = new List<StyleResolver.StyleEntry>();
	private final List<List<StyleResolver.StyleEntry>> childLists = new List<List<StyleResolver.StyleEntry>>();
	private int paragraphBase;
	private final ResourceResolverWrapper resourceLoader;
	private ParagraphState currentState = new ParagraphState();
	private final ParagraphCollection paragraphs;
	private final String baseUrl;
	private static final char[] lineBreakChars = new char[] { '\r', '\n' };
	private final List<Portion> pendingPortions = new List<Portion>();
	private final StyleResolver cssBuilder = new StyleResolver();
	// Point sizes for the HTML font sizes, indexed by relative size + 2
	static final int[] fontSizes = new int[] { 10, 13, 16, 18, 24, 32, 48 };
	private NameToEntryMap styleSheet;
	private ArrayPair inlineStyles;

	private static final NameIndex knownKeywords = new NameIndex("font-size", "line-height", "font-family", "color", "i", "em", "b", "strong",
			"u", "font", "a", "br", "s", "strike", "ul", "ol", "span", "body", "div", "p", "h1", "h2", "h3", "h4", "h5", "h6", "noscript", "hr", "li", "td", "blockquote", "img", "sub", "sup", "math", "1", "A", "I", "disc", "circle", "square", "list-style-image");

	public HtmlSlideConverter(ParagraphCollection paragraphs, ResourceResolverWrapper resourceLoader, String baseUrl)
	{
		this.resourceLoader = resourceLoader;
		this.baseUrl = baseUrl;
		this.paragraphs = paragraphs;
		this.paragraphBase = paragraphs.getCount();
		final Paragraph tempVar = new Paragraph();
		this.paragraphs.add(tempVar);
	}

	void parseHtmlFragment(String fragment)
	{
		if (StringHelper.contains(fragment, StringHelper.concat(new String[] { "<", "math" })))
		{
			try
			{
				final DefaultCssProperty settings = new DefaultCssProperty();
				settings.setName(baseUrl);
				final HtmlDocumentLoader tempVar = new HtmlDocumentLoader(new StreamDataLoader(resourceLoader), settings,
						null);
				final ParseResult document = tempVar.loadFromUri(fragment);
				if (document.isEmpty())
				{
					final XmlNode2 node = (XmlNode2)document.getTypeInfo().getItem(0);
					writeElement(node);
					return;
				}
			}
			catch (RuntimeException exception)
			{
			}
		}

		super.normalize(fragment);
	}

	@Override
	void writeText(String text)
	{
		final IParagraph paragraph = paragraphs.get_Item(paragraphs.getCount() - 1);
		currentState.setParagraphFormat(paragraph.getParagraphFormat());
		applyClassStyles(currentState.portionFormat);
		applyInlineStyles(currentState.portionFormat);
		inlineStyles = null;

		String remaining = text;
		final int length = text.length();
		int i;

		if (currentState.bulletEnabled)
		{
			for (i = 0; i < length && text.charAt(i) <= ' '; i++);
			if (i < length)
			{
				paragraph.getParagraphFormat().getBullet().setChar(text.charAt(i));
				if (++i < length && text.charAt(i) <= ' ')
				{
					i++;
				}

				remaining = length > i ? StringHelper.substringFrom(text, i) : null;
			}
		}

		if (currentState.numberedBullet || remaining == null || stateStack.size() == 0)
		{
			return;
		}

		if (StringHelper.indexOfAny(remaining, lineBreakChars) >= 0)
		{
			i = 0;
			while (i < remaining.length())
			{
				int lineEnd = StringHelper.indexOfAny(remaining, lineBreakChars, i);
				if (lineEnd < 0)
				{
					lineEnd = remaining.length();
				}

				final Portion portion = new Portion(currentState.portionFormat);
				if (i < lineEnd)
				{
					final String segment = StringHelper.substring(remaining, i, lineEnd - i);
					portion.setTextInternal(StringHelper.trim(segment).length() == 0 ? " " : segment);
					paragraph.getPortions().add(portion);
					if (currentState.preserveSpaces)
					{
						pendingPortions.addItem(portion);
					}
				}

				if (lineEnd < remaining.length())
				{
					i = lineEnd + 1;
					if (i < remaining.length() && (remaining.charAt(i - 1) == '\r' && remaining.charAt(i) == '\n'
							|| remaining.charAt(i - 1) == '\n' && remaining.charAt(i) == '\r'))
					{
						i++;
					}
				}
				else if (lineEnd == remaining.length())
				{
					break;
				}
			}
		}
		else
		{
			final Portion portion = new Portion(currentState.portionFormat);
			portion.setTextInternal(remaining);
			if (currentState.pendingParagraph && StringHelper.trim(remaining).length() == 0 && !currentState.portionFormat.hasFontHeight())
			{
				portion.getPortionFormatInternal().setFontHeight(14f);
			}

			if (currentState.preserveSpaces)
			{
				pendingPortions.addItem(portion);
			}

			paragraph.getPortions().add(portion);
		}

		final IBulletFormat bullet = paragraph.getParagraphFormat().getBullet();
		if (bullet.getType() > -1 && paragraph.getPortions().getCount() == 1 && !SingleUtils.isNaN(bullet.getHeight()))
		{
			final float fontHeight = paragraph.getPortions().get_Item(0).getPortionFormat().getFontHeight();
			bullet.setHeight(SingleUtils.isNaN(fontHeight) ? 100f : (bullet.getHeight() / fontHeight) * 100f);
		}
	}

	@Override
	void writeElement(CommonAttributesElement element)
	{
		final MathMlConverter converter = new MathMlConverter();
		final MathBlock block = converter.convert(element);
		if (block != null && block.getCount() > 0)
		{
			final MathPortion portion = new MathPortion();
			((MathParagraph)portion.getMathParagraph()).add(block);
			portion.getMathPortionFormatInternal().applyFrom((BasePortionFormat)currentState.portionFormat);
			paragraphs.get_Item(paragraphs.getCount() - 1).getPortions().add(portion);
		}
	}

	private void applyClassStyles(PortionFormat format)
	{
		if (format == null)
		{
			throw new ArgumentNullException("portionFormat");
		}

		if (styleSheet == null || styleSheet.getMap().size() == 0)
		{
			return;
		}

		if (elementStack.size() == 0)
		{
			return;
		}

		final StyleResolver.StyleEntry entry = elementStack.get_Item(elementStack.size() - 1);
		if (entry == null)
		{
			return;
		}

		if (entry.properties.containsKey("class"))
		{
			applyStyleClass(format, entry.properties.get_Item("class"));
		}
	}

	private void applyInlineStyles(PortionFormat format)
	{
		if (format == null)
		{
			throw new ArgumentNullException("portionFormat");
		}

		if (inlineStyles == null || inlineStyles.getItems().length == 0)
		{
			return;
		}

		for (final NameValuePair style : inlineStyles.getItems())
		{
			applyStyleRule(format, style);
		}
	}

	private void applyStyleClass(PortionFormat format, String className)
	{
		if (StringHelper.isNullOrEmpty(className))
		{
			return;
		}

		final String selector = StringHelper.format(".{0}", new Object[] { className });
		if (styleSheet.getMap().containsKey(selector))
		{
			for (NameValuePair rule : (NameValuePair[])styleSheet.getMap().get_Item(selector))
			{
				applyStyleRule(format, rule);
			}
		}
	}

	private void applyStyleRule(PortionFormat format, NameValuePair rule)
	{
		if (StringHelper.isNullOrEmpty(rule.getValue()))
		{
			return;
		}

		switch (knownKeywords.indexOf(rule.getName()))
		{
			case 0:
				format.setFontHeight(parseFontSize(rule.getValue()));
				break;

			case 1:
				final float spaceWithin = parseLength(rule.getValue());
				(currentState.paragraphFormat).setSpaceWithin(spaceWithin);
				break;

			case 2:
				if (format.getLatinFont() == null && format.getEastAsianFont() == null && format.getComplexScriptFont() == null)
				{
					final FontData data = new FontData(CssStyleConverter.firstFontFamily(rule.getValue()));
					format.setLatinFont(data);
					format.setEastAsianFont(data);
					format.setComplexScriptFont(data);
				}

				break;

			case 3:
				applyColor(rule.getValue(), format.getFillFormat().getSolidFillColor());
				if (format.getFillFormat().getSolidFillColor().getColorType() != -1)
				{
					format.getFillFormat().setFillType((byte)1);
				}

				break;

			default:
				break;
		}
	}

	private void applyColor(String value, IColorFormat format)
	{
		final StyleValueParser parser = new StyleValueParser(value);
		parser.parseColor(format);
	}

	@Override
	void openElement(String name, IGenericDictionary<String, String> dictionary)
	{
		if (dictionary == null)
		{
			dictionary = new Dictionary<String, String>();
		}

		stateStack.addItem(currentState);
		elementStack.addItem(new StyleResolver.StyleEntry(name, dictionary));
		childLists.addItem(null);
		currentState = new ParagraphState(currentState);
		final PortionFormat format = new PortionFormat((ParagraphFormat)null);
		final StyleResolver.StyleChain chain = cssBuilder.resolveStyle(elementStack, childLists);
		CssStyleConverter.applyPortionFormat(chain, format);
		currentState.portionFormat.applyFrom((BasePortionFormat)format);

		switch (knownKeywords.indexOf(name))
		{
			case 4:
			case 5:
				currentState.portionFormat.setFontItalic((byte)1);
				break;

			case 6:
			case 7:
				currentState.portionFormat.setFontBold((byte)1);
				break;

			case 8:
				currentState.portionFormat.setFontUnderline((byte)2);
				break;

			case 9:
				final String[] holder = new String[1];
				dictionary.tryGetValue("size", holder);
				final String size = holder[0];
				currentState.portionFormat.setFontHeight(parseFontSize(size));
				dictionary.tryGetValue("face", holder);
				final String face = holder[0];
				if (!StringHelper.isNullOrEmpty(face))
				{
					final FontData data = new FontData(face);
					currentState.portionFormat.setLatinFont(data);
					currentState.portionFormat.setEastAsianFont(data);
					currentState.portionFormat.setComplexScriptFont(data);
				}

				dictionary.tryGetValue("color", holder);
				final String color = holder[0];
				if (!StringHelper.isNullOrEmpty(color))
				{
					applyColor(color, currentState.portionFormat.getFillFormat().getSolidFillColor());
					if (currentState.portionFormat.getFillFormat().getSolidFillColor().getColorType() != -1)
					{
						currentState.portionFormat.getFillFormat().setFillType((byte)1);
					}
				}

				break;

			case 10:
				final String[] holder2 = new String[1];
				dictionary.tryGetValue("href", holder2);
				final String href = holder2[0];
				if (!StringHelper.isNullOrEmpty(href))
				{
					currentState.portionFormat.setHyperlinkClick(new Hyperlink(href));
				}

				break;

			case 11:
				appendLineBreak();
				break;

			case 12:
			case 13:
				currentState.portionFormat.setStrikethroughType((byte)1);
				break;

			case 14:
				applyBulletStyle(dictionary, chain);
				startParagraph(chain, dictionary, Float.NaN, Float.NaN);
				currentState.paragraphFormat.setDepth((short)(currentState.paragraphFormat.getDepth() + 1));
				break;

			case 15:
				applyOrderedList(dictionary);
				startParagraph(chain, dictionary, Float.NaN, Float.NaN);
				currentState.paragraphFormat.setDepth((short)(currentState.paragraphFormat.getDepth() + 1));
				break;

			case 16:
			{
				String[] fontFamilies = null;
				if (chain.hasKey("font-family"))
				{
					fontFamilies = CssStyleConverter.parseFontFamilies(chain, "font-family");
					if (fontFamilies != null && fontFamilies.length > 0)
					{
						final FontData data = new FontData(fontFamilies[0]);
						currentState.portionFormat.setLatinFont(data);
						currentState.portionFormat.setEastAsianFont(data);
						currentState.portionFormat.setComplexScriptFont(data);
					}
				}

				if (StringHelper.compare(chain.lookup("mso-spacerun"), "yes", (short)3) == 0)
				{
					currentState.preserveSpaces = true;
				}

				final String specialFormat = chain.lookup("mso-special-format");
				if (specialFormat != null)
				{
					final BulletFormat bulletFormat = ((ParagraphFormat)paragraphs
								.get_Item(paragraphs.getCount() - 1).getParagraphFormat()).getBulletFormatInternal();
					if (StringHelper.compare(specialFormat, "bullet", (short)3) == 0)
					{
						currentState.bulletEnabled = true;
						bulletFormat.setType((byte)1);
					}
					else
					{
						if (StringHelper.startsWith(StringHelper.toLowerInvariant(specialFormat), "\"numbullet")
								|| StringHelper.startsWith(StringHelper.toLowerInvariant(specialFormat), "'numbullet"))
						{
							currentState.numberedBullet = true;
							final int length = "\"numbullet".length();
							final StyleValueParser parser = new StyleValueParser(specialFormat, length,
									specialFormat.length() - 1 - length);
							final int numberedStyle = parser.parseIntOrDefault(-1);
							parser.skipWhitespace();
							if (parser.currentChar() == '\\')
							{
								parser.readChar();
							}

							parser.readChar();
							final int startWith = parser.parseIntOrDefault(-1);
							if (numberedStyle >= 0 && startWith >= 0)
							{
								bulletFormat.setType((byte)2);
								bulletFormat.setNumberedBulletStyle((byte)numberedStyle);
								bulletFormat.setNumberedBulletStartWith((short)startWith);
							}
						}
					}

					if (bulletFormat.isBulletHardFontFlag())
					{
						if (currentState.portionFormat.getLatinFont() != null)
						{
							bulletFormat.setBulletHardFont((byte)1);
							bulletFormat.setFont(currentState.portionFormat.getLatinFont());
						}

						final String bulletColor = chain.lookup("color");
						if (!StringHelper.isNullOrEmpty(bulletColor))
						{
							applyColor(bulletColor, bulletFormat.getColor());
							if (bulletFormat.getColor().getColorType() != -1)
							{
								bulletFormat.setBulletHardColor((byte)1);
							}
						}

						final String bulletSize = chain.lookup("font-size");
						if (!StringHelper.isNullOrEmpty(bulletSize))
						{
							bulletFormat.setHeight(parseFontSize(bulletSize));
							currentState.portionFormat.setFontHeight(bulletFormat.getHeight());
						}

						final IParagraph paragraph = paragraphs.get_Item(paragraphs.getCount() - 1);
						if (!SingleUtils.isNaN(paragraph.getParagraphFormat().getIndent()) && !SingleUtils.isNaN(paragraph
								.getParagraphFormat().getMarginLeft()))
						{
							paragraph.getParagraphFormat().setMarginLeft(paragraph.getParagraphFormat().getMarginLeft()
									+ paragraph.getParagraphFormat().getIndent());
							paragraph.getParagraphFormat().setIndent(Float.NaN);
						}
					}
				}
				else if (chain.hasKey("mso-tab-count"))
				{
					final String tabCount = chain.lookup("mso-tab-count");
					final StyleValueParser parser = new StyleValueParser(tabCount);
					final int tabs = parser.parseIntOrDefault(-1);
					if (tabs > 0)
					{
						writeText(StringHelper.repeat('\t', tabs));
					}

					currentState.numberedBullet = true;
				}

				break;
			}

			case 17:
				if (chain.hasKey("background"))
				{
					applyColor(chain.lookup("background"), paragraphs.getSlide().getBackground()
							.getFillFormat().getSolidFillColor());
					if (paragraphs.getSlide().getBackground().getFillFormat()
								.getSolidFillColor().getColorType() != -1)
					{
						paragraphs.getSlide().getBackground().getFillFormat().setFillType((byte)1);
						paragraphs.getSlide().getBackground().setType((byte)1);
					}
				}

				break;

			case 18:
				startParagraph(chain, dictionary, Float.NaN, Float.NaN);
				break;

			case 19:
				startParagraph(chain, dictionary, 1f, 1f);
				break;

			case 20:
				startParagraph(chain, dictionary, 0.67f, 0.67f);
				break;

			case 21:
				startParagraph(chain, dictionary, 0.83f, 0.83f);
				break;

			case 22:
				startParagraph(chain, dictionary, 1f, 1f);
				break;

			case 23:
				startParagraph(chain, dictionary, 1.33f, 1.33f);
				break;

			case 24:
				startParagraph(chain, dictionary, 1.67f, 1.67f);
				break;

			case 25:
				startParagraph(chain, dictionary, 2.33f, 2.33f);
				break;

			case 26:
				startParagraph(chain, dictionary, Float.NaN, Float.NaN);
				break;

			case 27:
				startParagraph(chain, dictionary, Float.NaN, Float.NaN);
				break;

			case 28:
				startParagraph(chain, dictionary, Float.NaN, Float.NaN);
				break;

			case 29:
				startParagraph(chain, dictionary, Float.NaN, Float.NaN);
				break;

			case 30:
				startParagraph(chain, dictionary, 1f, 1f);
				break;

			case 31:
			{
				final IParagraph paragraph = paragraphs.get_Item(paragraphs.getCount() - 1);
				final String[] srcHolder = new String[1];
				dictionary.tryGetValue("src", srcHolder);
				final String src = srcHolder[0];
				if (paragraph.getPortions().getCount() == 0 && !StringHelper.isNullOrEmpty(src))
				{
					final SeekableStream stream = loadResource(src);
					if (stream != null)
					{
						final ImageCollection images = (ImageCollection)paragraphs.getPresentation().getImages();
						final IPPImage image = images.addImage(stream);
						((BulletFormat)paragraph.getParagraphFormat().getBullet()).getPicture().setImage(image);
						paragraph.getParagraphFormat().getBullet().setType((byte)3);
					}
					else
					{
						final String[] altHolder = new String[1];
						dictionary.tryGetValue("alt", altHolder);
						final String alt = altHolder[0];
						if (!StringHelper.isNullOrEmpty(alt))
						{
							paragraph.getParagraphFormat().getBullet().setType((byte)1);
							paragraph.getParagraphFormat().getBullet().setChar(alt.charAt(0));
						}
					}
				}
				else
				{
					final String[] altHolder = new String[1];
					final boolean hasAlt = dictionary.tryGetValue("alt", altHolder);
					final String alt = altHolder[0];
					if (hasAlt)
					{
						writeText(alt);
					}
				}

				break;
			}

			case 32:
				currentState.portionFormat.setEscapement(-25f);
				break;

			case 33:
				currentState.portionFormat.setEscapement(30f);
				break;

			case 34:
				currentState.portionFormat.setFontItalic((byte)1);
				break;

			default:
				break;
		}
	}

	private void startParagraph(StyleResolver.StyleChain chain, IGenericDictionary<String, String> dictionary,
			float spaceBefore, float spaceAfter)
	{
		final IParagraphFormat format = new ParagraphFormat(null);
		CssStyleConverter.applyParagraphFormat(chain, format, 1024f, SingleUtils.isNaN(spaceBefore) ? Float.NaN : scaleLength(spaceBefore),
				SingleUtils.isNaN(spaceAfter) ? Float.NaN : scaleLength(spaceAfter));
		String[] holder = new String[1];
		dictionary.tryGetValue("class", holder);
		String className = holder[0];
		// Word list classes such as "O1" carry the outline depth
		if (!StringHelper.isNullOrEmpty(className) && (className.charAt(0) == 'O' || className.charAt(0) == 'o'))
		{
			final StyleValueParser parser = new StyleValueParser(className, 1, className.length() - 1);
			final int level = parser.parseIntOrDefault(-1);
			if (level > 0 && level < 8 && parser.remaining() == 0)
			{
				format.setDepth((short)level);
			}
		}

		((ParagraphFormat)currentState.paragraphFormat).mergeFrom((ParagraphFormat)format);
		currentState.pendingParagraph = true;
		paragraphs.add(new Paragraph((ParagraphFormat)currentState.paragraphFormat));
	}

	private static float scaleLength(float value)
	{
		return value * 10f * 3.5f * 1.25f;
	}

	static float parseFontSize(String value)
	{
		if (!StringHelper.isNullOrEmpty(value))
		{
			final StyleValueParser parser = new StyleValueParser(value);
			parser.skipWhitespace();
			if (parser.currentChar() == '-' || parser.currentChar() == '+')
			{
				final float number = parser.parseNumberOrDefault(Float.NaN);
				if (!SingleUtils.isNaN(number))
				{
					final double size = MiscUtils.clampDouble(MathHelper.round(number), -2, 4);
					return (float)fontSizes[TypeHelper.toInt(size, 14) + 2];
				}
			}
			else
			{
				return CssStyleConverter.parseFontSize(value);
			}
		}

		return Float.NaN;
	}

	static float parseLength(String value)
	{
		if (!StringHelper.isNullOrEmpty(value))
		{
			final StyleValueParser parser = new StyleValueParser(value);
			parser.skipWhitespace();
			return parser.parseSignedLength(Float.NaN);
		}

		return Float.NaN;
	}

	private void appendLineBreak()
	{
		final IParagraph paragraph = paragraphs.get_Item(paragraphs.getCount() - 1);
		if (paragraph.getPortions().getCount() > 0)
		{
			paragraph.getPortions().get_Item(paragraph.getPortions().getCount() - 1)
					.setText(
							StringHelper.concat(new String[] { paragraph.getPortions().get_Item(paragraph.getPortions().getCount() - 1).getText(), "\u000B" }));
		}
		else
		{
			paragraph.getPortions().add(new Portion("\u000B"));
		}
	}

	private void applyOrderedList(IGenericDictionary<String, String> dictionary)
	{
		final IShape shape = TypeHelper
				.asType(paragraphs.getOwner().getParentShape(), IShape.class);
		final boolean inPlaceholder = shape != null && shape.getPlaceholder() != null;
		if (!inPlaceholder)
		{
			currentState.paragraphFormat.setIndent(-22.5f);
			currentState.paragraphFormat.getBullet().setType((byte)2);
			final String[] holder = new String[1];
			dictionary.tryGetValue("start", holder);
			final String start = holder[0];
			final short[] startHolder = new short[] { 0 };
			final boolean startFailed = !Int16.tryParse(start, startHolder);
			short startValue = startHolder[0];

			if (startFailed)
			{
				startValue = 1;
			}

			currentState.paragraphFormat.getBullet().setNumberedBulletStartWith(startValue);
		}

		final String[] holder = new String[1];
		dictionary.tryGetValue("type", holder);
		final String type = holder[0];
		boolean useDefault = StringHelper.isNullOrEmpty(type);
		if (!useDefault)
		{
			switch (knownKeywords.indexOf(type))
			{
				case 4:
					currentState.paragraphFormat.getBullet().setNumberedBulletStyle((byte)6);
					break;

				case 10:
					currentState.paragraphFormat.getBullet().setNumberedBulletStyle((byte)0);
					break;

				case 35:
					currentState.paragraphFormat.getBullet().setNumberedBulletStyle((byte)3);
					break;

				case 36:
					currentState.paragraphFormat.getBullet().setNumberedBulletStyle((byte)1);
					break;

				case 37:
					currentState.paragraphFormat.getBullet().setNumberedBulletStyle((byte)7);
					break;

				default:
					useDefault = true;
					break;
			}
		}

		if (useDefault && !inPlaceholder)
		{
			currentState.paragraphFormat.getBullet().setNumberedBulletStyle((byte)3);
		}
	}

	private void applyBulletStyle(final IGenericDictionary<String, String> dictionary, final StyleResolver.StyleChain chain)
	{
		final IShape shape = TypeHelper
				.asType(paragraphs.getOwner().getParentShape(), IShape.class);
		final boolean inPlaceholder = shape != null && shape.getPlaceholder() != null;
		if (!inPlaceholder)
		{
			currentState.paragraphFormat.setIndent(-22.5f);
			currentState.paragraphFormat.getBullet().setType((byte)1);
		}

		final String[] holder = new String[1];
		dictionary.tryGetValue("type", holder);
		final String type = holder[0];
		boolean useDefault = StringHelper.isNullOrEmpty(type);
		if (!useDefault)
		{
			useDefault = !applyBulletFont(type);
		}

		if (applyListStyleImage(dictionary, chain))
		{
			useDefault = false;
		}

		if (useDefault && !inPlaceholder)
		{
			int depth = currentState.paragraphFormat.getDepth();
			if (depth >= bulletChars.length)
			{
				depth = bulletChars.length - 1;
			}

			currentState.paragraphFormat.getBullet().setChar(bulletChars[depth]);
		}
	}

	private boolean applyBulletFont(String type)
	{
		currentState.paragraphFormat.getBullet().setBulletHardFont((byte)1);
		switch (knownKeywords.indexOf(type))
		{
			case 38:
			{
				final FontData data = new FontData("Arial", (byte)0, (byte)34);
				currentState.paragraphFormat.getBullet().setFont(data);
				currentState.paragraphFormat.getBullet().setChar('\u2022');
				break;
			}

			case 39:
			{
				final FontData data = new FontData("Courier New", (byte)0, (byte)49);
				currentState.paragraphFormat.getBullet().setFont(data);
				currentState.paragraphFormat.getBullet().setChar('o');
				break;
			}

			case 40:
			{
				final FontData data = new FontData("Wingdings", (byte)2, (byte)2);
				currentState.paragraphFormat.getBullet().setFont(data);
				currentState.paragraphFormat.getBullet().setChar('\u00A7');
				break;
			}

			default:
				return false;
		}

		return true;
	}

	private boolean applyListStyleImage(final IGenericDictionary<String, String> dictionary, final StyleResolver.StyleChain chain)
	{
		final String[] holder = new String[1];
		dictionary.tryGetValue("style", holder);
		final String style = holder[0];
		if (StringHelper.isNullOrEmpty(style))
		{
			return false;
		}

		final StyleValueParser parser = new StyleValueParser(style);
		final String styleName = parser.parseName();
		switch (knownKeywords.indexOf(styleName))
		{
			case 41:
			{
				final String listStyleImage = chain.lookup("list-style-image");
				if (!StringHelper.isNullOrEmpty(listStyleImage) && StringHelper.startsWith(listStyleImage, "url"))
				{
					// Strip the surrounding "url(" and ")"
					final String imagePath = StringHelper.substring(listStyleImage, 4, listStyleImage.length() - 5);
					if (loadImage(imagePath) != null)
					{
						currentState.paragraphFormat.getBullet().setType((byte)3);
						((BulletFormat)currentState.paragraphFormat.getBullet()).getPicture()
								.setImage(loadImage(imagePath));
						return true;
					}
				}

				return false;
			}

			default:
				return false;
		}
	}

	private IPPImage loadImage(String path)
	{
		final SeekableStream stream = loadResource(path);
		if (stream != null)
		{
			final ImageCollection images = (ImageCollection)paragraphs.getPresentation().getImages();
			return images.addImage(stream);
		}

		return null;
	}

	private SeekableStream loadResource(String path)
	{
		final String resolved = resourceLoader.resolveUri(baseUrl, path);
		return resolved != null ? resourceLoader.getEntity(resolved) : null;
	}

	@Override
	void closeElement(String name)
	{
		final ParagraphState popped = currentState;
		final int index = stateStack.size() - 1;
		currentState = stateStack.get_Item(index);
		stateStack.removeAt(index);
		if (popped.pendingParagraph)
		{
			paragraphs.add(new Paragraph((ParagraphFormat)currentState.paragraphFormat));
		}

		final StyleResolver.StyleEntry entry = elementStack.get_Item(index);
		elementStack.removeAt(index);
		if (index == childLists.size())
		{
			childLists.removeAt(index + 1);
		}

		List<StyleResolver.StyleEntry> children = childLists.get_Item(index);
		if (children == null)
		{
			children = new List<StyleResolver.StyleEntry>();
			childLists.set_Item(index, children);
		}

		children.addItem(entry);
		if (elementStack.size() == 0)
		{
			// Drop paragraphs that are empty or contain only spaces
			while (paragraphBase < paragraphs.getCount())
			{
				final String text = ((Paragraph)paragraphs.get_Item(paragraphBase)).getRawText();
				boolean hasContent = false;
				if (!"".equals(text) && !" ".equals(text))
				{
					hasContent = false;
					for (int position = 0; position < text.length(); position++)
					{
						if (text.charAt(position) != ' ')
						{
							hasContent = true;
							break;
						}
					}

					if (hasContent)
					{
						paragraphBase++;
					}
					else
					{
						paragraphs.removeAt(paragraphBase);
					}
				}
				else
				{
					paragraphs.removeAt(paragraphBase);
				}
			}

			final Iterator<Portion> iterator = pendingPortions.iterator();
			try
			{
				while (iterator.hasNext())
				{
					final Portion portion = iterator.next();
					portion.setText(StringHelper.replace(portion.getText(), '\u00A0', ' '));
				}
			}
			finally
			{
				if (TypeHelper.isType(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}

			pendingPortions.clear();
		}
	}

	@Override
	void writeAttribute(String name, String value)
	{
		if ("style".equals(name))
		{
			parseInlineStyle(value);
		}
	}

	@Override
	void writeStyledText(String value, String name)
	{
		if ("style".equals(name))
		{
			parseStyleSheet(value);
		}
	}

	private void parseStyleSheet(String text)
	{
		try
		{
			styleSheet = new NameToEntryMap(CssRuleParser.parseRules(text));
		}
		catch (RuntimeException exception)
		{
		}
	}

	private void parseInlineStyle(String text)
	{
		try
		{
			inlineStyles = CssRuleParser.parseDeclarations(text);
		}
		catch (RuntimeException exception)
		{
		}
	}

	private static class ParagraphState
	{
		public final PortionFormat portionFormat;
		public IParagraphFormat paragraphFormat;
		public boolean pendingParagraph;
		public boolean numberedBullet;
		public boolean bulletEnabled;
		public boolean preserveSpaces;

		public ParagraphState()
		{
			portionFormat = new PortionFormat((Portion)null);
			paragraphFormat = new ParagraphFormat(null);
		}

		public ParagraphState(ParagraphState previous)
		{
			portionFormat = new PortionFormat((Portion)null);
			portionFormat.copyFrom((BasePortionFormat)previous.portionFormat);
			paragraphFormat = new ParagraphFormat(previous.paragraphFormat, null);
			numberedBullet = previous.numberedBullet;
			preserveSpaces = previous.preserveSpaces;
		}

		public final void setParagraphFormat(IParagraphFormat format)
		{
			paragraphFormat = format;
		}
	}
}
