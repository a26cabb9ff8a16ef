/*
 * Breaks a font shorthand value into its longhand properties and writes each one to a declaration
 * sink. It first reads the keyword dictionaries of the longhand parsers held by the resolver. It
 * then walks the shorthand's terms in order and sorts each one into a per-longhand list, using the
 * term type and, for identifiers, which dictionary knows the name. One term can land in several
 * lists. When every term is placed, the lists are written in a fixed order, with a default weight
 * added in one case.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.css.color.PropertyNode;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.parser.CssDeclarationSink;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class FontShorthand extends PropertyNode {
	@Override
	public String getName() {
		return "font";
	}

	@Override
	public PropertyId getType() {
		return PropertyId.FONT;
	}

	@Override
	public boolean isComplex() {
		return true;
	}

	@Override
	public void writeProperty(StyleResolver resolver, CssDeclarationSink destination, CssTerm term, boolean important) {
		// Each cast expects the resolver to hold a parser of exactly that kind under the id; any
		// other kind there makes the cast throw before a single term is read.
		KeywordMap<CssValue> styleKeywords = ((InitialAwareParser) resolver.getEntryByKey(PropertyId.FONT_STYLE)).getDictionary();
		KeywordMap<CssValue> variantAlternatesKeywords = ((InitialAwareParser) resolver.getEntryByKey(PropertyId.FONT_VARIANT_ALTERNATES)).getDictionary();
		KeywordMap<CssValue> variantCapsKeywords = ((InitialAwareParser) resolver.getEntryByKey(PropertyId.FONT_VARIANT_CAPS)).getDictionary();
		KeywordMap<CssValue> discretionaryLigatureKeywords = ((InitialAwareParser) resolver.getEntryByKey(PropertyId.FONT_VARIANT_DISCRETIONARY_LIGATURES)).getDictionary();
		KeywordMap<CssValue> historicalLigatureKeywords = ((InitialAwareParser) resolver.getEntryByKey(PropertyId.FONT_VARIANT_HISTORICAL_LIGATURES)).getDictionary();
		KeywordMap<CssValue> contextualLigatureKeywords = ((InitialAwareParser) resolver.getEntryByKey(PropertyId.FONT_VARIANT_CONTEXTUAL_LIGATURES)).getDictionary();
		KeywordMap<CssValue> numericKeywords = ((InitialAwareParser) resolver.getEntryByKey(PropertyId.FONT_VARIANT_NUMERIC)).getDictionary();
		KeywordMap<CssValue> weightKeywords = ((LengthOrKeywordParser) resolver.getEntryByKey(PropertyId.FONT_WEIGHT)).getDictionary();
		KeywordMap<CssValue> stretchKeywords = ((InitialAwareParser) resolver.getEntryByKey(PropertyId.FONT_STRETCH)).getDictionary();
		KeywordMap<CssValue> sizeKeywords = ((LengthOrKeywordParser) resolver.getEntryByKey(PropertyId.FONT_SIZE)).getDictionary();
		KeywordMap<CssValue> lineHeightKeywords = ((LengthOrKeywordParser) resolver.getEntryByKey(PropertyId.LINE_HEIGHT)).getDictionary();
		List styleValues = new List();
		List variantValues = new List();
		List weightValues = new List();
		List stretchValues = new List();
		List sizeValues = new List();
		List familyValues = new List();
		List lineHeightValues = new List();
		IGenericEnumerator enumerator = com.belvovio.editor.internal.css.parser.CssValue.detachList(term).iterator();

		while (enumerator.hasNext()) {
			CssTerm item = (CssTerm) enumerator.next();
			switch (item.getTermType()) {
				// Term types 0 and 36 are kept as family entries without any dictionary check.
				case 0:
				case 36:
					familyValues.addItem(item);
					break;
				case 4:
					// the term after the separator is the line height
					if (!enumerator.hasNext()) {
						// A separator as the last term has no line height after it, so the whole
						// shorthand is rejected.
						throw fromShort(item.getTermType());
					}
					CssTerm next = (CssTerm) enumerator.next();
					switch (next.getTermType()) {
						case 12:
							lineHeightValues.addItem(next);
							break;
						case 13:
						case 14:
						case 15:
						case 16:
						case 17:
						case 18:
						case 19:
						case 20:
						case 21:
						case 22:
						case 23:
							lineHeightValues.addItem(next);
							break;
						case 35:
							// The text is lowercased before the lookup, so mixed-case words match;
							// an identifier unknown to the line-height dictionary rejects the
							// shorthand.
							if (lineHeightKeywords.get(StringHelper.toLowerCase(next.getText())) != null) {
								lineHeightValues.addItem(next);
								break;
							} else {
								throw fromShort(next.getTermType());
							}
					}
					break;
				case 12:
					// A type 12 term is not tied to one longhand, so it is offered to style,
					// variant, weight, stretch and size at once.
					styleValues.addItem(item);
					variantValues.addItem(item);
					weightValues.addItem(item);
					stretchValues.addItem(item);
					sizeValues.addItem(item);
					break;
				case 13:
					// A type 13 number counts as a weight only when it is one of the nine hundreds
					// from 100 to 900; a value such as 450 matches no case and is passed over
					// without an error.
					switch (item.getIntValue()) {
						case 100:
						case 200:
						case 300:
						case 400:
						case 500:
						case 600:
						case 700:
						case 800:
						case 900:
							weightValues.addItem(item);
							break;
					}
					break;
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
					sizeValues.addItem(item);
					break;
				case 35:
					String name = StringHelper.toLowerCase(item.getText());
					// Only the first style keyword lands in the style list; later matches fall
					// through. With the font-style and font-variant-caps dictionaries shown here,
					// 'normal normal' puts the first word in style and the second in variant.
					if (styleValues.size() == 0 && styleKeywords.get(name) != null) {
						styleValues.addItem(item);
					} else if (variantAlternatesKeywords.get(name) == null && variantCapsKeywords.get(name) == null && discretionaryLigatureKeywords.get(name) == null && historicalLigatureKeywords.get(name) == null && contextualLigatureKeywords.get(name) == null && numericKeywords.get(name) == null) {
						// A name unknown to all six variant dictionaries is tried against weight,
						// stretch and size in that order, then against the resolver's named fonts,
						// and is finally taken as a family name.
						if (weightKeywords.get(name) != null) {
							weightValues.addItem(item);
						} else if (stretchKeywords.get(name) != null) {
							stretchValues.addItem(item);
						} else if (sizeKeywords.get(name) != null) {
							sizeValues.addItem(item);
						} else if (resolver.getCounters().containsFont(name)) {
							// a named font expands into its family and size
							Font2 font = resolver.getCounters().getFont(name);
							// The code 21 given to the size term is inside the 14 to 23 range that
							// size terms use elsewhere in this method.
							familyValues.addItem(com.belvovio.editor.internal.css.parser.CssValue.createString(null, font.getName()));
							sizeValues.addItem(com.belvovio.editor.internal.css.parser.CssValue.createFloat(null, (short) 21, font.getSize()));
						} else {
							familyValues.addItem(item);
						}
					} else {
						variantValues.addItem(item);
					}
					break;
				default:
					// Any other term type rejects the whole shorthand, and since this happens
					// before any write, nothing reaches the destination.
					throw fromShort(item.getTermType());
			}
		}

		// Each list is written even when empty; only line-height is skipped when nothing supplied
		// it.
		setListProperty(destination, "font-style", styleValues, important);
		setListProperty(destination, "font-variant", variantValues, important);
		// For example, a value with one size term and one family term but no weight ends with the
		// weight list holding the single identifier 'normal'.
		if (!sizeValues.isEmpty() && !familyValues.isEmpty() && weightValues.isEmpty()) {
			weightValues.addItem(com.belvovio.editor.internal.css.parser.CssValue.createIdent(null, "normal"));
		}
		setListProperty(destination, "font-weight", weightValues, important);
		setListProperty(destination, "font-stretch", stretchValues, important);
		setListProperty(destination, "font-size", sizeValues, important);
		setListProperty(destination, "font-family", familyValues, important);
		// Line height is filled only through the separator branch, so without a separator no
		// line-height declaration is made.
		if (!lineHeightValues.isEmpty()) {
			setListProperty(destination, "line-height", lineHeightValues, important);
		}

	}
}
