/*
 * Converts equation-array properties between markup MathProperties and editor objects. fromXml
 * fills a ChartElementProperties from the markup, and toXml builds MathProperties from a
 * MathArray. fromXml reads optional markup parts only when they are present. toXml always writes
 * both distribution flags, the spacing rule and the row spacing.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.MathBaseJc;
import com.belvovio.editor.internal.markup.elements.MathProperties;
import com.belvovio.editor.internal.markup.elements.MathValueElement;
import com.belvovio.editor.internal.markup.elements.MathValueElement4;
import com.belvovio.editor.internal.markup.elements.RunElement;

class MathArrayConverter {
	public static ChartElementProperties fromXml(MathProperties props, final PresentationContext3 context) {
		if (props == null) {
			return null;
		}
		ChartElementProperties result = new ChartElementProperties();
		if (props.getBaseJc() != null) {
			result.setPosition(MathValueConverter.toJustification(props.getBaseJc().getValue()));
		}
		result.setVisible(TriStateFlags.isTrue(props.getMaxDist()));
		result.setEnabled(TriStateFlags.isTrue(props.getObjDist()));
		if (props.getRSpRule() != null) {
			// Keeps the low eight bits, so a rule stored as the byte -56 reads back as 200.
			result.setWidth(props.getRSpRule().getValue() & 255);
		}
		if (props.getRSp() != null) {
			result.setRowSpacing(props.getRSp().getValue());
		}
		FormatBinder.bindPortionFormat(result.getData(), props.getCtrlPr(), context);
		return result;
	}

	public static MathProperties toXml(MathArray array, final PptxMediaContext context) {
		// A custom-row array produces no properties, the same as a null array.
		if (array == null || array.isCustomRow()) {
			return null;
		}
		final MathProperties props = new MathProperties();
		// A justification of 0 writes no baseJc element.
		if (array.getBaseJustification() != 0) {
			MathBaseJc baseJc = new MathBaseJc();
			baseJc.setValue(MathValueConverter.fromJustification(array.getBaseJustification()));
			props.setBaseJc(baseJc);
		}
		props.setMaxDist(TriStateFlags.fromBoolean(array.getMaximumDistribution()));
		props.setObjDist(TriStateFlags.fromBoolean(array.getObjectDistribution()));
		MathValueElement4 spacingRule = new MathValueElement4();
		// The byte cast wraps values above 127; for example, 200 is stored as -56.
		spacingRule.setValue((byte) array.getRowSpacingRule());
		props.setRSpRule(spacingRule);
		MathValueElement rowSpacing = new MathValueElement();
		rowSpacing.setValue(array.getRowSpacing());
		props.setRSp(rowSpacing);
		// The control run element is not created up front: the delegate's invoke calls
		// props.createCtrlPr, and bindPortionFormatLazy decides if and when to call it.
		FormatBinder.bindPortionFormatLazy(array.getOperatorProperties(), new NoArgDelegate() {
			@Override
			public String getDelegateId() {
				return System.identityHashCode(props)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_EqArrPrElementData.AddCtrlPr()";
			}

			public RunElement createCtrlPr() {
				return props.createCtrlPr();
			}

			@Override
			public Object invoke() {
				return createCtrlPr();
			}
		}, context);
		return props;
	}
}
