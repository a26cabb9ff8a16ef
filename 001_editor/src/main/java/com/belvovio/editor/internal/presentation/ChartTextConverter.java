/*
 * Converts chart text formatting in both directions between a markup text body and the editable
 * format objects: the body, first paragraph and default run properties of the markup fill the text
 * block, paragraph and portion formats, and the reverse path rebuilds those markup elements from
 * the formats. The reverse path first checks each format for non-default values and skips work
 * when there are none. Markup children are created through small delegates, so the called helpers
 * can add an element only when they invoke its creator. Child elements are chosen by name through
 * one shared index, and names outside the expected cases raise an exception.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.CharacterProperties;
import com.belvovio.editor.internal.markup.elements.ColorChoice7;
import com.belvovio.editor.internal.markup.elements.FillProperties;
import com.belvovio.editor.internal.markup.elements.FontDescriptor;
import com.belvovio.editor.internal.markup.elements.LineProperties;
import com.belvovio.editor.internal.markup.elements.LineSpacing;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.NormalAutofit;
import com.belvovio.editor.internal.markup.elements.PercentValue;
import com.belvovio.editor.internal.markup.elements.PositionAlignElement;
import com.belvovio.editor.internal.markup.elements.ScaledValue;
import com.belvovio.editor.internal.markup.elements.TabStopList;
import com.belvovio.editor.internal.markup.elements.TextBody;
import com.belvovio.editor.internal.markup.elements.TextBodyProperties;
import com.belvovio.editor.internal.c.a.s.internal.elements.TextParagraph;
import com.belvovio.editor.internal.markup.elements.TextParagraphProperties;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Static conversion helpers with no instance state; the only shared data is the immutable name
 * index below.
 */
class ChartTextConverter {

	/**
	 * Position in this list is the case number used by every switch on indexOf below; for example
	 * "spcPct" is 3 and "uFill" is 8, so reordering or inserting names silently changes which
	 * branch each element name takes.
	 */
	private static final NameIndex elementIndex = new NameIndex(
			"noAutofit",
            "normAutofit",
            "spAutoFit",
            "spcPct",
            "spcPts",
            "uLnTx",
            "uLn",
            "uFillTx", 
            "uFill");

	// From model to format
	
	public static void applyTextBody(IChartTextFormat textFormat, TextBody textBody, DatabaseRowNumberField rowNumberField) {
		// A null body leaves all three formats untouched.
		if (textBody == null) return;
		
    	// Only the first paragraph is read, so the body must hold at least one paragraph or the
    	// index access that follows fails.
    	applyBodyProperties(textFormat.getTextBlockFormat(), textBody.getBodyProperties());
    	
    	TextParagraph paragraph = textBody.getParagraphs()[0];
    	applyParagraphProperties(textFormat.getParagraphFormat(), paragraph);
    	
    	// Run defaults live inside the paragraph properties, so without them the portion format
    	// keeps its current values.
    	if (paragraph.getParagraphProperties() != null) {
    		applyRunProperties(textFormat.getPortionFormat(), paragraph.getParagraphProperties().getDefaultRunProperties(), rowNumberField); 
    	}
	}

	/**
	 * The block format must be a TextFrameFormat, because the cast below fails for any other
	 * implementation.
	 */
	static void applyBodyProperties(IChartTextBlockFormat textBlockFormat, TextBodyProperties textBodyProperties) {
		TextFrameFormat theTxtFrmt = (TextFrameFormat) textBlockFormat;

    	theTxtFrmt.setTextVerticalType(textBodyProperties.getVert());
    	theTxtFrmt.setAnchoringType(textBodyProperties.getAnchor());
    	theTxtFrmt.setCenterText(textBodyProperties.getAnchorCtr());
    	// Insets are packed in left, top, right, bottom order into the vector's x, y, z and w,
    	// which readBodyProperties unpacks in the same order.
    	theTxtFrmt.setInsets(new Vector4D(
    			textBodyProperties.getLeftInset(), textBodyProperties.getTopInset(), 
    			textBodyProperties.getRightInset(), textBodyProperties.getBottomInset()));

    	// A wrap value of 0 means unset and leaves the frame's wrap as it is; model 2 becomes 1
    	// and any other nonzero value becomes 0, so model 1 gives 0.
    	if (textBodyProperties.getWrap() != 0) {
	    	theTxtFrmt.setWrapText(
	    			(textBodyProperties.getWrap() == 2)
	    			? (byte) 1
	    			: (byte) 0);
    	}
        theTxtFrmt.setRotationAngle(textBodyProperties.getRotation());
        theTxtFrmt.setHorizontalOverflow(textBodyProperties.getHorzOverflow());
        theTxtFrmt.setSpaceFirstLastPara(textBodyProperties.getSpaceFirstLastPara());
        theTxtFrmt.setVerticalOverflow(textBodyProperties.getVertOverflow());
        theTxtFrmt.setForceAntiAlias(textBodyProperties.getForceAA());
        theTxtFrmt.setCompatibleLineSpacing(textBodyProperties.getCompatLnSpc());
        if (textBodyProperties.getTextAutofit() != null) {
        	// Index 0, 1 and 2 are the three autofit names in the shared index and map to autofit
        	// types 0, 1 and 2; any other element name throws with the name quoted.
        	switch (elementIndex.indexOf(textBodyProperties.getTextAutofit().getName())) {
	        	case 0:
	        		theTxtFrmt.setAutofit((byte) 0);
	        		break;
	
	        	case 1:
	        		theTxtFrmt.setAutofit((byte) 1);
	        		break;
	        	
	        	case 2:
	        		theTxtFrmt.setAutofit((byte) 2);
	        		break;
	        		
	        	default:
	        		throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]{"Unknown element \"",
	        				textBodyProperties.getTextAutofit().getName(), "\""}));
        	}
        }
        // The extension list is passed through as is, and readBodyProperties writes the same
        // holder value back.
        theTxtFrmt.getExtensionListHolder().setValue(textBodyProperties.getExtensionList());
	}

	/**
	 * Besides copying spacing, tabs, alignment and margins, this links the paragraph's change
	 * handler into the format's change tracker, which readParagraphProperties later uses to decide
	 * whether a paragraph must be written even without other formatting.
	 */
	private static void applyParagraphProperties(IChartParagraphFormat textParagraphFormat, TextParagraph textParagraph) {
		TextParagraphProperties textParagraphProps = textParagraph.getParagraphProperties();
		if (textParagraph == null || textParagraphProps == null) return;

    	// Each spacing becomes a float where NaN means unset, a positive value is a percentage and
    	// a negative value is points; see parseSpacing.
    	textParagraphFormat.setSpaceWithin(parseSpacing(textParagraphProps.getLineSpacing()));
    	textParagraphFormat.setSpaceBefore(parseSpacing(textParagraphProps.getSpaceBefore()));
    	textParagraphFormat.setSpaceAfter(parseSpacing(textParagraphProps.getSpaceAfter()));
		if (textParagraphProps.getTabList() != null) {
			// A tab with a NaN position is added at 0 rather than dropped, so the tab count always
			// matches the markup list.
			for (PositionAlignElement tab : textParagraphProps.getTabList().getTabs()) {
	    		textParagraphFormat.getTabs()
	    			.add(!DoubleUtils.isNaN(tab.getPosition()) ? tab.getPosition() : 0f, tab.getAlignment());
			}
		}
    	
		// Format alignment is the model value minus one for model 2 to 6 (model 3 gives 2), model
		// 0 maps to -1, and model 1 or any other value maps to 0; the reverse switch in
		// readParagraphProperties undoes exactly this.
		switch (textParagraphProps.getAlignment()) {
		case 0:
			textParagraphFormat.setAlignment(-1);
			break;
		case 2:
			textParagraphFormat.setAlignment(1);
			break;
		case 3:
			textParagraphFormat.setAlignment(2);
			break;
		case 4:
			textParagraphFormat.setAlignment(3);
			break;
		case 5:
			textParagraphFormat.setAlignment(4);
			break;
		case 6:
			textParagraphFormat.setAlignment(5);
			break;
		default:
			textParagraphFormat.setAlignment(0);
			break;
		}	

    	// Margins, indent and tab size are narrowed to float for the format.
    	textParagraphFormat.setMarginLeft((float) textParagraphProps.getMarginLeft());
    	textParagraphFormat.setMarginRight((float) textParagraphProps.getMarginRight());
    	textParagraphFormat.setIndent((float) textParagraphProps.getIndent());
    	textParagraphFormat.setDefaultTabSize((float) textParagraphProps.getDefaultTabSize());
    	textParagraphFormat.setFontAlignment(textParagraphProps.getFontAlignment());
    	textParagraphFormat.setRightToLeft(textParagraphProps.getRtl());
    	textParagraphFormat.setEastAsianLineBreak(textParagraphProps.getEaLineBreak());
    	textParagraphFormat.setLatinLineBreak(textParagraphProps.getLatinLineBreak());
    	textParagraphFormat.setHangingPunctuation(textParagraphProps.getHangingPunctuation());

    	((ParagraphFormat) textParagraphFormat).getChangeTracker().setChangeHandler(textParagraph.getChangeHandler());
	}

	/**
	 * Encodes the spacing choice in the sign of one float: null input gives NaN for unset, a
	 * percentage stays positive and points are negated, so points of 6 become -6 and writeSpacing
	 * turns -6 back into points of 6.
	 */
	private static float parseSpacing(LineSpacing textParagraphPropsElement) {
		if (textParagraphPropsElement == null || textParagraphPropsElement.getSpacing() == null) {
			return Float.NaN;
		}
		
		NamedObject namedObj = textParagraphPropsElement.getSpacing();
		switch (elementIndex.indexOf(namedObj.getName())) {
		// Percentage spacing with a NaN value defaults to 100.
		case 3:
			ScaledValue scaledValue = (ScaledValue) namedObj.getElement();
			return (SingleUtils.isNaN(scaledValue.getValue()))
					? 100f
					: scaledValue.getValue();
		
		// Point spacing with a NaN value defaults to -12, that is 12 points under the sign rule.
		case 4:
			PercentValue percentValue = (PercentValue) namedObj.getElement();
			return (SingleUtils.isNaN(percentValue.getValue()))
					? -12f
					: -percentValue.getValue();
			
		default:
    		throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]{"Unknown element \"",
    				namedObj.getName(), "\""}));
		}
	}

	/**
	 * Fills the portion format from the run defaults; a null properties object leaves the format
	 * unchanged, and rowNumberField is passed on to the fill and effect helpers.
	 */
	static void applyRunProperties(IChartPortionFormat chartPortionFormat, CharacterProperties textRunProps, DatabaseRowNumberField rowNumberField) {
		if (textRunProps == null) return;

		LineFormatMapper2.fillLineFormat(chartPortionFormat.getLineFormat(), textRunProps.getOutline());
    	FillFormatHelper.applyFill(chartPortionFormat.getFillFormat(), textRunProps.getFillProperties(), rowNumberField);
    	EffectListWriter.applyEffectList(chartPortionFormat.getEffectFormat(), textRunProps.getEffectProperties(), rowNumberField);
    	ColorTransforms.applyColor(chartPortionFormat.getHighlightColor(), textRunProps.getHighlight());
    	// Reset to -1 first so that a run without an underline line element reads as unset rather
    	// than keeping an earlier value; "uLnTx" gives 0 and "uLn" gives 1 together with its line
    	// properties.
    	chartPortionFormat.setHardUnderlineLine((byte) -1);
    	if (textRunProps.getUnderlineLine() != null) {
	    	switch (elementIndex.indexOf(textRunProps.getUnderlineLine().getName())) {
	        	case 5:
	        		chartPortionFormat.setHardUnderlineLine((byte) 0);
	        		break;
	
	        	case 6:
	        		LineProperties lineProperties = (LineProperties) textRunProps.getUnderlineLine().getElement();
	        		LineFormatMapper2.fillLineFormat(chartPortionFormat.getUnderlineLineFormat(), lineProperties);
	        		chartPortionFormat.setHardUnderlineLine((byte) 1);
	        		break;
	        	
	        	default:
	        		throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]{"Unknown element \"",
	        				textRunProps.getUnderlineLine().getName(), "\""}));
	    	}
    	}

    	// Same three-state pattern for the underline fill: -1 unset, 0 for "uFillTx", 1 for
    	// "uFill" with its fill copied into the underline fill format.
    	chartPortionFormat.setHardUnderlineFill((byte) -1);
    	if (textRunProps.getUnderlineFill() != null) {
	    	switch (elementIndex.indexOf(textRunProps.getUnderlineFill().getName())) {
	        	case 7:
	        		chartPortionFormat.setHardUnderlineFill((byte) 0);
	        		break;
	        	
	        	case 8:
	        		FillProperties fillProperties = (FillProperties) textRunProps.getUnderlineFill().getElement();
	        		FillFormatHelper.applyFill(chartPortionFormat.getUnderlineFillFormat(), fillProperties.getFill(), rowNumberField);
	        		chartPortionFormat.setHardUnderlineFill((byte) 1);
	        		break;
	        	
	        	default:
	        		throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]{"Unknown element \"",
	        				textRunProps.getUnderlineFill().getName(), "\""}));
	        }
    	}

    	// Scalar character settings are copied one to one, and applyRunModel writes them back in
    	// the same order.
    	chartPortionFormat.setKumimoji(textRunProps.getKumimoji());
    	chartPortionFormat.setLanguageId(textRunProps.getLanguage());
    	chartPortionFormat.setAlternativeLanguageId(textRunProps.getAltLanguage());
    	chartPortionFormat.setFontHeight(textRunProps.getFontSize());
    	chartPortionFormat.setFontBold(textRunProps.getBold());
    	chartPortionFormat.setFontItalic(textRunProps.getItalic());
    	chartPortionFormat.setFontUnderline(textRunProps.getUnderline());
    	chartPortionFormat.setStrikethroughType(textRunProps.getStrikethrough());
    	chartPortionFormat.setKerningMinimalSize(textRunProps.getKerning());
    	chartPortionFormat.setTextCapType(textRunProps.getCapitals());
    	chartPortionFormat.setSpacing(textRunProps.getSpacing());
    	chartPortionFormat.setNormaliseHeight(textRunProps.getNormalizeHeight());
    	chartPortionFormat.setEscapement(textRunProps.getBaseline());
    	chartPortionFormat.setProofDisabled(textRunProps.getNoProof());
    	// The id is tested only on its low 32 bits as an unsigned value, and an id of zero leaves
    	// the stored smart tag id untouched.
    	if ((textRunProps.getSmartTagId() & 0xffffffffL) != 0L) {
            ((ChartPortionFormat) chartPortionFormat).getSmartTagIdValue().setValue(textRunProps.getSmartTagId());
    	}

    	// Each of the four font slots is converted only when present, so absent fonts keep the
    	// format's current font data.
    	if (textRunProps.getLatinFont() != null) {
    		chartPortionFormat.setLatinFont(FontDataConverter.convertFontData(textRunProps.getLatinFont()));
    	}
    	if (textRunProps.getEastAsianFont() != null) {
    		chartPortionFormat.setEastAsianFont(FontDataConverter.convertFontData(textRunProps.getEastAsianFont()));
    	}
    	if (textRunProps.getComplexScriptFont() != null) {
    		chartPortionFormat.setComplexScriptFont(FontDataConverter.convertFontData(textRunProps.getComplexScriptFont()));
    	}
    	if (textRunProps.getSymbolFont() != null) {
    		chartPortionFormat.setSymbolFont(FontDataConverter.convertFontData(textRunProps.getSymbolFont()));
    	}
	}
	
	// From format to model

    public static void applyTextStyleByName(IChartTextFormat textFormat, NamedObject.NamedObjectFactory namedObjectFactory, String styleName, DescriptionField descriptionField) {
    	// With no non-default formatting, the factory is never called and no style element is
    	// created.
    	if (!hasTextFormatting(textFormat)) return;
    	NamedObject namedObject = namedObjectFactory.create(styleName);
    	// The factory must return an element that is a TextBody, or the cast throws.
    	TextBody textModel = (TextBody) namedObject.getElement();

    	applyTextModel(textFormat, textModel, descriptionField);
    }

    /// <param name="overridableText">May be null.</param>
	public static void applyOverridableText(IChartTextFormat textFormat, NoArgDelegate<TextBody> bodyCreator,
			DescriptionField descriptionField, IOverridableText overridableText) {
		// A null overridable text writes nothing.
		if (overridableText == null) return;
		
		// A body is created only if the overridable frame has a vertical type other than -1 or the
		// overridable text's own format has formatting, and that format, not the textFormat
		// argument, is what gets written.
		if (hasOverridableFrame(overridableText)
				|| hasTextFormatting(overridableText.getTextFormat())) {
			
			TextBody textBody = bodyCreator.invoke();
			applyTextModel(overridableText.getTextFormat(), textBody, descriptionField);
		}
	}

	/**
	 * Same as applyTextSupplierDirect except that a format without any formatting causes an early
	 * return before the supplier is invoked.
	 */
	public static void applyTextSupplier(IChartTextFormat textFormat, NoArgDelegate<TextBody> textBodySupplier, DescriptionField descriptionField) {
    	if (!hasTextFormatting(textFormat)) return;
    	applyTextSupplierDirect(textFormat, textBodySupplier, descriptionField);
	}

	/**
	 * Always invokes the supplier and writes into its body, even when every format holds default
	 * values.
	 */
	public static void applyTextSupplierDirect(IChartTextFormat textFormat, NoArgDelegate<TextBody> textBodySupplier, DescriptionField descriptionField) {
    	TextBody textModel = textBodySupplier.invoke();
    	applyTextModel(textFormat, textModel, descriptionField);
	}

	/**
	 * Writes body, paragraph and run data in that order; the paragraph step works on a paragraph
	 * newly added to the body, and the run step then uses the body's first paragraph.
	 */
	private static void applyTextModel(IChartTextFormat textFormat, TextBody textModel, DescriptionField descriptionField) {
    	readBodyProperties(textFormat.getTextBlockFormat(), textModel.getBodyProperties());
    	readParagraphProperties(textFormat.getParagraphFormat(), textModel.addParagraph());
		applyRunModel(textFormat.getPortionFormat(), textModel, descriptionField);		
	}

	/**
	 * Reverse of applyBodyProperties; every attribute is written unconditionally except wrap and
	 * autofit, which depend on their values.
	 */
	private static void readBodyProperties(IChartTextBlockFormat textBlockFormat, TextBodyProperties textBodyProps) {
		TextFrameFormat theTxtFrmt = (TextFrameFormat) textBlockFormat;
		textBodyProps.setVert(theTxtFrmt.getTextVerticalType());
		textBodyProps.setAnchor(theTxtFrmt.getAnchoringType());
		textBodyProps.setAnchorCtr(theTxtFrmt.getCenterText());
		textBodyProps.setRotation(theTxtFrmt.getRotationAngle());
		textBodyProps.setHorzOverflow(theTxtFrmt.getHorizontalOverflow());
		textBodyProps.setSpaceFirstLastPara(theTxtFrmt.getSpaceFirstLastPara());
		textBodyProps.setVertOverflow(theTxtFrmt.getVerticalOverflow());
		textBodyProps.setForceAA(theTxtFrmt.getForceAntiAlias());
		textBodyProps.setCompatLnSpc(theTxtFrmt.getCompatibleLineSpacing());
		// A wrap of -1 means unset and leaves the model's wrap alone; 1 becomes model 2 and any
		// other value becomes model 1, matching the mapping in applyBodyProperties.
		if (theTxtFrmt.getWrapText() != -1) {
			textBodyProps.setWrap(theTxtFrmt.getWrapText() == 1 ? 2 : 1);
		}
		// Autofit types 0, 1 and 2 create the matching named child element; any other type adds no
		// autofit element.
		switch (theTxtFrmt.getAutofitType()) {
        	case 0:
        		textBodyProps.parseLong("noAutofit");
        		break;
        		
        	case 1:
        		NormalAutofit normalAutofit = (NormalAutofit) textBodyProps.parseLong("normAutofit").getElement();
        		break;
        		
        	case 2:
        		textBodyProps.parseLong("spAutoFit");
        		break;

        	default:
	    }
		textBodyProps.setVert(theTxtFrmt.getTextVerticalType());

		// Unpacks the insets in the order used when they were packed: x left, y top, z right, w
		// bottom.
		Vector4D vector = theTxtFrmt.getInsetsHolder().toVector();
		textBodyProps.setLeftInset(vector.x);
		textBodyProps.setTopInset(vector.y);
		textBodyProps.setRightInset(vector.z);
		textBodyProps.setBottomInset(vector.w);
		
		textBodyProps.setExtensionList(((TextFrameFormat) textBlockFormat).getExtensionListHolder().getValue());
	}

	/**
	 * Writes paragraph properties only in case there are any changes.
	 */
	private static void readParagraphProperties(IChartParagraphFormat textParagraphFormat, TextParagraph textParagraph) {
		// The tracker holds the change handler linked during applyParagraphProperties.
		FormatChangeTracker changeTracker = 
				((ParagraphFormat) textParagraphFormat).getChangeTracker();
		// Nothing is written when the paragraph format is default and no change handler is linked.
		if (!hasParagraphFormatting(textParagraphFormat)
				&& changeTracker.getChangeHandler() == null) { return; }
		
		// The handler is copied even when it is the only reason to be here, and the following
		// check then stops before any paragraph properties element is added.
		textParagraph.setChangeHandler(changeTracker.getChangeHandler());
		if (!hasParagraphFormatting(textParagraphFormat)) return;
		
		final TextParagraphProperties textParagraphProps = textParagraph.addParagraphProperties();
		
		// Each delegate adds its spacing element only when writeSpacing invokes it, so unset NaN
		// spacings add no element.
		writeSpacing(
				textParagraphFormat.getSpaceWithin(),
				new NoArgDelegate<LineSpacing>() {
					@Override
					public String getDelegateId() {
						// The id joins the identity hash of the target properties object with a
						// fixed label for the add action, so ids differ per target object and per
						// kind of child.
						return System.identityHashCode(textParagraphProps)
								+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData.AddLnSpc()";
					}

					@Override
					public LineSpacing invoke() {
						return textParagraphProps.addLineSpacing();
					}
				});
		writeSpacing(
				textParagraphFormat.getSpaceBefore(),
				new NoArgDelegate<LineSpacing>() {
					@Override
					public String getDelegateId() {
						return System.identityHashCode(textParagraphProps)
								+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData.AddSpcBef()";
					}

					@Override
					public LineSpacing invoke() {
						return textParagraphProps.addSpaceBefore();
					}
				});
		writeSpacing(
				textParagraphFormat.getSpaceAfter(),
				new NoArgDelegate<LineSpacing>() {
					@Override
					public String getDelegateId() {
						return System.identityHashCode(textParagraphProps)
								+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData.AddSpcAft()";
					}

					@Override
					public LineSpacing invoke() {
						return textParagraphProps.addSpaceAfter();
					}
				});
    	// The tab list element is created only when the format has at least one tab.
    	if (((ParagraphFormat) textParagraphFormat).getTabCount() > 0) {
    		TabStopList tabStopList = textParagraphProps.addTabList();
    		Iterator iterator = textParagraphFormat.getTabs().iterator();
    		try {
    			while (iterator.hasNext()) {
    				ITab tab = (ITab) iterator.next();
    				PositionAlignElement tabElement = tabStopList.addTab();
    				tabElement.setAlignment(tab.getAlignment());
    				tabElement.setPosition(tab.getPosition());
    			}
    		} finally {
    			// The iterator is disposed in a finally block whenever it implements IDisposable,
    			// even if copying a tab throws.
    			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
    				((IDisposable) iterator).dispose();
    			}
    		}
    	}
    	
    	// Inverse of the alignment mapping in applyParagraphProperties: -1 becomes 0, 1 to 5
    	// become 2 to 6, and 0 or any other value becomes 1.
    	switch (textParagraphFormat.getAlignment()) {
	    	case -1:
	    		textParagraphProps.setAlignment(0);
	    		break;
	    		
	    	case 1:
	    		textParagraphProps.setAlignment(2);
	    		break;
	    		
	    	case 2:
	    		textParagraphProps.setAlignment(3);
	    		break;
	    		
	    	case 3:
	    		textParagraphProps.setAlignment(4);
	    		break;
	    		
	    	case 4:
	    		textParagraphProps.setAlignment(5);
	    		break;
	    		
	    	case 5:
	    		textParagraphProps.setAlignment(6);
	    		break;
	    		
	    	default:
	    		textParagraphProps.setAlignment(1);
	    		break;
    	}
		
    	textParagraphProps.setMarginLeft(textParagraphFormat.getMarginLeft());
    	textParagraphProps.setMarginRight(textParagraphFormat.getMarginRight());
    	textParagraphProps.setIndent(textParagraphFormat.getIndent());
    	textParagraphProps.setDefaultTabSize(textParagraphFormat.getDefaultTabSize());
    	textParagraphProps.setFontAlignment(textParagraphFormat.getFontAlignment());
    	textParagraphProps.setRtl(textParagraphFormat.getRightToLeft());
    	textParagraphProps.setEaLineBreak(textParagraphFormat.getEastAsianLineBreak());
    	textParagraphProps.setLatinLineBreak(textParagraphFormat.getLatinLineBreak());
    	textParagraphProps.setHangingPunctuation(textParagraphFormat.getHangingPunctuation());
    }

    /**
     * Writes one spacing using the sign rule of parseSpacing; NaN adds nothing and the creator is
     * not invoked.
     */
    private static void writeSpacing(float spacing, NoArgDelegate<LineSpacing> elementCreator) {
    	if (SingleUtils.isNaN(spacing)) return;

    	LineSpacing spacingElement = elementCreator.invoke();
    	// A negative value is stored as points with its sign flipped, so -6 becomes "spcPts"
    	// holding 6; zero or positive values are stored as a "spcPct" percentage unchanged.
    	if (spacing < 0) {
    		((PercentValue) spacingElement.parseLong("spcPts").getElement()).setValue(-spacing);
    	} else {
    		((ScaledValue) spacingElement.parseLong("spcPct").getElement()).setValue(spacing);
    	}
    }

    /**
     * Reverse of applyRunProperties; it guarantees the body's first paragraph has paragraph
     * properties holding default run properties before anything else is written.
     */
    private static void applyRunModel(IChartPortionFormat chartPortionFormat, TextBody textBody, DescriptionField descriptionField) {
    	// Taken before any element is created so its value is available for the write near the
    	// end.
    	final NotifyingLongValue smartTagId = ((ChartPortionFormat) chartPortionFormat).getSmartTagIdValue();
    	// An empty body gets a paragraph so the index 0 accesses below cannot fail.
    	if (textBody.getParagraphs().length == 0) textBody.addParagraph();
    	if (textBody.getParagraphs()[0].getParagraphProperties() == null) {
    		textBody.getParagraphs()[0].addParagraphProperties();
    	}
    	
    	// Default run properties are added even when the portion format turns out to be default,
    	// so the body always ends up with this element.
    	final CharacterProperties characterProperties = 
    			textBody.getParagraphs()[0].getParagraphProperties().addDefaultRunProperties();
    	
    	// With default portion formatting, the method returns here, leaving the run properties
    	// empty and the paragraph's change handler unchanged.
    	if (!hasPortionFormatting(chartPortionFormat)) return;

    	// Outline, fill, effects and highlight are passed as creators or factories, so each helper
    	// can decide whether to add its child element to the run properties.
    	LineFormatMapper2.fillLineFormatLazy(
                chartPortionFormat.getLineFormat(),
                new NoArgDelegate<LineProperties>() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(characterProperties)
                                + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddLn()";
                    }

                    @Override
                    public LineProperties invoke() {
                        return characterProperties.addOutline();
                    }
                });
    	// The factory passes the requested fill element name through to the run properties.
    	FillFormatHelper.writeFill(chartPortionFormat.getFillFormat(), new NamedObject.NamedObjectFactory() {
			@Override
			public String getDelegateId() {
				return System.identityHashCode(characterProperties)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddFillProperties(System.String)";
			}

			@Override
			public NamedObject create(String name) {
				return characterProperties.createFillProperties(name);
			}
		}, descriptionField);
    	// Effect elements are created by name through the run properties as well.
    	EffectListWriter.readEffectList(chartPortionFormat.getEffectFormat(), new NamedObject.NamedObjectFactory() {
			@Override
			public String getDelegateId() {
				return System.identityHashCode(characterProperties)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddEffectProperties(System.String)";
			}

			@Override
			public NamedObject create(String name) {
				return characterProperties.parseLong(name);
			}
		}, descriptionField);
    	ColorTransforms.applyColorLazy(chartPortionFormat.getHighlightColor(), new NoArgDelegate<ColorChoice7>() {
			@Override
			public String getDelegateId() {
				return System.identityHashCode(characterProperties)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddHighlight()";
			}

			@Override
			public ColorChoice7 invoke() {
				return characterProperties.addHighlight();
			}
		});
		// Mirrors the three-state underline line: -1 writes nothing, 1 creates "uLn" and copies
		// the underline line format into it, and any other value creates "uLnTx".
		if (chartPortionFormat.isHardUnderlineLine() != -1) {
    		if (chartPortionFormat.isHardUnderlineLine() == 1) {
    			LineProperties lineProperties = (LineProperties) characterProperties.createUnderlineLine("uLn").getElement();
    			LineFormatMapper2.fillLineFormatIfDefined(chartPortionFormat.getUnderlineLineFormat(), lineProperties);
    		} else {
    			characterProperties.createUnderlineLine("uLnTx");
    		}
    	}
    	// Same pattern for the underline fill, except that the fill is written through a factory
    	// tied to the new "uFill" element.
    	if (chartPortionFormat.isHardUnderlineFill() != -1) {
    		if (chartPortionFormat.isHardUnderlineFill() == 1) {
    			final FillProperties underlineFill = (FillProperties) characterProperties.createUnderlineFill("uFill").getElement();
    			FillFormatHelper.writeFill(chartPortionFormat.getUnderlineFillFormat(), new NamedObject.NamedObjectFactory() {
					@Override
					public String getDelegateId() {
						return System.identityHashCode(underlineFill)
								+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextUnderlineFillGroupWrapperElementData.AddFillProperties(System.String)";
					}

					@Override
					public NamedObject create(String name) {
						return underlineFill.parseLong(name);
					}
				}, descriptionField);
    		} else {
    			characterProperties.createUnderlineFill("uFillTx");
    		}
        }

        // Scalar settings are written unconditionally, in the order used by applyRunProperties.
        characterProperties.setKumimoji(chartPortionFormat.getKumimoji());
        characterProperties.setLanguage(chartPortionFormat.getLanguageId());
        characterProperties.setAltLanguage(chartPortionFormat.getAlternativeLanguageId());
        characterProperties.setFontSize(chartPortionFormat.getFontHeight());
        characterProperties.setBold(chartPortionFormat.getFontBold());
        characterProperties.setItalic(chartPortionFormat.getFontItalic());
        characterProperties.setUnderline(chartPortionFormat.getFontUnderline());
        characterProperties.setStrikethrough(chartPortionFormat.getStrikethroughType());
        characterProperties.setKerning(chartPortionFormat.getKerningMinimalSize());
        characterProperties.setCapitals(chartPortionFormat.getTextCapType());
        characterProperties.setSpacing(chartPortionFormat.getSpacing());
        characterProperties.setNormalizeHeight(chartPortionFormat.getNormaliseHeight());
        characterProperties.setBaseline(chartPortionFormat.getEscapement());
        characterProperties.setNoProof(chartPortionFormat.getProofDisabled());
        // Unlike the read path, the smart tag id is written even when it is zero.
        characterProperties.setSmartTagId(smartTagId.getValue());

        // Each font slot gets a creator, so the font helper decides whether a font element is
        // added for it.
        FontDataConverter.applyFontData(chartPortionFormat.getLatinFont(), new NoArgDelegate<FontDescriptor>() {
			@Override
			public String getDelegateId() {
				return System.identityHashCode(characterProperties)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddLatin()";
			}

			@Override
			public FontDescriptor invoke() {
				return characterProperties.addLatinFont();
			}
		});
        FontDataConverter.applyFontData(chartPortionFormat.getEastAsianFont(), new NoArgDelegate<FontDescriptor>() {
			@Override
			public String getDelegateId() {
				return System.identityHashCode(characterProperties)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddEa()";
			}

			@Override
			public FontDescriptor invoke() {
				return characterProperties.addEastAsianFont();
			}
		});
        FontDataConverter.applyFontData(chartPortionFormat.getComplexScriptFont(), new NoArgDelegate<FontDescriptor>() {
			@Override
			public String getDelegateId() {
				return System.identityHashCode(characterProperties)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddCs()";
			}

			@Override
			public FontDescriptor invoke() {
				return characterProperties.addComplexScriptFont();
			}
		});
        FontDataConverter.applyFontData(chartPortionFormat.getSymbolFont(), new NoArgDelegate<FontDescriptor>() {
			@Override
			public String getDelegateId() {
				return System.identityHashCode(characterProperties)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddSym()";
			}

			@Override
			public FontDescriptor invoke() {
				return characterProperties.addSymbolFont();
			}
		});
        
        // The run properties become the first paragraph's change handler, which
        // applyParagraphProperties later links back into the format's tracker.
        textBody.getParagraphs()[0].setChangeHandler(characterProperties);
	}

	// General methods

	static boolean hasOverridableFrame(IOverridableText overridableText) {
		// Null text, no frame for overriding, or a vertical type of -1 all count as having no
		// overridable frame.
		return overridableText != null
				&& overridableText.getTextFrameForOverriding() != null
				&& overridableText.getTextFrameForOverriding().getTextFrameFormat().getTextVerticalType() != -1;
	}

	static boolean hasTextFormatting(IChartTextFormat textFormat) {
		if (textFormat == null) return false;
		
		// True when any of the three parts is non-default or a paragraph change handler is linked,
		// the same handler test that readParagraphProperties uses to decide whether to write.
		return (hasBodyFormatting(textFormat.getTextBlockFormat())
			|| hasParagraphFormatting(textFormat.getParagraphFormat())
			|| hasPortionFormatting(textFormat.getPortionFormat())
			|| ((ParagraphFormat) textFormat.getParagraphFormat()).getChangeTracker().getChangeHandler() != null);
	}

	static boolean hasBodyFormatting(IChartTextBlockFormat textBlockFormat) {
		// Each of these three checks casts to the concrete format class, so other implementations
		// of the interfaces throw here.
		return !((TextFrameFormat) textBlockFormat).isDefault();
	}

	static boolean hasParagraphFormatting(IChartParagraphFormat textParagraphFormat) {
		return !((ParagraphFormat) textParagraphFormat).isDefault();
	}

	static boolean hasPortionFormatting(IChartPortionFormat textPortionFormat) {
		return !((ChartPortionFormat) textPortionFormat).isDefault();
	}

}
