package com.belvovio.editor.internal.pdf.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.HorizontalAlignment2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.pdf.internal.dynamic.Context;
import com.belvovio.editor.internal.pdf.internal.dynamic.DynamicInvoker;
import com.belvovio.editor.internal.pdf.internal.dynamic.ValueConverter;
import com.belvovio.editor.internal.pdf.internal.table.TableCell;

//
// Represents a re-flowed paragraph.
//
public class Paragraph2 extends IntersectingBox {
	//
	// Gets the height between the lines.
	//
	public double lineSpacing;
	//
	// Gets the vertical space before the paragraph.
	//
	public double spacingBefore;
	//
	// Gets the vertical space after the paragraph.
	//
	public double spacingAfter;
	//
	// Gets the indent for the first line.
	//
	public double firstLineIndent;
	//
	// Gets the indent for the leftmost edge.
	//
	public double leftIndent;
	//
	// Gets the indent for the rightmost edge.
	//
	public double rightIndent;
	//
	// Gets horizontal alignment of the paragraph.
	//
	public HorizontalAlignment2 horizontalAlignment;
	//
	// Gets the list of text lines of the paragraph.
	//
	public ObjectList<TextLine> textLines;

	//** Shows if has some right-to-left text in it.

	public boolean hasRtl;

	//** Shows if has some arabic text in it.

	public boolean hasArabic;

	//** Shows if preceding element has bottom border.

	public boolean previousElementHasBorderBottom;

	//
	// Creates new instance of <see cref="Paragraph2" />.
	//
	public Paragraph2(Context cf) {
		// The given context is not passed on, and initialize is not run, so every field keeps its
		// Java default and textLines stays null until TextLines is set.
		super(Context.EMPTY);
	}
	//
	// Creates new instance of <see cref="Paragraph2" /> from given text line.
	//
	// <param name="line">Text line.</param>
	//
	public Paragraph2(TextLine line, TableCell cell) {
		super(Context.EMPTY);
		initialize(this, line, cell);
	}

	/**
	 * Resets every field. A later call on the same object drops the old lines and flags.
	 */
	protected static void initialize(Paragraph2 $this, TextLine line, TableCell cell) {
		IntersectingBox.init($this);
		$this.lineSpacing = 0;
		$this.spacingBefore = $this.spacingAfter = 0;
		$this.firstLineIndent = $this.leftIndent = $this.rightIndent = 0;
		$this.hasRtl = false;
		$this.hasArabic = false;
		$this.textLines = new ObjectList<TextLine>();
		$this.horizontalAlignment = HorizontalAlignment2.Left;
		$this.previousElementHasBorderBottom = false;
		// The box is seeded with the line's own edges first, so the min/max step in addTextLine
		// starts from that line and not from whatever init left.
		if (line != null) {
			$this.top = line.top;
			$this.bottom = line.bottom;
			$this.right = line.right;
			$this.left = line.left;
			$this.addTextLine(line);
		}
		// A null cell leaves parentCell as init set it.
		if (cell != null) {
			$this.parentCell = cell;
		}
	}

	//
	// Adds the specified line to current paragraph.
	//
	// <param name="line">Line to add.</param>
	//
	public void addTextLine(TextLine line) {
		// The box only grows, to cover every added line. Top takes the minimum and bottom the
		// maximum. For example, a box with top 100 and bottom 112, plus a line with top 114 and
		// bottom 126, becomes top 100 and bottom 126.
		this.top = Math.min(this.top, line.top);
		this.left = Math.min(this.left, line.left);
		this.right = Math.max(this.right, line.right);
		this.bottom = Math.max(this.bottom, line.bottom);
		this.textLines.add(line);
		// Once hasRtl is set, later lines are not scanned. hasArabic is therefore true only when
		// the first right-to-left fragment found is Arabic.
		if (!this.hasRtl) {
			ObjectList fragments = line.fragments;
			for (int i = 0; i < fragments.count; i++) {
				TextFragment2 fr = (TextFragment2) fragments.get(i);
				if (fr.isRtl) {
					this.hasRtl = true;
					if (fr.isArabic) {
						this.hasArabic = true;
					}
					break;
				}
			}
		}
	}

	//
	// Gets the last line in the paragraph.
	//
	public TextLine getLastTextLine() {
		// Expects at least one line. With an empty list the index is -1.
		return this.textLines.get(this.textLines.count - 1);
	}

	//
	// Get Property by property name
	//
	@Override
	public Object getProperty(String propName, boolean traceNotFound, boolean logExeption, boolean raiseExeption) {
		// A null name is mapped to the empty string and falls through to the base lookup.
		switch (propName == null ? "" : propName) {
			case "LineSpacing": return this.lineSpacing;
			case "SpacingBefore":return this.spacingBefore;
			case "SpacingAfter":return this.spacingAfter;
			case "FirstLineIndent":return this.firstLineIndent;
			case "LeftIndent":return this.leftIndent;
			case "RightIndent":return this.rightIndent;
			case "HorizontalAlignment":return this.horizontalAlignment;
			case "TextLines": return this.textLines;
			case "HasRTL":return this.hasRtl;
			case "HasArabic": return this.hasArabic;
			//** Shows if preceding element has bottom border.
			case "PreviousElementHasBorderBottom":
				return previousElementHasBorderBottom;
			//** Primitive DynamicInvoker methods

			case "addTextLine":
				// Method names return a DynamicInvoker bound to this paragraph rather than a
				// value.
				return new DynamicInvoker(this, "addTextLine");
			case "getLastTextLine":
				return new DynamicInvoker(this, "getLastTextLine");
			default:
				return super.getProperty(propName, traceNotFound, logExeption, raiseExeption);
		}
	}
	//
	// Invoke method by method name
	//
	@SuppressWarnings("unused")
	@Override
	public Object invokeMethod(String method, Object[] parameters) {
		switch (method == null ? "" : method) {

			case "addTextLine":
				// The first parameter must be a TextLine, or the cast throws ClassCastException.
				this.addTextLine(((TextLine)parameters[0]));
				return null;
			case "getLastTextLine":
				return this.getLastTextLine();


			default:
				return super.invokeMethod(method, parameters);
		}

	}
	//
	// Set Property by property name and property value
	//
	@SuppressWarnings("unchecked")
	@Override
	public Object setProperty(String propName, Object propValue, boolean setOperation) {
		switch (propName == null ? "" : propName) {
			case "LineSpacing":
				// The caller gets back the value as passed, not the converted double.
				this.lineSpacing = ValueConverter.toDouble(propValue);
				return propValue;

			case "SpacingBefore":
				this.spacingBefore = ValueConverter.toDouble(propValue);
				return propValue;

			case "SpacingAfter":
				this.spacingAfter = ValueConverter.toDouble(propValue);
				return propValue;

			case "FirstLineIndent":
				this.firstLineIndent = ValueConverter.toDouble(propValue);
				return propValue;

			case "LeftIndent":
				this.leftIndent = ValueConverter.toDouble(propValue);
				return propValue;

			case "RightIndent":
				this.rightIndent = ValueConverter.toDouble(propValue);
				return propValue;

			case "HorizontalAlignment":
				// No conversion is done. The value must already be a HorizontalAlignment2.
				this.horizontalAlignment = (HorizontalAlignment2)propValue;
				return propValue;

			case "TextLines":
				// Replacing the list does not recompute the bounds or the RTL and Arabic flags
				// from the new lines.
				this.textLines = (ObjectList<TextLine>)propValue;
				return propValue;

			case "HasRTL":
				this.hasRtl = ValueConverter.toBoolean((Boolean)propValue);
				return propValue;

			case "HasArabic":
				this.hasArabic = ValueConverter.toBoolean((Boolean)propValue);
				return propValue;

			//** Shows if preceding element has bottom border.
			case "PreviousElementHasBorderBottom":
				previousElementHasBorderBottom = ValueConverter.toBoolean(((Boolean)propValue));
				return propValue;

			default:
				return super.setProperty(propName, propValue, setOperation);

		}
	}

	/**
	 * Adds the names of this class's properties to the given list.
	 * @param diffSerializationProps
	 */
	@Override
	public void addIntersectedYFragment(ObjectList<String> diffSerializationProps) {
		// These names must match the case labels in getProperty and setProperty. This class's
		// names are added before the base class's names.
		diffSerializationProps.add("PreviousElementHasBorderBottom");
		diffSerializationProps.add("HasArabic");
		diffSerializationProps.add("HasRTL");
		diffSerializationProps.add("TextLines");
		diffSerializationProps.add("HorizontalAlignment");
		diffSerializationProps.add("LineSpacing");
		diffSerializationProps.add("RightIndent");
		diffSerializationProps.add("LeftIndent");
		diffSerializationProps.add("FirstLineIndent");
		diffSerializationProps.add("SpacingAfter");
		diffSerializationProps.add("SpacingBefore");


		super.addIntersectedYFragment(diffSerializationProps);

	}
	@SuppressWarnings("unused")
	@Override
	public double setDoubleProperty(String propName, double propValue, boolean setOperation)
	{
		// Covers only the six numeric properties. The keys must stay in step with setProperty.
		switch (propName == null ? "" : propName)
		{
			case "LineSpacing":
				this.lineSpacing = (propValue);
				return propValue;

			case "SpacingAfter":
				this.spacingAfter = (propValue);
				return propValue;
			case "SpacingBefore":
				this.spacingBefore = (propValue);
				return propValue;
			case "FirstLineIndent":
				this.firstLineIndent = (propValue);
				return propValue;
			case "LeftIndent":
				this.leftIndent = (propValue);
				return propValue;
			case "RightIndent":
				this.rightIndent = (propValue);
				return propValue;
			default:
				return super.setDoubleProperty(propName, propValue, setOperation);

		}
	}

	@SuppressWarnings("unused")
	@Override
	public double getDoubleProperty(String propName, boolean traceNotFound, boolean logExeption)
	{
		// Covers only the six numeric properties. Other names go to the base class.
		switch (propName == null ? "" : propName)
		{
			case "LineSpacing":
				return this.lineSpacing;
			case "SpacingAfter":
				return this.spacingAfter;
			case "SpacingBefore":
				return this.spacingBefore;
			case "FirstLineIndent":
				return this.firstLineIndent;
			case "LeftIndent":
				return this.leftIndent;
			case "RightIndent":
				return this.rightIndent;
			default:
				return super.getDoubleProperty(propName, traceNotFound, logExeption);

		}
	}

}
