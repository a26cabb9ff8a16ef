/*
 * Prepares a cell style for export: resolveName gives it a name and base style, and
 * computeDifferences records which property groups (font, number format, alignment, borders,
 * protection, pattern) must be written because they differ from the parent named style or the
 * workbook default. The constructor only stores the style, so applyStyle or initAsDxf must run
 * before the names or flags are read. resolveName stores the parent in parentStyle, and
 * computeDifferences compares against it, so naming has to come first.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.collections.StringIndexMap;

class CellStyleEntry
{
	String numberFormatName;
	FontInfo fontInfo;
	private String styleName;
	private String baseStyleName;
	Style style;
	boolean patternDiffers;
	boolean protectionDiffers;
	boolean bordersDiffer;
	boolean alignmentDiffers;
	boolean isDxf;
	private Style parentStyle;
	
	/**
	 * indexOf returns 0 only when a name matches the single entry "Normal"; the switches below map
	 * that case to "Default".
	 */
	private static final StringIndexMap normalNameMatcher = new StringIndexMap("Normal");
	
	// Returns true when the style is the built-in "Normal" style.
	private boolean resolveName(Style style, int index)
	{
		boolean result = false;

		if (style.getName() != null)
		{
			styleName = style.getName();

			switch (normalNameMatcher.indexOf(styleName))
			{
				case 0:
					styleName = "Default";
					result = true;
					break;
			}
		}
		else
		{
			// An unnamed style gets a name built from its index. It gets a parent only when
			// parentIndex is within the named-style count, and that parent's name becomes the base
			// name. Otherwise parentStyle stays null and the parent comparisons below are skipped.
			styleName = "ce" + CellAddressFormatter.format(index);

			if (style.parentIndex >= 0)
			{
				if (style.parentIndex >= 0 && style.parentIndex < style.getWorkbook().getNamedStyles().count())
				{
					parentStyle = style.getWorkbook().getNamedStyles().styleAt(style.parentIndex);

					switch (normalNameMatcher.indexOf(parentStyle.getName()))
					{
						case 0:
							setBaseStyleName("Default");
							break;
						default:
							setBaseStyleName(parentStyle.getName());
							break;
					}
				}
			}
		}

		return result;
	}

	private void computeDifferences(Style style, boolean isNormal)
	{
		Style defaultStyle = style.getWorkbook().getDefaultStyle();
		
		// An explicitly set font is always written. An inherited font is written only when it has
		// modified flags and differs from the parent's font, or from the workbook default font if
		// the parent sets none.
		if (style.isFontSet())
		{fontInfo = new FontInfo(style.getFont());}
		
		else if (parentStyle != null && style.getFontData() != null)
		{
			Font parentFont = parentStyle.isFontSet() ? parentStyle.getFont() : style.getWorkbook().getDefaultFont();

			if (style.getFont().getModifiedFlags() != 0)
			{
				if (!style.getFont().isSameAs(parentFont,  style.getWorkbook().getSettings(), style.getWorkbook().getSettings()))
				{fontInfo = new FontInfo(style.getFont());}
				
			}
		}
		
		this.style = style;

		// getNumberFormat fills these one-element arrays as out parameters; a number of 14 gives
		// the name "N14".
		int[] num = { 0 };
		String[] name = { null };

		style.getNumberFormat(num, name);

		if (style.isNumberSet())
		{numberFormatName = "N" + num[0];}
		
		else if (parentStyle != null && num[0] != parentStyle.getNumber())
		{numberFormatName = "N" + num[0];}
		
		if (isNormal)
		{
			alignmentDiffers = true;
			bordersDiffer = true;
			protectionDiffers = true;
			patternDiffers = true;
		}
		else
		{
			alignmentDiffers = this.style.isAlignmentSet();
			if (!alignmentDiffers && parentStyle != null)
			{
				// With no explicit setting, a group counts as differing when its values differ
				// from the parent's. If the parent does not set that group either, the workbook
				// default style is used instead.
				Style parentElement = parentStyle.isAlignmentSet() ? parentStyle : defaultStyle;

				if (style.getHorizontalAlignment() != parentElement.getHorizontalAlignment() || 
					style.getIndentLevel() != parentElement.getIndentLevel() || 
					style.getVerticalAlignment() != parentElement.getVerticalAlignment() || 
					style.isTextWrapped() != parentElement.isTextWrapped() || 
					style.getShrinkToFit() != parentElement.getShrinkToFit() || 
					style.getRotationAngle() != parentElement.getRotationAngle() || 
					style.getTextDirection() != parentElement.getTextDirection())
					alignmentDiffers = true;
				
			}

			bordersDiffer = this.style.isBorderSet();
			// Borders are compared only by presence: a style that has borders while its parent
			// sets none counts as differing.
			if (!bordersDiffer && parentStyle != null)
			{if (!parentStyle.isBorderSet() && style.hasBorders())
				bordersDiffer = true;}

			protectionDiffers = this.style.isProtectionSet();
			
			if (!protectionDiffers && parentStyle != null)
			{
				Style style2 = parentStyle.isProtectionSet() ? parentStyle : defaultStyle;
				if (style.isLocked() != style2.isLocked() || 
					style.isFormulaHidden() != style2.isFormulaHidden())
				{protectionDiffers = true;}
			}

			patternDiffers = this.style.isPatternSet();
			
			if (!patternDiffers && parentStyle != null)
			{
				Style style3 = parentStyle.isPatternSet() ? parentStyle : defaultStyle;
				if (style.getPattern() != style3.getPattern())
				{patternDiffers = true;}
			}
		}
	}

	void applyStyle(int index)
	{
		// The argument is evaluated first, so resolveName sets parentStyle before
		// computeDifferences reads it.
		computeDifferences(this.style, resolveName(this.style, index));
	}

	void initAsDxf(int index)
	{
		// Index 3 gives "Dxf3". parentStyle stays null unless resolveName ran earlier, so usually
		// only explicitly set groups are flagged.
		styleName = "Dxf" + index;
		baseStyleName = "Default";
		isDxf = true;
		computeDifferences(this.style, false);
	}

	CellStyleEntry(Style style)
	{
		this.style = style;
		parentStyle = null;
	}

	String getStyleName() {
		return styleName;
	}

	String getBaseStyleName() {
		return baseStyleName;
	}

	void setBaseStyleName(String value) {
		baseStyleName = value;
	}
}
