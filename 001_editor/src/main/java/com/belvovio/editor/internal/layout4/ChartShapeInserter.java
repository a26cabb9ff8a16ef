/*
 * Creates a floating chart shape and fills its chart from a bundled XML resource of chart
 * templates. createShape makes the shape and calls insertShape to read the template for the
 * requested chart type into a fresh chart. It then adjusts the model through
 * applyChartTypeSettings, positions and sizes the shape, and inserts it at the builder.
 * insertShape reads the resource through a converter backed by an empty placeholder document. It
 * hands every child of the template element named for the chart type to ChartReader.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.ResourceLoader;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class ChartShapeInserter implements ShapeFactory3
{
	@Override
	public final Shape createShape(int chartType, int relativeHorizontalPosition, double left, int relativeVerticalPosition, double top, double width, double height, int wrapType, DocumentBuilder builder) throws Exception {
		Shape shape = new Shape(builder.getDocument(), (byte) 0);
		ChartImpl chart = new ChartImpl();
		// Passes the target document's version on, so the template is read against a document
		// carrying the same version.
		this.insertShape(chart, chartType, builder.getDocument().getBuiltInDocumentProperties().getVersion());
		ChartModel2 model = chart.getChartModel();
		applyChartTypeSettings(chartType, model);
		// Besides the model flag set in applyChartTypeSettings, type 13 also marks the first
		// series. This assumes the bubble template yields at least one series.
		if (chartType == 13) {
			model.getSeries().get(0).setBubble3D(true);
		}

		shape.setChart(chart);
		shape.setRunAttributes(builder.getRunAttributes());
		shape.setRelativeHorizontalPosition(relativeHorizontalPosition);
		shape.setLeft(left);
		shape.setRelativeVerticalPosition(relativeVerticalPosition);
		shape.setTop(top);
		shape.setWrapType(wrapType);
		// A width or height of zero or less means "size from container." Both dimensions are then
		// replaced by filling a 0×0 size against the container, so width 300 with height 0 still
		// loses the 300.
		if (NumberUtil.lessOrEqual(width, 0.0) || NumberUtil.lessOrEqual(height, 0.0)) {
			ConvertOptions containerSize = NodeTypeChecker.getContainerSize(shape, builder.getCurrentParagraph());
			ConvertOptions size = new ConvertOptions(0.0, 0.0);
			size = NodeTypeChecker.applyFill(size, containerSize, 0.0);
			width = size.getWidth();
			height = size.getHeight();
		}

		shape.setWidthCore(width);
		shape.setHeightCore(height);
		builder.insertNode(shape);
		return shape;
	}

	/**
	 * The resource stream is closed on both the normal and the failing path, and a failure is
	 * rethrown unchanged.
	 */
	@Override
	public final void insertShape(ChartImpl chart, int chartType, int version) throws Exception {
		String name = "Aspose.Words.Resources.ChartTypes.xml";
		// The resource is looked up relative to the Document class.
		DataStream stream = ResourceLoader.openResource("Aspose.Words.Resources.ChartTypes.xml", Document.class);

		try {
			// Rewinds the stream so the loader always reads the resource from its start.
			stream.setPosition(0L);
			CssDocumentLoader loader = new CssDocumentLoader(stream, new ComplianceSettings());
			DocumentConverter converter = DocumentServices.createEmptyReader(createChartTemplate());
			// A negative version leaves the placeholder document's version as created.
			if (version >= 0) {
				Document document = (Document)converter.getDocument();
				document.getBuiltInDocumentProperties().setVersion(version);
			}

			converter.setReader(loader);
			// Several chart types share one template, for example 22, 23 and 24 all use lineChart.
			// Their differences come from applyChartTypeSettings. A type outside 0 to 34 keeps the
			// empty name, so no template matches and the chart stays unfilled.
			name = "";
			switch(chartType) {
			case 22:
				name = "lineChart";
				break;
			case 23:
				name = "lineChart";
				break;
			case 24:
				name = "lineChart";
				break;
			case 25:
				name = "line3DChart";
				break;
			case 0:
				name = "areaChart";
				break;
			case 1:
				name = "areaChart";
				break;
			case 2:
				name = "areaChart";
				break;
			case 3:
				name = "area3DChart";
				break;
			case 4:
				name = "area3DChart";
				break;
			case 5:
				name = "area3DChart";
				break;
			case 6:
				name = "barChart";
				break;
			case 7:
				name = "barChart";
				break;
			case 8:
				name = "barChart";
				break;
			case 9:
				name = "bar3DChart";
				break;
			case 10:
				name = "bar3DChart";
				break;
			case 11:
				name = "bar3DChart";
				break;
			case 12:
				name = "bubbleChart";
				break;
			case 13:
				name = "bubbleChart";
				break;
			case 14:
				name = "colChart";
				break;
			case 15:
				name = "colChart";
				break;
			case 16:
				name = "colChart";
				break;
			case 17:
				name = "col3DChart";
				break;
			case 18:
				name = "col3DClusteredChart";
				break;
			case 19:
				name = "col3DClusteredChart";
				break;
			case 20:
				name = "col3DClusteredChart";
				break;
			case 21:
				name = "doughnutChart";
				break;
			case 26:
				name = "pieChart";
				break;
			case 27:
				name = "pie3DChart";
				break;
			case 28:
				name = "ofPieChart";
				break;
			case 29:
				name = "ofPieChart";
				break;
			case 30:
				name = "radarChart";
				break;
			case 31:
				name = "scatterChart";
				break;
			case 32:
				name = "stockChart";
				break;
			case 33:
				name = "surfaceChart";
				break;
			case 34:
				name = "surface3DChart";
				break;
			default:
			}

			// Only direct children of chartTypes are examined. Each element with the matching name
			// has all its children read into the same chart.
			while(converter.getSpanBuilder().moveToNextChild("chartTypes")) {
				if (StringFormatter.areEqual(converter.getSpanBuilder().getLocalName(), name)) {
					while(converter.getSpanBuilder().moveToNextChild(name)) {
						ChartReader.read(converter, chart);
					}
				} else {
					// A non-matching template is skipped whole, so the scan never descends into
					// it.
					converter.getSpanBuilder().skip();
				}
			}
		} catch (Throwable e) {
			if (stream != null) {
				stream.close();
			}

			throw e;
		}

		if (stream != null) {
			stream.close();
		}

	}

	/**
	 * Gives chart types that share a template their distinguishing settings. For example, 23 and
	 * 24 set property 12 to 2 and 1, while 22 keeps the template. Types 7, 8, 15 and 16 also set
	 * property 17 to 100, 28 and 29 set property 28 to 0 and 1, and 13 sets bubble 3D on the
	 * model. Types not listed change nothing.
	 */
	private static void applyChartTypeSettings(int chartType, ChartModel2 model) {
		ChartProperties properties = model.getChartProperties();
		switch(chartType) {
		case 22:
			break;
		case 23:
			properties.setIntProperty12(2);
			break;
		case 24:
			properties.setIntProperty12(1);
			break;
		case 25:
		case 0:
		case 3:
		case 6:
		case 9:
		case 12:
		case 14:
		case 17:
		case 20:
		case 21:
		case 26:
		case 27:
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
			break;
		case 1:
			properties.setIntProperty12(2);
			break;
		case 2:
			properties.setIntProperty12(1);
			break;
		case 4:
			properties.setIntProperty12(2);
			break;
		case 5:
			properties.setIntProperty12(1);
			break;
		case 7:
			properties.setIntProperty12(2);
			properties.setProperty(17, 100);
			break;
		case 8:
			properties.setIntProperty12(1);
			properties.setProperty(17, 100);
			break;
		case 10:
			properties.setIntProperty12(2);
			break;
		case 11:
			properties.setIntProperty12(1);
			break;
		case 28:
			properties.setIntProperty28(0);
			break;
		case 29:
			properties.setIntProperty28(1);
			break;
		case 13:
			model.setBubble3D(true);
			break;
		case 15:
			properties.setIntProperty12(2);
			properties.setProperty(17, 100);
			break;
		case 16:
			properties.setIntProperty12(1);
			properties.setProperty(17, 100);
			break;
		case 18:
			properties.setIntProperty12(2);
			break;
		case 19:
			properties.setIntProperty12(1);
		}

	}

	/**
	 * Builds an in-memory part named document.xml holding a single empty document element. It is
	 * rewound to position 0 so the converter can read it from the start.
	 */
	private static EmbeddedFontPart createChartTemplate() throws Exception {
		EmbeddedFontPart part = new EmbeddedFontPart("document.xml", "test");
		part.setStream(new ByteStream2());
		MapUtil.writeText("<document />", part.getStream());
		part.getStream().setPosition(0L);
		return part;
	}
}
