/*
 * Moves chart title settings between a title object and a chart data label element. The overload
 * taking a presentation context applies the element's shape properties, text and extension list to
 * the title. The overload taking a media context fills the element from the title, handing
 * creation of shape and text properties to delegates, so those element parts are made only when
 * the callee invokes them.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ChartExDataLabelElement;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;
import com.belvovio.editor.internal.markup.elements.TextBody;

/**
 * Responsible for writing title properties.
 *
 */
class ChartTitleWriter2
{
	public static void applyTitle(IChartTitle title,
			final ChartExDataLabelElement element, final PresentationContext3 presentationContext)
	{
		// A missing element leaves the title unchanged.
		if (element == null)
		{
			return;
		}

		FormatApplier.applyFormat(title.getFormat(), element.getSpPr(), presentationContext);
		TextBodyWriter.applyElement(title, element.getTx(), element.getTxPr(), presentationContext);
		((ChartTitle)title).getDataLabelSettings().setLayoutInfo(element.getExtLst());
	}

	public static void applyTitle(IChartTitle title,
			final ChartExDataLabelElement element, final PptxMediaContext mediaContext)
	{
		final DataLabelSettings settings = ((ChartTitle)title).getDataLabelSettings();

		FormatApplier.applyFormatLazy(title.getFormat(), new NoArgDelegate()
		{
			@Override
			public String getDelegateId() {
				// The id pairs the element's identity hash with a fixed name, so each element gets
				// its own delegate id.
				return System.identityHashCode(element) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisTitleElementData.AddSpPr()";
			}
			public ShapeProperties6 getShapeProperties()
			{
				return element.createSpPr();
			}

			@Override
			public Object invoke()
			{
				return getShapeProperties();
			}
		}, mediaContext, null, false);

		ITextFrame textFrame = title.getTextFrameForOverriding();
		// The rich text body is requested from the element only when the overriding frame exists
		// and holds at least one paragraph.
		if (textFrame != null && textFrame.getParagraphs().getCount() != 0)
		{
			TextFrameConverter.readTextFrame(textFrame, (TextBody)element.createTx().getChoice("rich").getValue(), mediaContext);
		}

		ChartTextConverter.applyOverridableText(title.getTextFormat(), new NoArgDelegate()
		{
			@Override
			public String getDelegateId() {
				return System.identityHashCode(element) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisTitleElementData.AddTxPr()";
			}
			public TextBody getTextProperties()
			{
				return element.createTxPr();
			}

			@Override
			public Object invoke()
			{
				return getTextProperties();
			}
		}, mediaContext, title);

		// The title's layout info goes into the element's extension list last, replacing whatever
		// it held.
		element.setExtLst(settings.getLayoutInfo());
	}
}
