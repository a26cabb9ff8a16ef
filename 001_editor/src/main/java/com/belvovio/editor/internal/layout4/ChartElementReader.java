/*
 * Each static method reads the element the converter's reader is on by looping over its children
 * with readNextChild until the element is exhausted, mapping each child's local name through a
 * keyword table to a case number. readDataPoint fills a ChartDataPoint's property keys, handing
 * marker children to readMarker and shape properties to ShapeReader; readErrorBars fills a
 * ChartErrorBars the same way. Children not in a table go to ShapeTags.handleUnexpectedTag. The
 * reader's position is shared, so each method must be called while the reader sits on the element
 * it reads.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Reads the elements that a chart series holds (data points, markers, error bars).
 */
final class ChartElementReader
{
	/**
	 * Table position is the case number in readDataPoint, which is not always the property key:
	 * invertIfNegative is case 1 but key 2.
	 */
	private static final KeywordTable dataPointNames = new KeywordTable("idx", "invertIfNegative", "marker", "bubble3D", "explosion", "spPr", "pictureOptions", "extLst");
	private static final KeywordTable markerNames = new KeywordTable("symbol", "size", "spPr");
	/**
	 * Position i is case i in readErrorBars; for example "val" at 6 sets the fixed value.
	 */
	private static final KeywordTable errorBarNames = new KeywordTable("errDir", "errBarType", "errValType", "noEndCap", "plus", "minus", "val", "spPr", "extLst");

	/**
	 * Only static methods, so no instances.
	 */
	private ChartElementReader()
	{
	}

	/**
	 * Reads one data point (dPt, or dataPt of an extended chart, whose index is an attribute).
	 * The children fill the point's property keys 0 to 7.
	 */
	static ChartDataPoint readDataPoint(DocumentConverter converter, ChartModel2 chart) throws Exception
	{
		OoxmlReader reader = converter.getSpanBuilder();
		ChartDataPoint point = new ChartDataPoint(chart);
		// Kept so the loop stops at this element's end; nested reads capture their own names.
		String elementName = reader.getLocalName();
		// In this namespace the index is an attribute (default 0); an idx child read later still
		// overwrites it.
		if (StringFormatter.areEqual(reader.getNamespaceURI(), NamespaceRegistry.lookupNamespace(28, false)))
			point.setIndex(reader.readIntAttribute("idx", 0));
		while (reader.readNextChild(elementName))
		{
			switch (dataPointNames.indexOf(reader.getLocalName()))
			{
				case 0:
					point.setIndex(reader.readIntValue());
					break;
				case 1:
					point.setInvertIfNegative(reader.readBoolValue());
					break;
				case 2:
				{
					// A fresh marker per element, stored as the point's own key 4, so isMarkerSet
					// turns true and nothing is taken over from the series marker.
					ChartMarker marker = new ChartMarker(chart);
					readMarker(converter, marker);
					point.getProperties().setProperty(4, marker);
					break;
				}
				case 3:
					point.setBubble3D(reader.readBoolValue());
					break;
				case 4:
					point.setExplosion(reader.readIntValue());
					break;
				case 5:
				{
					ShapeAppearanceImpl shapeProperties = new ShapeAppearanceImpl();
					ShapeReader.readShapeProperties(converter, shapeProperties);
					// Setting key 5 directly means getShapeProperties will not copy the inherited
					// properties over these.
					point.setShapeProperties(shapeProperties);
					break;
				}
				case 6:
					point.getProperties().setProperty(6, readPictureOptions(reader));
					break;
				case 7:
					point.getProperties().setProperty(7, ExtensionListReader.read(converter));
					break;
				default:
					// Covers any child outside dataPointNames, including names of another
					// namespace that share no entry.
					ShapeTags.handleUnexpectedTag(reader);
			}
		}
		return point;
	}

	/**
	 * Reads a marker: its symbol, size and shape properties (marker keys 0, 1 and 2). The size is
	 * stored as read, without the range check of setSize.
	 */
	static void readMarker(DocumentConverter converter, ChartMarker marker) throws Exception
	{
		OoxmlReader reader = converter.getSpanBuilder();
		String elementName = reader.getLocalName();
		while (reader.readNextChild(elementName))
		{
			switch (markerNames.indexOf(reader.getLocalName()))
			{
				case 0:
					marker.getProperties().setProperty(0, ChartEnumMappings.parseMarkerSymbol(reader.readAttribute("val", "")));
					break;
				case 1:
					// Raw write to key 1, so a size outside setSize's range is kept as read.
					marker.getProperties().setProperty(1, reader.readIntValue());
					break;
				case 2:
				{
					ShapeAppearanceImpl shapeProperties = new ShapeAppearanceImpl();
					ShapeReader.readShapeProperties(converter, shapeProperties);
					marker.getProperties().setProperty(2, shapeProperties);
					break;
				}
				default:
					ShapeTags.handleUnexpectedTag(reader);
			}
		}
	}

	/**
	 * Reads an errBars element.
	 */
	static ChartErrorBars readErrorBars(DocumentConverter converter) throws Exception
	{
		OoxmlReader reader = converter.getSpanBuilder();
		ChartErrorBars errorBars = new ChartErrorBars();
		String elementName = reader.getLocalName();
		while (reader.readNextChild(elementName))
		{
			switch (errorBarNames.indexOf(reader.getLocalName()))
			{
				case 0:
					errorBars.setDirection(ChartEnumMappings.parseErrorDirection(reader.readAttribute("val", "")));
					break;
				case 1:
					errorBars.setBarType(ChartEnumMappings.parseErrorBarType(reader.readAttribute("val", "")));
					break;
				case 2:
					errorBars.setValueType(ChartEnumMappings.parseErrorValueType(reader.readAttribute("val", "")));
					break;
				case 3:
					errorBars.setNoEndCap(reader.readBoolValue());
					break;
				case 4:
					// Fills the source of the custom plus holder; bind later reads it per point,
					// taking 0 where it is empty or NaN.
					readDataSource(converter, errorBars.getCustomPlus().getSource());
					break;
				case 5:
					readDataSource(converter, errorBars.getCustomMinus().getSource());
					break;
				case 6:
					// setValue also clears the bound series, so the next bind recomputes the bar
					// ends.
					errorBars.setValue(reader.readDoubleAttribute("val", 0));
					break;
				case 7:
				{
					ShapeAppearanceImpl shapeProperties = new ShapeAppearanceImpl();
					ShapeReader.readShapeProperties(converter, shapeProperties);
					errorBars.setShapeProperties(shapeProperties);
					break;
				}
				case 8:
					// Extensions are kept as read.
					errorBars.setExtensions(ExtensionListReader.read(converter));
					break;
				default:
					ShapeTags.handleUnexpectedTag(reader);
			}
		}
		return errorBars;
	}
}
