/*
 * Converts a border-box math object between its markup element data and the MathBorderBox model.
 * createBorderBox converts the base, turns each of the eight TriStateFlags properties into a hide
 * or strikethrough boolean, and binds control-character formatting. applyBorderBox runs the
 * reverse: it builds a new CellBorders, writes back the flags, replaces the element's properties
 * and appends the converted base. When the properties object is null on read, all flag and
 * formatting reads are skipped.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.CellBorders;
import com.belvovio.editor.internal.c.a.s.internal.markup.MathBorderBoxElement;
import com.belvovio.editor.internal.markup.elements.RunElement;

class MathBorderBoxConverter
{
	public static MathBorderBox createBorderBox(final MathBorderBoxElement elementData, final PresentationContext3 presentationContext)
	{
		if (null == elementData)
		{
			throw new ArgumentNullException("elementData");
		}

		// The base is converted first because the MathBorderBox is constructed around it.
		IMathElement mathElement = MathElementConverter3.toMathElement(elementData.getBase(), presentationContext);

		MathBorderBox borderBox = new MathBorderBox(mathElement);

		if (null != elementData.getBorderBoxPr())
		{
			borderBox.setHideTop(TriStateFlags.isTrue(elementData.getBorderBoxPr().getTop()));
			borderBox.setHideBottom(TriStateFlags.isTrue(elementData.getBorderBoxPr().getBottom()));
			borderBox.setHideLeft(TriStateFlags.isTrue(elementData.getBorderBoxPr().getLeft()));
			borderBox.setHideRight(TriStateFlags.isTrue(elementData.getBorderBoxPr().getRight()));
			borderBox.setStrikethroughHorizontal(TriStateFlags.isTrue(elementData.getBorderBoxPr().getStrikeH()));
			borderBox.setStrikethroughVertical(TriStateFlags.isTrue(elementData.getBorderBoxPr().getStrikeV()));
			borderBox.setStrikethroughBottomLeftToTopRight(TriStateFlags.isTrue(elementData.getBorderBoxPr().getStrikeBLTR()));
			borderBox.setStrikethroughTopLeftToBottomRight(TriStateFlags.isTrue(elementData.getBorderBoxPr().getStrikeTLBR()));
			FormatBinder.bindPortionFormat(borderBox.controlCharacterProperties, elementData.getBorderBoxPr().getCtrlPr(), presentationContext);
		}

		return borderBox;
	}

	public static void applyBorderBox(final MathBorderBox borderBox, final MathBorderBoxElement elementData, final PptxMediaContext slideContext)
	{
		if (null == borderBox)
		{
			throw new ArgumentNullException("borderBox");
		}
		if (null == elementData)
		{
			throw new ArgumentNullException("elementData");
		}

		// Only flags that are true are written. A false flag leaves the CellBorders value unset
		// rather than storing an explicit false, so a box with every flag false produces
		// properties with none of the eight attributes.
		final CellBorders borders = new CellBorders();
		if (borderBox.getHideTop())
		{
			borders.setTop(TriStateFlags.fromBoolean(borderBox.getHideTop()));
		}
		if (borderBox.getHideBottom())
		{
			borders.setBottom(TriStateFlags.fromBoolean(borderBox.getHideBottom()));
		}
		if (borderBox.getHideLeft())
		{
			borders.setLeft(TriStateFlags.fromBoolean(borderBox.getHideLeft()));
		}
		if (borderBox.getHideRight())
		{
			borders.setRight(TriStateFlags.fromBoolean(borderBox.getHideRight()));
		}
		if (borderBox.getStrikethroughHorizontal())
		{
			borders.setStrikeH(TriStateFlags.fromBoolean(borderBox.getStrikethroughHorizontal()));
		}
		if (borderBox.getStrikethroughVertical())
		{
			borders.setStrikeV(TriStateFlags.fromBoolean(borderBox.getStrikethroughVertical()));
		}
		if (borderBox.getStrikethroughBottomLeftToTopRight())
		{
			borders.setStrikeBLTR(TriStateFlags.fromBoolean(borderBox.getStrikethroughBottomLeftToTopRight()));
		}
		if (borderBox.getStrikethroughTopLeftToBottomRight())
		{
			borders.setStrikeTLBR(TriStateFlags.fromBoolean(borderBox.getStrikethroughTopLeftToBottomRight()));
		}
		// The control-character run element is created through a delegate, so
		// CellBorders.addCtrlPr runs only if bindPortionFormatLazy invokes it. The delegate id
		// joins the identity hash of this borders object with a fixed string, so ids differ per
		// CellBorders instance.
		FormatBinder.bindPortionFormatLazy(
			borderBox.controlCharacterProperties,
			new NoArgDelegate()
			{
				@Override
				public String getDelegateId() {
					return System.identityHashCode(borders) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BorderBoxPrElementData.AddCtrlPr()";
				}

				public RunElement getRunElement()
				{
					return borders.addCtrlPr();
				}

				@Override
				public Object invoke() {return getRunElement();}
				},
				slideContext);
		// The element's existing border-box properties are replaced, not merged, before the base
		// content is appended.
		elementData.setBorderBoxPr(borders);

		MathElementConverter3.appendMathElement(borderBox.getBase(), elementData.getBase(), slideContext);
	}
}
