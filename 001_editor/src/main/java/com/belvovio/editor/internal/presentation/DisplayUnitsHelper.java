/*
 * Copies a display-units label onto a chart axis shape, either directly from parsed label data or
 * lazily through delegates. Both paths feed the same three helpers in the same order: the layout
 * override on the axis bounds, then the shape format, then the text body. The direct path makes
 * the axis visible itself, while the deferred path runs only for an axis that is already visible.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.chartdata.ChartLayout;
import com.belvovio.editor.internal.markup.elements.ChartText;
import com.belvovio.editor.internal.markup.elements.DataLabelProperties;
import com.belvovio.editor.internal.c.a.s.internal.chartdata.ShapeProperties;
import com.belvovio.editor.internal.c.a.s.internal.chartdata.TextProperties;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;

class DisplayUnitsHelper
{
	/**
	 * A null label leaves the axis untouched, including its visibility. Any non-null label makes
	 * the axis visible before its parts are applied.
	 */
	public static void apply(ChartAxisShape axis, DataLabelProperties dispUnitsLbl, PresentationContext context)
	{
		if (dispUnitsLbl == null)
			return;

		axis.setVisible(true);
		ShapeFormatUtil.pickOverrideLayout(axis.getBounds(), dispUnitsLbl.getLayout());
		FormatApplier.applyFormat(axis.getFormat(), dispUnitsLbl.getShapeProperties(), context);
		TextBodyWriter.applyTextElement(axis, dispUnitsLbl.getText(), dispUnitsLbl.getTextProperties(), context);
	}

	/**
	 * The label delegate is invoked once, and only after the visibility check, so a hidden axis
	 * never evaluates it. Each add* call on the label runs only when the receiving helper invokes
	 * the matching delegate.
	 */
	public static void applyDeferred(ChartAxisShape axisShape, NoArgDelegate<DataLabelProperties> dispUnitsLbl, PptxMediaContext descriptionContext)
	{
		if (!axisShape.isVisible())
			return;

		// Held in a final local so that the four anonymous delegates below all read the same label
		// instance.
		final DataLabelProperties labelData = dispUnitsLbl.invoke();
		// Each delegate id combines the label instance identity with the element it adds.
		ShapeFormatUtil.pickOverrideLayout(axisShape.getBounds(), new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(labelData)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsLblElementData.AddLayout()";
			}

			public ChartLayout evaluateLayout()
			{
				return labelData.addLayout();
			}

			@Override
			public Object invoke()
			{
				return evaluateLayout();
			}
		});
		FormatApplier.applyFormat(axisShape.getFormat(), new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(labelData)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsLblElementData.AddSpPr()";
			}

			public ShapeProperties evaluateShapeProperties()
			{
				return labelData.addShapeProperties();
			}

			@Override
			public Object invoke()
			{
				return evaluateShapeProperties();
			}
		}, descriptionContext, axisShape, false);
		// Text and text properties are passed as two separate delegates, each with its own id
		// suffix.
		TextBodyWriter.applyTextElement(axisShape, new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(labelData)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsLblElementData.AddTx()";
			}

			public ChartText evaluateText()
			{
				return labelData.addText();
			}

			@Override
			public Object invoke()
			{
				return evaluateText();
			}
		}, new NoArgDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(labelData)
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsLblElementData.AddTxPr()";
			}

			public TextProperties evaluateTextProperties()
			{
				return labelData.addTextProperties();
			}

			@Override
			public Object invoke()
			{
				return evaluateTextProperties();
			}
		}, descriptionContext);
	}
}
