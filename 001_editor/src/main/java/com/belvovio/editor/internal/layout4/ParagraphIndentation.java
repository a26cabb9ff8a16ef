/*
 * Holds the indentation of a paragraph, or of a list paragraph, and writes it as CSS declarations.
 * Static factories fill the values from ListIndentMetrics for the paragraph. Each setter also sets
 * a flag, so writeStyle emits only the values that were explicitly given, and a right-to-left
 * paragraph defaults text-align to right. createWithPadding works out a label width and a gap
 * after the label, and it moves that gap into padding for empty paragraphs whose text starts at
 * the tab stop.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

final class ParagraphIndentation
{
	private double leftMargin;
	private double leftPadding;
	private double textIndent;
	private int listPosition;
	private double rightIndent;
	private double hangingOffset;
	private double labelWidth;
	private boolean leftMarginSet;
	private boolean leftPaddingSet;
	private boolean textIndentSet;
	private boolean listPositionSet;
	
	/**
	 * The constructor is private, so instances come only from the static factories.
	 */
	private ParagraphIndentation()
	{
		this.listPosition = 0;
	}
	
	final void writeStyle(CssDeclarations declarations, int indentLevel, boolean isRightToLeft)
	{
		MarginBox margin = new MarginBox();
		margin.setLeft(this.leftMargin);
		margin.setLeftDefined(this.leftMarginSet);
		// The margin and padding boxes resolve the left values for the indent level and the
		// direction before they write themselves. Their defined flags come from whether the
		// setters ran.
		margin.resolve(indentLevel, isRightToLeft).writeTo(declarations);
		PaddingBox padding = new PaddingBox();
		padding.setLeft(this.leftPadding);
		padding.setLeftDefined(this.leftPaddingSet);
		padding.resolve(indentLevel, isRightToLeft).writeTo(declarations);
		if (this.textIndentSet)
		{
			declarations.setLength("text-indent", this.textIndent, 4);
		}
		// Position 0 is never written, so "outside" is never emitted. Only a non-zero position
		// that was explicitly set produces list-style-position.
		if (this.listPositionSet && this.listPosition != 0)
		{
			declarations.setValue("list-style-position", this.listPositionName());
		}
		// An explicit text-align already in the declarations is kept.
		if (isRightToLeft && declarations.getValue("text-align") == null)
		{
			declarations.setValue("text-align", "right");
		}
	}
	
	final double getLeftMargin()
	{
		return this.leftMargin;
	}
	
	final void setLeftMargin(double value)
	{
		this.leftMargin = value;
		this.leftMarginSet = true;
	}
	
	final double getLeftPadding()
	{
		return this.leftPadding;
	}
	
	private void setLeftPadding(double value)
	{
		this.leftPadding = value;
		this.leftPaddingSet = true;
	}
	
	private void setTextIndent(double value)
	{
		this.textIndent = value;
		this.textIndentSet = true;
	}
	
	private void setListPosition(int value)
	{
		this.listPosition = value;
		this.listPositionSet = true;
	}
	
	final double getRightIndent()
	{
		return this.rightIndent;
	}
	
	final double getLabelWidth()
	{
		return this.labelWidth;
	}
	
	static ParagraphIndentation createWithPadding(Paragraph paragraph, boolean isEmpty, boolean reserveWidth)
	{
		ListIndentMetrics metrics = ListIndentMetrics.create(paragraph, 1);
		ParagraphIndentation result = new ParagraphIndentation();
		result.labelWidth = ParagraphIndentation.computeLabelWidth(paragraph, metrics);
		// A negative label start becomes a positive hanging offset. For example, -18 gives 18.
		if (metrics.getLabelStart() < 0)
		{
			result.hangingOffset = -metrics.getLabelStart();
		}
		// The gap is the tab stop minus the end of the label. For example, tab stop 36, label
		// start 0 and label width 12 give 24, or 19 for an empty paragraph, and any negative
		// result is clamped to 0.
		double defaultRightIndent = metrics.getTabStop() - (metrics.getLabelStart() + result.labelWidth);
		if (isEmpty)
		{
			defaultRightIndent -= 5.0;
		}
		if (defaultRightIndent < 0.0)
		{
			defaultRightIndent = 0.0;
		}
		// Text is treated as stuck to the label when the tab stop lies within 1 unit of the left
		// indent.
		boolean stickTextToLabel = StrictMath.abs(metrics.getTabStop() - metrics.getLeftIndent()) < 1.0;
		if (isEmpty && stickTextToLabel)
		{
			// The gap goes into padding and is taken off the margin, so margin plus padding still
			// equals the left indent. Text indent and right indent are zero.
			result.setListPosition(0);
			result.setLeftPadding(defaultRightIndent);
			result.setLeftMargin(metrics.getLeftIndent() - defaultRightIndent);
			result.setTextIndent(0.0);
			result.rightIndent = 0.0;
		}
		else
		{
			// Otherwise the position is 1 unless the text sticks to the label. The text indent is
			// label start minus left indent, which is negative for a hanging label, and the gap is
			// stored as the right indent.
			result.setListPosition(stickTextToLabel ? 0 : 1);
			result.setLeftPadding(0.0);
			result.setLeftMargin(metrics.getLeftIndent());
			result.setTextIndent(metrics.getLabelStart() - metrics.getLeftIndent());
			result.rightIndent = defaultRightIndent;
		}
		return result;
	}
	
	static ParagraphIndentation createFromParagraph(Paragraph paragraph)
	{
		return ParagraphIndentation.createForLevel(paragraph, 1);
	}
	
	static ParagraphIndentation createForLevel(Paragraph paragraph, int level)
	{
		// No list position is set here, so writeStyle leaves out list-style-position, and the
		// hanging offset stays 0. The right indent and label width come straight from the metrics.
		ListIndentMetrics metrics = ListIndentMetrics.create(paragraph, level);
		ParagraphIndentation result = new ParagraphIndentation();
		result.setLeftPadding(0.0);
		result.setLeftMargin(metrics.getLeftIndent());
		result.setTextIndent(metrics.getLabelStart() - metrics.getLeftIndent());
		result.rightIndent = metrics.getRightIndent();
		result.labelWidth = metrics.getLabelWidth();
		return result;
	}
	
	final double getHangingOffset()
	{
		return this.hangingOffset;
	}
	
	private String listPositionName()
	{
		switch (this.listPosition)
		{
			case 0:
			{
				return "outside";
			}
			case 1:
			{
				return "inside";
			}
			case 2:
			{
				return "inherit";
			}
			// Only 0, 1 and 2 are valid. Any other value throws IllegalArgumentException.
			default:
			{
				throw new IllegalArgumentException();
			}
		}
	}
	
	private static double computeLabelWidth(Paragraph paragraph, ListIndentMetrics listIndentMetrics)
	{
		// A fixed label width from the metrics wins over measuring the label text.
		if (listIndentMetrics.hasFixedLabelWidth())
		{
			return listIndentMetrics.getLabelWidth();
		}
		String labelText = ParagraphListInfo.forParagraph(paragraph).getLabelString();
		// a trailing ')' is measured as '.'
		if (labelText.length() > 1 && labelText.charAt(labelText.length() - 1) == ')')
		{
			labelText = StringExtensions.remove(labelText, labelText.length() - 1, 1) + '.';
		}
		return listIndentMetrics.measureText(labelText);
	}
}
