/*
 * Moves trendline settings between the chart model and its markup element in both directions.
 * applyTrendline reads an element into an ITrendline, and readTrendline writes an ITrendline back
 * into an element. Label sub-elements and the extension list are stored in the trendline's
 * TrendlineCustomData on read and written back from it, so they survive a round trip. Both methods
 * cast the ITrendline to Trendline to reach that data.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ChartText;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;
import com.belvovio.editor.internal.markup.elements.TextBody;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;

class TrendlineConverter {

	public static void applyTrendline(ITrendline trendline, final com.belvovio.editor.internal.markup.elements.Trendline element, PresentationContext3 context)
	{
		// A missing element leaves the trendline unchanged.
		if (element == null)
			return;

		TrendlineCustomData customData = ((Trendline)trendline).getCustomData();

		trendline.setTrendlineName(element.getName());
		FormatApplier.applyFormat(trendline.getFormat(), element.getShapeProperties(), context);
		trendline.setTrendlineType(element.getTrendlineType().getValue());

		// Optional values are copied only when present; absent ones leave the model's current
		// values.
		if (element.getOrder() != null)
			trendline.setOrder(element.getOrder().getValue());

		if (element.getPeriod() != null)
			trendline.setPeriod(element.getPeriod().getValue());

		if (element.getForward() != null)
			trendline.setForward(element.getForward().getValue());

		if (element.getBackward() != null)
			trendline.setBackward(element.getBackward().getValue());

		if (element.getIntercept() != null)
			trendline.setIntercept(element.getIntercept().getValue());

		if (element.getDispRSqr() != null)
			trendline.setDisplayRSquaredValue(element.getDispRSqr().getValue());

		if (element.getDispEq() != null)
			trendline.setDisplayEquation(element.getDispEq().getValue());

		// Label text goes through TextBodyWriter, and the raw label parts are stored for
		// readTrendline to restore.
		if (element.getTrendlineLabel() != null)
		{
			TextBodyWriter.applyTextElement(trendline,
				element.getTrendlineLabel().getChartText(),
				element.getTrendlineLabel().getTextBody(),
				context);

			customData.setTextElement(element.getTrendlineLabel().getTextElement());
			customData.setTextBodyElement(element.getTrendlineLabel().getTextBodyElement());
			customData.setFormatElement(element.getTrendlineLabel().getFormatElement());
			customData.setLayoutElement(element.getTrendlineLabel().getLayoutElement());
		}

		// Copied even when null, replacing any list stored earlier.
		customData.setExtensionList(element.getExtensionList());
	}

	public static void readTrendline(ITrendline trendline, final com.belvovio.editor.internal.markup.elements.Trendline element, DescriptionField descriptionContext) {
		// A null trendline writes nothing; otherwise element must not be null.
		if (trendline == null)
			return;

		TrendlineCustomData customData = ((Trendline)trendline).getCustomData();

		element.setName(trendline.getTrendlineName());
		// The format is written lazily: the delegate creates the shape-properties child only when
		// invoked. Its id combines the element's identity hash with fixed text, so each element
		// gets its own id.
		FormatApplier.applyFormatLazy(trendline.getFormat(), new NoArgDelegate()
		{
			@Override
			public String getDelegateId() {
				return System.identityHashCode(element) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.AddSpPr()";
			}

			public ShapeProperties6 getShapeProperties()
			{
				return element.addShapeProperties();
			}

			@Override
			public Object invoke() {
				return getShapeProperties();
			}
		}, descriptionContext, null, false);
		element.getTrendlineType().setValue(trendline.getTrendlineType());

		// Order is written only for type 4 and period only for type 3. Forward, backward and
		// intercept are written only when they are numbers, while both display flags are always
		// written.
		if (trendline.getTrendlineType() == 4)
			element.addOrder().setValue(trendline.getOrder());

		if (trendline.getTrendlineType() == 3)
			element.addPeriod().setValue(trendline.getPeriod());

		if (!DoubleUtils.isNaN(trendline.getForward()))
			element.addForward().setValue(trendline.getForward());

		if (!DoubleUtils.isNaN(trendline.getBackward()))
			element.addBackward().setValue(trendline.getBackward());

		if (!DoubleUtils.isNaN(trendline.getIntercept()))
			element.addIntercept().setValue(trendline.getIntercept());

		element.addDispRSqr().setValue(trendline.getDisplayRSquaredValue());
		element.addDispEq().setValue(trendline.getDisplayEquation());

		// A label element is added when there is override text with paragraphs, text formatting,
		// or any raw label part stored during reading.
		if ((trendline.getTextFrameForOverriding() != null && trendline.getTextFrameForOverriding().getParagraphs().getCount() != 0)
			|| ChartTextConverter.hasTextFormatting(trendline.getTextFormat())
			|| customData.getTextElement() != null
			|| customData.getLayoutElement() != null
			|| customData.getFormatElement() != null
			|| customData.getTextBodyElement() != null)
		{
			element.addTrendlineLabel();
			// Text and text-body children are again created only through the delegates, keyed by
			// the label element's identity.
			TextBodyWriter.applyDeferredElement(trendline,
				new NoArgDelegate()
				{
					@Override
					public String getDelegateId() {
						return System.identityHashCode(element.getTrendlineLabel()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineLblElementData.AddTx()";
					}

					public ChartText getChartText()
					{
						return element.getTrendlineLabel().addChartText();
					}

					@Override
					public Object invoke() {
						return getChartText();
					}
				},
				new NoArgDelegate()
				{
					@Override
					public String getDelegateId() {
						return System.identityHashCode(element.getTrendlineLabel()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineLblElementData.AddTxPr()";
					}

					public TextBody getTextBody()
					{
						return element.getTrendlineLabel().addTextBody();
					}

					@Override
					public Object invoke() {
						return getTextBody();
					}
				},
				descriptionContext);

			element.getTrendlineLabel().setTextElement(customData.getTextElement());
			element.getTrendlineLabel().setLayoutElement(customData.getLayoutElement());
			element.getTrendlineLabel().setFormatElement(customData.getFormatElement());
			element.getTrendlineLabel().setTextBodyElement(customData.getTextBodyElement());
		}

		element.setExtensionList(customData.getExtensionList());
	}

}
