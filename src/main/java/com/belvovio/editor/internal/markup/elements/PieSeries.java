package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Pie chart series. Children are written in a fixed sequence, and each factory method creates one
 * optional child and throws if it already exists.
 */
public class PieSeries extends ChartElementBase implements ChartSeriesFactory
{

	// ctor

    /** 
     Loads element from XML.
     
     @param reader The XmlReader2.
    */
	public PieSeries(XmlReader2 reader)
	{

		// The list must exist before reading, because each dPt child is appended to it.
		this.initDataPoints();

		this.readChildren(reader, new TextElementBase.NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 childReader)
			{
				// Repeated dPt children pile up in document order; any other repeated child
				// replaces the earlier one.
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
				{
					case 0: // idx
						idx = new IntegerValue2(reader);
						break;
					case 1: // order
						order = new IntegerValue2(reader);
						break;
					case 2: // tx
						text = new SeriesText(reader);
						break;
					case 3: // spPr
						shapeProperties = new ShapeProperties6(reader);
						break;
					case 4: // explosion
						explosion = new IntegerValue2(reader);
						break;
					case 5: // dPt
						final ChartDataPoint dataPoint = new ChartDataPoint(reader);
						dataPoints.addItem(dataPoint);
						break;
					case 6: // dLbls
						dataLabels = new DataLabels2(reader);
						break;
					case 7: // cat
						categories = new AxisDataSource(reader);
						break;
					case 8: // val
						values = new ChartDataSource(reader);
						break;
					case 9: // extLst
						extensionList = new ExtensionList2(reader);
						break;
					default:
						return false;
				}

				return true;
			}
		});

	}

	/** 
     Initializes an new instance of the class.
    */
	public PieSeries()
	{

		this.initDataPoints();
		// idx and order are always written, so a new series starts with both present.
		this.idx = new IntegerValue2();
		this.order = new IntegerValue2();

	}

	private void initDataPoints()
	{
		dataPoints = new List<ChartDataPoint>();
	}


    /** 
     Write this element data to XML.
     
     @param name The namespace prefix.
     @param writer The writer.
     @param xmlns The element local name.
    */
	@Override
	public void writeElement(String name, OoxmlUriWriter writer, String xmlns)
	{

		writer.writeAttributeValue(name, xmlns, null);
		// Order follows the series child sequence idx, order, tx, spPr, explosion, dPt, dLbls,
		// cat, val, extLst. Moving a write changes the element order in the output.
		this.idx.writeElement("c", writer, "idx");
		this.order.writeElement("c", writer, "order");
		if (this.text != null)
			this.text.writeElement("c", writer, "tx");

		if (this.shapeProperties != null)
			this.shapeProperties.writeElement("c", writer, "spPr");

		if (this.explosion != null)
			this.explosion.writeElement("c", writer, "explosion");

		Iterator iterator = dataPoints.iterator();
		try
		{
			while (iterator.hasNext())
				((ChartDataPoint) iterator.next()).writeElement("c", writer, "dPt");
		}
		finally
		{
			// release the iterator if it holds resources
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		if (this.dataLabels != null)
			this.dataLabels.writeElement("c", writer, "dLbls");

		if (this.categories != null)
			this.categories.writeElement("c", writer, "cat");

		if (this.values != null)
			this.values.writeElement("c", writer, "val");

		if (this.extensionList != null)
			this.extensionList.writeElement("c", writer, "extLst");

		writer.endElement();

	}

	/** 
     Creates a new tx element.
     
     @return The SeriesText.
    */
	@Override
	public SeriesText getSecondaryFormat()
	{
		// tx may appear once; a second call throws rather than dropping the existing one.
		if (this.text != null)
			throw new Exception("Only one <tx> element can be added.");

		this.text = new SeriesText();
		return this.text;
	}

	/** 
     Creates a new spPr element.
     
     @return The ShapeProperties6.
    */
	@Override
	public ShapeProperties6 getSecondaryTitle()
	{
		if (this.shapeProperties != null)
			throw new Exception("Only one <spPr> element can be added.");

		this.shapeProperties = new ShapeProperties6();
		return this.shapeProperties;
	}

	/** 
     Creates a new explosion element.
     
     @return The IntegerValue2.
    */
	@Override
	public IntegerValue2 getValueFormat()
	{
		if (this.explosion != null)
			throw new Exception("Only one <explosion> element can be added.");

		this.explosion = new IntegerValue2();
		return this.explosion;
	}

	/** 
     Creates a new data point element and adds it to the data points.
     
     @return The ChartDataPoint.
    */
	@Override
	public ChartDataPoint getSeries()
	{
		// Unlike the other factories this has no limit: each call appends a point, written after
		// explosion.
		ChartDataPoint element = new ChartDataPoint();
		this.dataPoints.addItem(element);
		return element;
	}

	/** 
     Creates new dLbls element.
     
     @return The DataLabels2.
    */
	@Override
	public DataLabels2 getTrendline()
	{
		if (this.dataLabels != null)
			throw new Exception("Only one <dLbls> element can be added.");

		this.dataLabels = new DataLabels2();
		return this.dataLabels;
	}

	/** 
     Creates new categories element.
     
     @return The new AxisDataSource.
    */
	@Override
	public final AxisDataSource newCategories()
	{
		if (this.categories != null)
			throw new Exception("Only one <cat> element can be added.");

		this.categories = new AxisDataSource();
		return this.categories;
	}

	/** 
     Creates new values element.
     
     @return The ChartDataSource.
    */
	@Override
	public final ChartDataSource newValues()
	{
		if (this.values != null)
			throw new Exception("Only one <val> element can be added.");

		this.values = new ChartDataSource();
		return this.values;
	}

	/** 
     Creates an extension list element.
     
     @return The ItemGroup.
    */
	@Override
	public ItemGroup getSecondaryLayout()
	{
		if (this.extensionList != null)
			throw new Exception("Only one <extLst> element can be added.");

		this.extensionList = new ExtensionList2();
		return this.extensionList;
	}

	/** 
     Sets the extension list.
     
     @param value The value.
    */
	@Override
	public void setLayout( ItemGroup value)
	{
		// The cast throws ClassCastException for any ItemGroup other than ExtensionList2; null
		// removes the extension list.
		this.extensionList = (ExtensionList2) value;
	}

	/**
	 * Gets the idx.
	 * 
	 * @return the idx
	 */
	@Override
	public IntegerValue2 getPrimaryAxis()
	{
		return idx;
	}

	/**
	 * Gets the order.
	 * 
	 * @return the order
	 */
	@Override
	public IntegerValue2 getSecondaryAxis()
	{
		return order;
	}

	/**
	 * Gets the texts.
	 * 
	 * @return the texts
	 */
	@Override
	public SeriesText getPrimaryFormat()
	{
		return text;
	}

	/**
	 * Gets the shape propr.
	 * 
	 * @return the shape propr
	 */
	@Override
	public ShapeProperties6 getPrimaryTitle()
	{
		return shapeProperties;
	}

	/**
	 * Gets the explosion.
	 * 
	 * @return the explosion
	 */
	@Override
	public IntegerValue2 getCategoryFormat()
	{
		return explosion;
	}

	/**
	 * Gets the data points.
	 * 
	 * @return the data points
	 */
	@Override
	public ChartDataPoint[] getSeriesArray()
	{
		// Data points come back in the order they were read or added.
		return dataPoints.toArray(new ChartDataPoint[0]);
	}

	/**
	 * Gets the data labels.
	 * 
	 * @return the data labels
	 */
	@Override
	public DataLabels2 getErrorBars()
	{
		return dataLabels;
	}

	/**
	 * Gets the categories.
	 * 
	 * @return the categories
	 */
	@Override
	public AxisDataSource getTitleFormat()
	{
		return categories;
	}

	/**
	 * Gets the values.
	 * 
	 * @return the values
	 */
	@Override
	public ChartDataSource getTitleLayout()
	{
		return values;
	}

	/**
	 * Gets the extension list.
	 * 
	 * @return the extension list
	 */
	@Override
	public ItemGroup getPrimaryLayout()
	{
		return extensionList;
	}

	// private

	/** 
     An required element; specifies the index of this series.
    */
	private IntegerValue2 idx;

	/** 
     An required element; specifies the order of this series.
    */
	private IntegerValue2 order;

	/** 
     A optional element; specifies the single series name of this series.
    */
	private SeriesText text;

	/** 
     A optional element; specifies the shape properties which shall be applied to this series.
    */
	private ShapeProperties6 shapeProperties;

	/** 
     A optional element; specifies the explosion of this series.
    */
	private IntegerValue2 explosion;

	/** 
     A optional element; specifies the data point properties of this series.
    */
	private List<ChartDataPoint> dataPoints;

	/** 
     A optional element; specifies the properties for a potential data-labeling object which shall be shown along one or more data points of this series.
    */
	private DataLabels2 dataLabels;

	/** 
     A optional element; specifies the source of the data for the category axis for this data-series.
    */
	private AxisDataSource categories;

	/** 
     A optional element; specifies the source of the data for the value axis for this data-series.
    */
	private ChartDataSource values;

	/** 
     A optional element; specifies the extensions pertaining this series.
    */
	private ExtensionList2 extensionList;

	private static final NameIndex ELEMENT_NAMES;

	static
	{

		// Each position is the switch case number used in the constructor.
		ELEMENT_NAMES = new NameIndex(
			"idx",
			"order",
			"tx",
			"spPr",
			"explosion",
			"dPt",
			"dLbls",
			"cat",
			"val",
			"extLst"
		);

	}

}
