/*
 * Holds the children of a chart-extension space element: they are read from XML in the reader
 * constructor, built in code through the no-argument constructor and the add and set methods, and
 * written back by writeElement. Parsing sends each child, by local name, into one field through
 * the attributeNames index. Writing emits the namespace declarations the writer lacks, then the
 * children in the same fixed order as that index. chartData and chart are always written; the
 * others only when non-null.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartExSpace extends TextElementBase
{
	private ChartExternalData chartData;
	private ChartContainer chart;
	private ShapeProperties6 shapeProperties;
	private TextBody textProperties;
	private ColorScheme2 colorMapOverride;
	private ChartDataList formatOverrides;
	private PrintLayout printSettings;
	private ExtensionList5 extensionList;

	/**
	 * Position in this table is the case number in the reader constructor's switch, so inserting
	 * or reordering names shifts every case below it.
	 */
	private static final NameIndex attributeNames = new NameIndex(
		"chartData",
		"chart",
		"spPr",
		"txPr",
		"clrMapOvr",
		"fmtOvrs",
		"printSettings",
		"extLst");

	public ChartExSpace(final XmlReader2 reader)
	{
		// Each child whose local name matches the table is parsed into its field and reported as
		// handled; any other name makes accept return false and is left to readChildren. A
		// repeated child replaces the one read earlier.
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				switch (attributeNames.indexOf(reader.getLocalName())) {
					case 0: // chartData
						chartData = new ChartExternalData(reader);
						break;
					case 1: // chart
						chart = new ChartContainer(reader);
						break;
					case 2: // spPr
						shapeProperties = new ShapeProperties6(reader);
						break;
					case 3: // txPr
						textProperties = new TextBody(reader);
						break;
					case 4: // clrMapOvr
						colorMapOverride = new ColorScheme2(reader);
						break;
					case 5: // fmtOvrs
						formatOverrides = new ChartDataList(reader);
						break;
					case 6: // printSettings
						printSettings = new PrintLayout(reader);
						break;
					case 7: // extLst
						extensionList = new ExtensionList5(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	/**
	 * Creates only the two children that writeElement writes without a null check; the rest stay
	 * null and are skipped on output until added or set.
	 */
	public ChartExSpace()
	{
		this.chartData = new ChartExternalData();
		this.chart = new ChartContainer();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		// Opens the element under the fixed cx prefix and its namespace, ignoring the prefix
		// argument; the writeEndElement at the end closes it.
		writer.writeAttributeValue("cx", localName, "http://schemas.microsoft.com/office/drawing/2014/chartex");

		// Each namespace is declared only when resolveUri returns null for it, which avoids a
		// second declaration of a namespace the writer already resolves.
		if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
			writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

		if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
			writer.writeNamespacedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");

		if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/math") == null)
			writer.writeNamespacedAttribute("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");

		if (writer.resolveUri("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null)
			writer.writeNamespacedAttribute("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");

		if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null)
			writer.writeNamespacedAttribute("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");

		if (writer.resolveUri("http://schemas.microsoft.com/office/drawing/2010/main") == null)
			writer.writeNamespacedAttribute("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");

		if (writer.resolveUri("http://www.w3.org/2001/XMLSchema") == null)
			writer.writeNamespacedAttribute("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");

		// chartData and chart must be non-null here; the no-argument constructor ensures that,
		// while a parsed instance has them only if the input held both children.
		this.chartData.writeElement("cx", writer, "chartData");
		this.chart.writeElement("cx", writer, "chart");
		// Optional children follow in the order of the attributeNames table, each written only
		// when present.
		if (this.shapeProperties != null)
			this.shapeProperties.writeElement("cx", writer, "spPr");
		if (this.textProperties != null)
			this.textProperties.writeElement("cx", writer, "txPr");
		if (this.colorMapOverride != null)
			this.colorMapOverride.writeElement("cx", writer, "clrMapOvr");

		if (this.formatOverrides != null)
			this.formatOverrides.writeElement("cx", writer, "fmtOvrs");

		if (this.printSettings != null)
			this.printSettings.writeElement("cx", writer, "printSettings");
		if (this.extensionList != null)
			this.extensionList.writeElement("cx", writer, "extLst");

		writer.writeEndElement();
	}

	/**
	 * Creates the shape properties on the first call and throws on any later call, so callers
	 * should check getShapeProperties before adding.
	 */
	public final ShapeProperties6 addShapeProperties()
	{
		if (shapeProperties != null)
			throw new Exception("Only one <spPr> element can be added.");

		shapeProperties = new ShapeProperties6();
		return shapeProperties;
	}

	/**
	 * Passing null drops the fmtOvrs child from output, since writeElement skips null children.
	 */
	public final void setFormatOverrides(ChartDataList formatOverrides)
	{
		this.formatOverrides = formatOverrides;
	}

	/**
	 * Passing null likewise drops extLst from output.
	 */
	public final void setExtensionList(ExtensionList5 extensionList)
	{
		this.extensionList = extensionList;
	}

	public final ChartExternalData getChartData()
	{
		return chartData;
	}

	public final ChartContainer getChart()
	{
		return chart;
	}

	public final ShapeProperties6 getShapeProperties()
	{
		return shapeProperties;
	}

	public final ChartDataList getFormatOverrides()
	{
		return formatOverrides;
	}

	public final ColorScheme2 getColorMapOverride()
	{
		return colorMapOverride;
	}

	public final ExtensionList5 getExtensionList()
	{
		return extensionList;
	}
}
