/*
 * Copies parsed paragraph and graphic properties onto paragraph and text-frame formats.
 * applyParagraphProperties sets alignment, hanging punctuation, margins, indent and spacing, and
 * passes horizontal alignment to applyTextAlignment. applyTextFrameProperties sets padding,
 * anchoring and vertical text from paragraph properties. applyGraphicTextFrame sets anchoring and
 * padding from graphic properties. Lengths are parsed by CssValues, and in the first two methods a
 * NaN result leaves the target setting untouched.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.markup.elements.GraphicProperties;
import com.belvovio.editor.internal.markup.elements.ParagraphProperties;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;

class TextFormatWriter
{
	public static void applyParagraphProperties(ParagraphFormat paragraphFormat, ParagraphProperties paragraphProperties, SlideStyleIndex styles)
	{
		if (paragraphFormat == null)
			throw new ArgumentNullException("paragraphFormat");

		if (paragraphProperties == null)
			throw new ArgumentNullException("paragraphProperties");

		// Only vertical-align 2 affects the paragraph, by setting alignment 1. applyTextAlignment
		// runs afterwards and overrides it for text-align codes 1 to 6, so this value survives
		// only when text-align is 0.
		switch (paragraphProperties.getVerticalAlign())
		{
			case 2:
				paragraphFormat.setAlignment(1);
				break;
			case 1:
				break;
			case 0:
				break;
			default:
				break;
		}

		// Only punctuation-wrap 2 sets hanging punctuation; other codes leave it unchanged.
		switch (paragraphProperties.getPunctuationWrap())
		{
			case 1:
				break;
			case 2:
				paragraphFormat.setHangingPunctuation((byte) 1);
				break;
			case 0:
				break;
			default:
				break;
		}

		applyTextAlignment(paragraphFormat, paragraphProperties);

		// Left and right margins and the indent use parseLength, while space before, space after
		// and line spacing use parseSignedLength.
		double tempValue0 = CssValues.parseLength(paragraphProperties.getMarginLeft());
		if (!DoubleUtils.isNaN(tempValue0))
			paragraphFormat.setMarginLeft((float) tempValue0);

		tempValue0 = CssValues.parseLength(paragraphProperties.getMarginRight());
		if (!DoubleUtils.isNaN(tempValue0))
			paragraphFormat.setMarginRight((float) tempValue0);

		tempValue0 = CssValues.parseSignedLength(paragraphProperties.getMarginTop());
		if (!DoubleUtils.isNaN(tempValue0))
			paragraphFormat.setSpaceBefore((float) tempValue0);

		tempValue0 = CssValues.parseSignedLength(paragraphProperties.getMarginBottom());
		if (!DoubleUtils.isNaN(tempValue0))
			paragraphFormat.setSpaceAfter((float) tempValue0);

		tempValue0 = CssValues.parseLength(paragraphProperties.getTextIndent());
		if (!DoubleUtils.isNaN(tempValue0))
			paragraphFormat.setIndent((float) tempValue0);

		tempValue0 = CssValues.parseSignedLength(paragraphProperties.getLineSpacing());
		if (!DoubleUtils.isNaN(tempValue0))
			paragraphFormat.setSpaceWithin((float) tempValue0);
	}

	public static void applyTextFrameProperties(ITextFrameFormat textFrameFormat, ParagraphProperties paragraphProperties, SlideStyleIndex styles)
	{
		if (textFrameFormat == null)
			throw new ArgumentNullException("textFrameFormat");

		if (paragraphProperties == null)
			throw new ArgumentNullException("paragraphProperties");

		double tempValue1 = CssValues.parseLength(paragraphProperties.getPaddingBottom());
		if (!DoubleUtils.isNaN(tempValue1))
			textFrameFormat.setMarginBottom((float) tempValue1);

		tempValue1 = CssValues.parseLength(paragraphProperties.getPaddingTop());
		if (!DoubleUtils.isNaN(tempValue1))
			textFrameFormat.setMarginTop((float) tempValue1);

		tempValue1 = CssValues.parseLength(paragraphProperties.getPaddingLeft());
		if (!DoubleUtils.isNaN(tempValue1))
			textFrameFormat.setMarginLeft((float) tempValue1);

		tempValue1 = CssValues.parseLength(paragraphProperties.getPaddingRight());
		if (!DoubleUtils.isNaN(tempValue1))
			textFrameFormat.setMarginRight((float) tempValue1);

		// Code 0 sets anchoring 0 only when the current anchoring is -1, and code 1 sets 0
		// unconditionally. Codes 4 and 5 set -1, and unknown codes throw.
		switch (paragraphProperties.getVerticalAlign())
		{
			case 0:
				if (textFrameFormat.getAnchoringType() == -1)
					textFrameFormat.setAnchoringType((byte) 0);
				break;
			case 1:
				textFrameFormat.setAnchoringType((byte) 0);
				break;
			case 2:
				textFrameFormat.setAnchoringType((byte) 1);
				break;
			case 3:
				textFrameFormat.setAnchoringType((byte) 2);
				break;
			case 4:
				textFrameFormat.setAnchoringType((byte) -1);
				break;
			case 5:
				textFrameFormat.setAnchoringType((byte) -1);
				break;
			default:
				throw new ArgumentOutOfRangeException();
		}

		// Only writing mode 3 sets vertical text type 1; other modes leave it as it is.
		if (paragraphProperties.getWritingMode() == 3)
			textFrameFormat.setTextVerticalType((byte) 1);
	}

	public static void applyGraphicTextFrame(ITextFrameFormat textFrameFormat, GraphicProperties graphicProperties, SlideStyleIndex styles)
	{
		if (textFrameFormat == null)
			throw new ArgumentNullException("textFrameFormat");

		if (graphicProperties == null)
			throw new ArgumentNullException("graphicProperties");

		// Center text is set to 0 on every call, before anchoring.
		textFrameFormat.setCenterText((byte) 0);

		// Unlike applyTextFrameProperties, code 4 maps to anchoring 3 here and code 5 throws.
		switch (graphicProperties.getTextVerticalAlign())
		{
			case 0:
				break;
			case 1:
				textFrameFormat.setAnchoringType((byte) 0);
				break;
			case 2:
				textFrameFormat.setAnchoringType((byte) 1);
				break;
			case 3:
				textFrameFormat.setAnchoringType((byte) 2);
				break;
			case 4:
				textFrameFormat.setAnchoringType((byte) 3);
				break;
			default:
				throw new ArgumentOutOfRangeException();
		}

		// Padding uses a text check rather than a NaN check, so any value with text is passed to
		// the setter as parseLength returns it.
		if (CssValues.hasText(graphicProperties.getPaddingLeft()))
			textFrameFormat.setMarginLeft(CssValues.parseLength(graphicProperties.getPaddingLeft()));
		if (CssValues.hasText(graphicProperties.getPaddingRight()))
			textFrameFormat.setMarginRight(CssValues.parseLength(graphicProperties.getPaddingRight()));
		if (CssValues.hasText(graphicProperties.getPaddingTop()))
			textFrameFormat.setMarginTop(CssValues.parseLength(graphicProperties.getPaddingTop()));
		if (CssValues.hasText(graphicProperties.getPaddingBottom()))
			textFrameFormat.setMarginBottom(CssValues.parseLength(graphicProperties.getPaddingBottom()));
	}

	/**
	 * Text-align codes 1 and 3 give alignment 0, codes 2 and 4 give 2, 5 gives 1 and 6 gives 3.
	 * Code 0 keeps the current alignment, and any other code throws ArgumentOutOfRangeException.
	 */
	private static void applyTextAlignment(ParagraphFormat paragraphFormat, ParagraphProperties paragraphProperties)
	{
		switch (paragraphProperties.getTextAlign())
		{
			case 0:
				break;
			case 1:
				paragraphFormat.setAlignment(0);
				break;
			case 2:
				paragraphFormat.setAlignment(2);
				break;
			case 3:
				paragraphFormat.setAlignment(0);
				break;
			case 4:
				paragraphFormat.setAlignment(2);
				break;
			case 5:
				paragraphFormat.setAlignment(1);
				break;
			case 6:
				paragraphFormat.setAlignment(3);
				break;
			default:
				throw new ArgumentOutOfRangeException();
		}
	}
}
