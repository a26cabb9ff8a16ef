/*
 * Turns a run's attribute set into string values held in a DocumentInfo2 and writes them as one
 * style:text-properties element through the visitor's XML writer. buildRunStyle resets runStyle,
 * merges the document default run properties for default styles, and maps each attribute key to an
 * ODF value. It then applies settings taken from the enclosing paragraph, such as text rotation
 * and hyphenation. runStyle.pageCount counts how many attributes were produced, and
 * writeRunProperties writes the element only when that count is positive. runStyle is shared
 * state: writeTextProperties and its helpers read whatever the last build left there, so a build
 * must come first.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.Iterator;

/**
 * Writes run properties as the {@code style:text-properties} element of an ODT document.
 */
final class RunPropertiesWriter
{
	private OdfExportVisitor context;

	private Theme theme;

	/**
	 * Holds the values of the last build; its fields are reused under their own names for ODF
	 * attributes, e.g. title is written as style:font-name and keywords as fo:font-size.
	 */
	private DocumentInfo2 runStyle;

	/**
	 * True only while writeTextProperties is emitting the element.
	 */
	private boolean writing;

	RunPropertiesWriter(OdfExportVisitor context)
	{
		this.context = context;
		// The theme is cached once for resolving font names in applyProperties.
		this.theme = context.getDocument().getTheme();
	}

	/**
	 * Writes a set of run properties to the {@code OdfExportVisitor.getXmlWriter} object.
	 * It builds and writes the {@code style:text-properties} element.
	 */
	final void writeRunProperties(RunAttributeStore sender, RunProperties props, boolean isMasterPage)
	{
		buildRunStyle(sender, props, isMasterPage);
		// A build with a count of zero or less writes nothing, not even an empty element.
		if (runStyle.pageCount > 0)
			writeTextProperties(isMasterPage);
	}

	/**
	 * Writes the {@code style:text-properties} element built from the current run style
	 * to the {@code OdfExportVisitor.getXmlWriter} object.
	 */
	final void writeTextProperties(boolean windowFont)
	{
		writing = true;
		OdfXmlWriter writer = context.getXmlWriter();
		writer.startElement("style:text-properties");
		writer.writeAttribute("fo:letter-spacing", runStyle.letterSpacing);
		writer.writeAttribute("style:text-scale", runStyle.textScale);
		writer.writeAttribute("style:text-blinking", runStyle.textBlinking);
		writer.writeAttribute("text:display", runStyle.display);
		writer.writeAttribute("fo:text-shadow", runStyle.textShadow);
		writer.writeAttribute("style:font-relief", runStyle.fontRelief);
		writer.writeAttribute("style:text-outline", runStyle.textOutline);
		writer.writeAttribute("style:use-window-font-color", runStyle.useWindowFontColor);
		writer.writeAttribute("fo:background-color", runStyle.backgroundColor);
		writer.writeAttribute("style:text-position", runStyle.textPosition);
		writer.writeAttribute("style:text-line-through-type", runStyle.lineThroughType);
		writer.writeAttribute("style:text-line-through-style", runStyle.lineThroughStyle);
		writer.writeAttribute("fo:text-transform", runStyle.textTransform);
		writer.writeAttribute("fo:font-variant", runStyle.fontVariant);
		writer.writeAttribute("fo:font-style", runStyle.fontStyle);
		writer.writeAttribute("style:font-style-asian", runStyle.fontStyleAsian);
		writer.writeAttribute("style:font-style-complex", runStyle.fontStyleComplex);
		writer.writeAttribute("fo:color", runStyle.color);
		// The font names, sizes and languages come from fields named title, keywords, author,
		// template, subject, comments, lastSavedBy, revisionNumber and editTime; these pairings
		// must match the assignments in applyProperties and applyLanguages.
		writer.writeAttribute("style:font-name", runStyle.title);
		writer.writeAttribute("fo:font-size", runStyle.keywords);
		writer.writeAttribute("style:font-name-asian", runStyle.author);
		writer.writeAttribute("style:font-size-asian", runStyle.template);
		writer.writeAttribute("style:font-name-complex", runStyle.subject);
		writer.writeAttribute("style:font-size-complex", runStyle.comments);
		writer.writeAttribute("fo:language", runStyle.lastSavedBy);
		writer.writeAttribute("fo:language-asian", runStyle.revisionNumber);
		writer.writeAttribute("fo:language-complex", runStyle.editTime);
		writer.writeAttribute("fo:country", runStyle.country);
		writer.writeAttribute("fo:country-asian", runStyle.countryAsian);
		writer.writeAttribute("fo:country-complex", runStyle.countryComplex);
		writer.writeAttribute("fo:font-weight", runStyle.fontWeight);
		writer.writeAttribute("style:font-weight-asian", runStyle.fontWeightAsian);
		writer.writeAttribute("style:font-weight-complex", runStyle.fontWeightComplex);
		writer.writeAttribute("style:text-rotation-angle", runStyle.rotationAngle);
		writer.writeAttribute("style:text-rotation-scale", runStyle.rotationScale);
		// Underline and hyphenation go through helpers because they depend on other values: the
		// underline details are skipped when there is no style, and hyphenation depends on
		// windowFont.
		writeUnderline();
		writeHyphenation(windowFont);
		writer.writeAttribute("fo:hyphenation-remain-char-count", runStyle.hyphenationRemainCharCount);
		writer.writeAttribute("fo:hyphenation-push-char-count", runStyle.hyphenationPushCharCount);
		// Kerning is written only when hidden is true, which case 220 sets for a positive value.
		writer.writeTrueBooleanAttribute("style:letter-kerning", runStyle.hidden);
		writer.endElement("style:text-properties");
		writing = false;
	}

	private void writeHyphenation(boolean windowFont)
	{
		OdfXmlWriter writer = context.getXmlWriter();
		// On the master-page path the run's own hyphenate value is ignored, and fo:hyphenate is
		// written only when the document turns on automatic hyphenation.
		if (windowFont)
		{
			// if hyphenation options set, then write it (default)
			boolean hyphenate;
			if ((hyphenate = context.getDocument().getHyphenationOptions().getAutoHyphenation()) == true)
				writer.writeAttribute("fo:hyphenate", "true");
		}
		else
			writer.writeAttribute("fo:hyphenate", runStyle.hyphenate);
	}

	private void writeUnderline()
	{
		OdfXmlWriter writer = context.getXmlWriter();
		writer.writeAttribute("style:text-underline-style", runStyle.underlineStyle);
		// With no style or a style of "none", type, width, mode and color are all omitted, which
		// is why applyProperties takes back the count of an underline color in that case.
		if (isUnderlineNone())
			return;
		writer.writeAttribute("style:text-underline-type", runStyle.underlineType);
		writer.writeAttribute("style:text-underline-width", runStyle.underlineWidth);
		writer.writeAttribute("style:text-underline-mode", runStyle.underlineMode);
		// A color that is missing or equal to the text color is written as font-color.
		writer.writeAttribute("style:text-underline-color", isUnderlineColorAuto() ? "font-color" : runStyle.underlineColor);
	}

	private boolean isUnderlineColorAuto()
	{
		// return underlineColor == color
            return StringFormatter.equalValues(runStyle.color, runStyle.underlineColor) || runStyle.underlineColor == null;
	}

	private boolean isUnderlineNone()
	{
		// return underlineStyle == "none"
            return "none".equals(runStyle.underlineStyle) || runStyle.underlineStyle == null;
	}

	/**
	 * Builds without master-page handling and only reports whether any attribute was produced;
	 * nothing is written.
	 */
	final boolean buildRunStyle(RunAttributeStore sender, RunProperties props)
	{
		return buildRunStyle(sender, props, false);
	}

	private boolean buildRunStyle(RunAttributeStore sender, AttributeSet2 props, boolean isMasterPage)
	{
		// A fresh DocumentInfo2 per build keeps values from an earlier run out of this one.
		runStyle = new DocumentInfo2();
		applyProperties(sender, props, isMasterPage);
		// Properties stored under key 10010 are applied in a second pass over the same runStyle;
		// the decrement removes the count the 10010 entry added in the first pass, since that
		// entry produced no attribute itself.
		if (runStyle.customProperties != null)
		{
			applyProperties(sender, runStyle.customProperties.getAttributes(), isMasterPage);
			runStyle.pageCount--;
		}
		return runStyle.pageCount > 0;
	}

	private void applyProperties(RunAttributeStore sender
		, AttributeSet2 props
		, boolean isMasterPage)
	{
		// paragraph stays null for senders that are not paragraphs, and the helpers called below
		// check for that.
		boolean isParagraph = sender instanceof Paragraph;
		Paragraph paragraph = isParagraph ? (Paragraph)sender : null;

		//merge with the document default run properties
		props = mergeStyleOverrides(sender, props, isMasterPage);

		if (needsPlainRun(isParagraph, paragraph))
		{
			// Counting rule: each non-null value first adds one; a case that yields an attribute
			// uses continue to keep it, while break falls through to the decrement after the
			// switch, so warnings, unknown keys and empty results add nothing.
			for (int i = 0; i < props.getCount(); i++)
			{
				int key = props.keyAt(i);
				Object value;
				if ((value = props.valueAt(i)) == null)
					continue;
				runStyle.pageCount++;

				switch (key)
				{
				//background-color
				case 20:
					// Keys 20 and 370 both fill backgroundColor, so an earlier value's count is
					// dropped before overwriting. Example: key 20 leaves a count of 1, key 370
					// raises it to 2, this check lowers it to 1, and a non-empty result keeps it
					// at 1.
					if (StringUtils.hasValue(runStyle.backgroundColor))
						runStyle.pageCount--;
					runStyle.backgroundColor = OdfValueUtils.formatColorOrDefault((ColorValue2)value, false);
					if (StringUtils.hasValue(runStyle.backgroundColor))
						continue;
					break;
				case 30:
				case 40:
					// These keys only raise a warning and produce no attribute.
					context.warnFormattingModifier(key, "run", false, true);
					break;

				case 10:
				case 16:
				case 45:
				case 132:
				case 202:
				case 240:
				case 265:
				case 268:
				case 330:
				case 360:
				case 400:
				case 402:
				case 440:
				case 460:
				case 470:
				case 480:
				case 490:
				case 500:
				case 510:
				case 520:
				case 521:
				case 522:
				case 523:
				case 700:
				case 710:
				case 720:
				case 730:
				case 740:
				case 750:
				case 760:
				case 770:
				case 790:
				case 810:
				case 815:
				case 820:
				case 825:
				case 830:
				case 835:
				case 840:
				case 850:
				case 855:
				case 860:
				case 865:
				case 870:
					context.warnFormattingModifier(key, "run", true, false);
					break;

				//font-weight
				//font-weight-asian
				case 60:
					// One value fills both the western and the asian weight; the complex weight
					// comes from key 250.
					runStyle.fontWeightAsian = runStyle.fontWeight = OdfValueUtils.selectFlagValue((AttributeResolver)value, sender, key, "bold", "normal");
					continue;
				//font-style-asian
				//font-style
				case 70:
					runStyle.fontStyleAsian = runStyle.fontStyle = OdfValueUtils.selectFlagValue((AttributeResolver)value, sender, key, "italic", "normal");
					continue;
				//text-line-through-style
				case 80:
					// A null result is replaced by "none", so this key is always counted as
					// written.
					runStyle.lineThroughStyle = OdfValueUtils.selectOnOffValue((AttributeResolver)value, sender, key, "solid");
					if (runStyle.lineThroughStyle == null)
						runStyle.lineThroughStyle = "none";
					continue;
				//text-outline
				case 90:
					runStyle.textOutline = OdfValueUtils.selectOnOffValue((AttributeResolver)value, sender, key, "true");
					continue;
				//text-shadow
				case 100:
					runStyle.textShadow = OdfValueUtils.selectOnOffValue((AttributeResolver)value, sender, key, "1pt 1pt");
					continue;
				//font-variant
				case 110:
					runStyle.fontVariant = OdfValueUtils.selectOnOffValue((AttributeResolver)value, sender, key, "small-caps");
					continue;
				//text-transform
				case 120:
					if (StringUtils.hasValue(runStyle.textTransform))
						runStyle.pageCount--;
					runStyle.textTransform = OdfValueUtils.selectOnOffValue((AttributeResolver)value, sender, key, "uppercase");
					if (StringUtils.hasValue(runStyle.textTransform))
						continue;
					break;
				//text-display
				case 130:
					if (StringUtils.hasValue(runStyle.display))
						runStyle.pageCount--;
					runStyle.display = OdfValueUtils.selectFlagValue((AttributeResolver)value, sender, key, "none", "true");
					if (StringUtils.hasValue(runStyle.display))
						continue;
					break;
				//text-underline-style
				case 140:
					applyUnderline(value);
					continue;
				//letter-spacing
				case 150:
					// The Integer measurement is formatted by the visitor, so units follow its
					// rules.
					runStyle.letterSpacing = context.formatMeasurement((Integer)value);
					continue;
				//color
				case 160:
					if (StringUtils.hasValue(runStyle.color))
						runStyle.pageCount--;
					runStyle.color = OdfValueUtils.formatColorNoAlpha((ColorValue2)value);
					if (StringUtils.hasValue(runStyle.color))
						continue;
					break;
				//font-relief
				case 170:
					runStyle.fontRelief = OdfValueUtils.selectOnOffValue((AttributeResolver)value, sender, key, "embossed");
					continue;
				//font-relief
				case 180:
					runStyle.fontRelief = OdfValueUtils.selectOnOffValue((AttributeResolver)value, sender, key, "engraved");
					continue;
				//font-size-asian
				//font-size
				case 190:
					// Font size and asian font size share one formatted value; the complex size
					// comes from key 350.
					runStyle.template = runStyle.keywords = OdfValueUtils.formatHalfPoints(value);
					continue;
				//letter-kerning
				case 220:
					// Any positive value turns kerning on, and the key is counted either way.
					int vlInt = (Integer)value;
					if (vlInt > 0)
						runStyle.hidden = true;
					continue;
				//font-name
				case 230:
					runStyle.title = FontValue.resolveName(value, theme);
					continue;
				//font-name-asian
				case 235:
					runStyle.author = FontValue.resolveName(value, theme);
					continue;
				//text-line-through-type
				case 300:
					runStyle.lineThroughType = OdfValueUtils.selectOnOffValue((AttributeResolver)value, sender, key, "double");
					// Setting the line-through type also turns a null line-through style into
					// "none".
					if (runStyle.lineThroughStyle == null)
						runStyle.lineThroughStyle = "none";
					continue;

				//text-scale
				case 290:
					runStyle.textScale = StringFormatter.format("{0}%", (Integer)value);
					continue;
				//font-style-complex
				case 260:
					runStyle.fontStyleComplex = OdfValueUtils.selectFlagValue((AttributeResolver)value, sender, key, "italic", "normal");
					continue;
				//text-position
				case 200:
					// The percentage uses the size read from props, which must be a RunProperties
					// here or the cast throws.
					runStyle.textPosition = OdfValueUtils.formatScalePercent(value, ((RunProperties)props).getSize());
					continue;
				//text-position
				case 210:
					if (StringUtils.hasValue(runStyle.textPosition))
						runStyle.pageCount--;
					String position;
					if (StringUtils.hasValue(position = EnumConverter.toPositionText((Integer)value)))
					{
						// A position keyword is paired with a fixed 58% scale; without a keyword
						// the field becomes an empty string and the key is uncounted.
						runStyle.textPosition = StringFormatter.format("{0} 58%", position);
						continue;
					}
					runStyle.textPosition = "";
					break;
				//text-blinking
				case 310:
					// Zero leaves blinking unset and uncounted.
					if ((Integer)value != 0)
					{
						runStyle.textBlinking = "true";
						continue;
					}
					break;
				//font-weight-complex
				case 250:
					runStyle.fontWeightComplex = OdfValueUtils.selectFlagValue((AttributeResolver)value, sender, key, "bold", "normal");
					continue;
				//font-size-complex
				case 350:
					runStyle.comments = OdfValueUtils.formatHalfPoints(value);
					continue;
				//font-name-complex
				case 270:
					runStyle.subject = FontValue.resolveName(value, theme);
					continue;
				//background-color
				case 370:
					if (StringUtils.hasValue(runStyle.backgroundColor))
						runStyle.pageCount--;
					runStyle.backgroundColor = OdfValueUtils.getShadingColor((Shading)value);
					if (StringUtils.hasValue(runStyle.backgroundColor))
						continue;
					break;
				case 340:
					if (StringUtils.hasValue(runStyle.modified) && "none".equals(runStyle.modified))
						runStyle.pageCount--;
					// The language code is kept for applyLanguages; a null code or "none" takes
					// back the count. Example: a value that converts to "none" adds one in the
					// loop and removes one here, for a net zero.
					runStyle.modified = EnumConverter.toLanguageCode((Integer)value);
					// a missing language or a language of none is not counted
					if (!StringUtils.hasValue(runStyle.modified) || "none".equals(runStyle.modified))
						runStyle.pageCount--;
					continue;
				case 380:
					if (StringUtils.hasValue(runStyle.lastPrinted) && "none".equals(runStyle.lastPrinted))
						runStyle.pageCount--;
					// Same counting rule as key 340; this code later feeds fo:language and
					// fo:country.
					runStyle.lastPrinted = EnumConverter.toLanguageCode((Integer)value);
					// a missing language or a language of none is not counted
					if (!StringUtils.hasValue(runStyle.lastPrinted) || "none".equals(runStyle.lastPrinted))
						runStyle.pageCount--;
					continue;
				case 390:
					if (StringUtils.hasValue(runStyle.created) && "none".equals(runStyle.created))
						runStyle.pageCount--;
					// Same counting rule as key 340; this code later feeds the asian language and
					// country.
					runStyle.created = EnumConverter.toLanguageCode((Integer)value);
					// a missing language or a language of none is not counted
					if (!StringUtils.hasValue(runStyle.created) || "none".equals(runStyle.created))
						runStyle.pageCount--;
					continue;

				//text-underline-color
				case 450:
					if (StringUtils.hasValue(runStyle.underlineColor))
						runStyle.pageCount--;
					runStyle.underlineColor = OdfValueUtils.formatColorOrDefault((ColorValue2)value, false);
					if (StringUtils.hasValue(runStyle.underlineColor))
						continue;
					break;

				case 10010:
					// Stored for the second pass in buildRunStyle rather than written directly.
					runStyle.customProperties = (RevisionProperties)value;
					continue; // avoid decrementing for this property
				//text-rotation-scale
				//text-rotation-angle
				case 780:
					ToggleProperties val = (ToggleProperties)value;
					// Either flag may be set alone, and the key is counted even when neither is
					// set.
					if (val.isDeleted())
						runStyle.rotationScale = "line-height";
					if (val.isHidden())
						runStyle.rotationAngle = "90";
					continue;
				default:
					break;
				}
				// Reached only through break, which undoes the count added at the top of the loop.
				runStyle.pageCount--;
			}
			// Language and country attributes are derived only after every key has been read.
			applyLanguages();
		}
		// These steps run even when needsPlainRun rejects the properties.
		applyFontSizeDefaults(sender);
		applyTextDirection(sender, isParagraph);
		applyHyphenationFromParagraph(paragraph);

		// An underline color without an underline style is never written by writeUnderline, so its
		// count is taken back here.
		if (("none".equals(runStyle.underlineStyle) || runStyle.underlineStyle == null) && StringUtils.hasValue(runStyle.underlineColor))
			runStyle.pageCount--;

		if (isMasterPage)
		{
			// Master pages always write use-window-font-color as true and count it.
			runStyle.useWindowFontColor = "true";
			runStyle.pageCount++;
		}
		Run run;
		// A Run that is a formatting source and has a font name but no asian font name gets its
		// font name copied to the asian one, counted as one more attribute.
		if ((run = MapUtil.castTo(sender, Run.class)) != null && run.isFormattingSource()
			&& !StringFormatter.isNullOrEmpty(runStyle.title)
				&& StringFormatter.isNullOrEmpty(runStyle.author))
		{
			runStyle.author = runStyle.title;
			runStyle.pageCount++;
		}
	}

	//properties are applied to non-paragraph senders, to empty or marker-only paragraphs
	//and to list paragraphs whose inlines all carry the list's run properties;
	//otherwise the list number/symbol formatting cannot be preserved
	private boolean needsPlainRun(boolean isParagraph, Paragraph paragraph)
	{
		if (!isParagraph || !paragraph.hasChildNodes() || OdfValueUtils.containsOnlyMarkers(paragraph))
			return true;

		// For a list paragraph, the filter matches inlines missing one of the list's run
		// properties; any match gives a warning and false, while no match means every inline
		// carries them and gives true.
		if (paragraph.getParagraphAttributes().getListId() != 0 && paragraph.getListItems().getCount() > 0)
		{
			Iterator<Node> inlines = new NodeCollection(paragraph,
				new RunPropertyFilter(paragraph.getListItems()), true).iterator();
			if (inlines.hasNext())
			{
				context.warnIf(65536,
					"Cannot preserve list number/symbol formatting on saving to ODT file format.", true);
			}
			else
				return true;
		}
		return false;
	}

	private void applyTextDirection(RunAttributeStore sender, boolean isParagraph)
	{
		// Only non-paragraph nodes whose direct parent is a paragraph in a cell or frame can get a
		// rotation, and it is counted only when EnumConverter maps the stored value.
		if (!isParagraph && sender instanceof Node)
		{
			Paragraph paragraph;
			if ((paragraph = MapUtil.castTo(((Node)sender).getParentNode(), Paragraph.class)) == null)
				return;
			Object writingMode = null;
			if (paragraph.isInCell() || paragraph.isInFrame())
				writingMode = paragraph.getDocumentAttributes().getAttributeMap().get(3050);
			if (writingMode == null)
				return;
			runStyle.rotationAngle = EnumConverter.toRotationAngle((Integer)writingMode);
			if (runStyle.rotationAngle != null)
				runStyle.pageCount++;
		}
	}

	/// <summary>
	/// If the paragraph attribute is set, the text must not be hyphenated.
	/// </summary>
	private void applyHyphenationFromParagraph(Paragraph paragraph)
	{
		if (paragraph == null)
			return;
                Object value;
		// Only a true value takes effect; it sets three attributes but counts them as one.
		if ((value = paragraph.getParagraphAttributes().get(1410)) != null)
                {
                    boolean suppress = (Boolean)value;
                    if (suppress == true)
                    {
                        runStyle.hyphenate = "false";
                        runStyle.hyphenationRemainCharCount = "2";
                        runStyle.hyphenationPushCharCount = "2";
                        runStyle.pageCount++;
                    }
                }
	}

	/// <summary>
	/// find underline style now
	/// </summary>
	private void applyUnderline(Object value)
	{
		// An unmapped code takes back the count, since case 140 always continues; a mapped code
		// always gets a width, codes 03 and 0x2b add the double type, and 02 adds the
		// skip-white-space mode.
		int val = (Integer)value;
		runStyle.underlineStyle = EnumConverter.toUnderlineStyle(val);

		// value could not be converted to a style
		if (runStyle.underlineStyle == null)
		{
			runStyle.pageCount--;
			return;
		}
		runStyle.underlineWidth = EnumConverter.toUnderlineWidth(val);

		if (val == 03 || val == 0x2b)
			runStyle.underlineType = "double";

		if (val == 02)
			runStyle.underlineMode = "skip-white-space";
	}

	private void applyLanguages()
	{
		// lastPrinted feeds the western language and country, created the asian pair and modified
		// the complex pair, matching the attributes writeTextProperties emits.
		runStyle.lastSavedBy = EnumConverter.languageOf(runStyle.lastPrinted);
		runStyle.country = EnumConverter.countryOf(runStyle.lastPrinted);
		runStyle.revisionNumber = EnumConverter.languageOf(runStyle.created);
		runStyle.countryAsian = EnumConverter.countryOf(runStyle.created);
		runStyle.editTime = EnumConverter.languageOf(runStyle.modified);
		runStyle.countryComplex = EnumConverter.countryOf(runStyle.modified);
	}

	private AttributeSet2 mergeStyleOverrides(RunAttributeStore sender, AttributeSet2 props,
		boolean isMasterPage)
	{
		// Styles that are not default styles pass through unchanged.
		if (!OdfExportVisitor.isDefaultStyle(sender, isMasterPage))
			return props;

		RunProperties defaultProps = context.getDocument().getStyles().getDefaultRunProperties();
		AttributeSet2 merged = defaultProps.copyAttributes();

		// Remove not wanted properties from default properties attributes.
		for (int i = merged.getCount() - 1; i >= 0; i--)
		{
			int key = merged.keyAt(i);
			if (isStyleOnlyProperty(key))
				merged.removeAt(i);
		}
		// The filtered defaults are copied into props, and the filtered copy is returned, so the
		// caller's loop iterates the defaults rather than the caller's own set.
		props.putAll(merged);
		return merged;
	}

	/// <summary>
	/// Default styles always get explicit font sizes; the complex size follows the asian one.
	/// </summary>
	private void applyFontSizeDefaults(RunAttributeStore sender)
	{
		// Only default styles get these fallbacks; the complex size copies the asian one and adds
		// no count.
		if (!OdfExportVisitor.isDefaultStyle(sender, false))
			return;
		runStyle.keywords = defaultFontSize(runStyle.keywords);
		runStyle.template = defaultFontSize(runStyle.template);
		runStyle.comments = runStyle.template;
	}

	private String defaultFontSize(String s)
	{
		// Each fallback to 10pt adds one to the count as a side effect.
		if (StringUtils.hasValue(s))
			return s;
		runStyle.pageCount++;
		return "10pt";
	}

	/**
	 * Keys dropped from the defaults before merging: the three font-name keys 230, 235 and 270,
	 * the three language keys 340, 380 and 390, and 240.
	 */
	private static boolean isStyleOnlyProperty(int key)
	{
		switch (key)
		{
		case 230:
		case 235:
		case 240:
		case 270:
		case 340:
		case 380:
		case 390:
			return true;
		default:
			return false;
		}
	}
        
        /**
         * Node matcher used by needsPlainRun to find inlines that do not carry all of the list's
         * run properties.
         */
        static final class RunPropertyFilter extends NodeMatcher2
        {
            private RunProperties properties;
            
            RunPropertyFilter(RunProperties properties)
            {
                this.properties = properties;
            }
            
            @Override
            final boolean matches(Node node)
            {
                // Only InlineContext nodes can match, and only when they lack some list key other
                // than 30 or 40. Example: for list keys {30, 190}, an inline without 190 matches,
                // while one lacking only 30 does not.
                if (node instanceof InlineContext)
                {
                    RunProperties runPr_IInline = ((InlineContext)node).getRunPr_IInline();
                    for (int i = 0; i < properties.getCount(); i++){
                        int key;
                        if (!isBorderOrSpacing(key = properties.keyAt(i))
                                && !runPr_IInline.hasProperty(key))
                            return true;
                    }
                }               
			return false;
            }
            
            private static boolean isBorderOrSpacing(int i){
                switch (i){
                  case 30: 
                  case 40: 
                    return true;
	                }
	                return false;
                
            }
            
            @Override
            final boolean isExcluded(){
                // Nothing is excluded, so every node is offered to matches.
                return false;
            }
        }
}
