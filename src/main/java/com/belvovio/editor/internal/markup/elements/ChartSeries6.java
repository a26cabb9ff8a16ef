/*
 * Holds one chart series and moves it between XML and an object tree. The reading constructor
 * sends each child element, by name, to a field. Repeated dPt and trendline children are appended
 * to lists, while a repeated single child replaces the earlier one. writeElement then emits the
 * fields back in one fixed order under the c prefix, skipping null ones. The one-shot creator
 * methods build a series by hand, allowing each single-valued child only once, and the getters
 * expose what was read or built; both constructors call reset first so the two lists exist before
 * anything is appended.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Chart series element.
 */
public class ChartSeries6 extends ChartElementBase implements PropertiesHolder, ChartSeriesFactory {
	/**
	 * writeElement writes index and order without a null check, so the empty constructor creates
	 * both; the reading constructor sets them only when idx or order children appear.
	 */
	private IntegerValue2 index;
	private IntegerValue2 order;
	private SeriesText text;
	private ShapeProperties6 shapeProperties;
	private ChartMarker marker;
	/**
	 * Holds every dPt child in the order added; reset creates it in both constructors and nothing
	 * sets it to null.
	 */
	private List<ChartDataPoint> dataPoints;
	private DataLabels2 dataLabels;
	private List<Trendline> trendlines;
	private ErrorBars errorBars;
	private AxisDataSource categories;
	private ChartDataSource values;	
	private VaryColors smooth;
	private ExtensionList2 extensionList;	
	
	/**
	 * A name's position in this table is the case number used by the reading switch, so reordering
	 * or inserting a name changes which field each child fills; every entry is a child element
	 * name, not an attribute.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[] {
		"idx",
		"order",
		"tx",
		"spPr",
		"marker",
		"dPt",
		"dLbls",
		"trendline",
		"errBars",
		"cat",
		"val",
		"smooth",
		"extLst",
	});

	/*
	 * Constructs the instance whle parsing the XML data.
	 */
	public ChartSeries6(final XmlReader2 reader) {
		reset();
		// The filter builds the matching child from the reader and returns true for a recognized
		// name, and false for any name outside the table.
		readChildren(reader, new TextElementBase.NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 child) {
				switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
					case 0:
						index = new IntegerValue2(reader);
						break;
                    case 1:
                    	order = new IntegerValue2(reader);
                    	break;
					case 2:
						text = new SeriesText(reader);
						break;
                    case 3:
                        shapeProperties = new ShapeProperties6(reader);
                        break;
                    case 4:
                        marker = new ChartMarker(reader);
                        break;
                    // Repeatable: each dPt appends one more data point rather than replacing the
                    // last, and trendline below works the same way.
                    case 5: {
                    	ChartDataPoint dataPoint = new ChartDataPoint(reader);
                        dataPoints.addItem(dataPoint);
                        break;
                    }
                    case 6:
                    	dataLabels = new DataLabels2(reader);
                    	break;
                    case 7: {
                    	Trendline trendline = new Trendline(reader);
                    	trendlines.addItem(trendline);
                    	break;
                    }
                    case 8:
                        errorBars = new ErrorBars(reader);
                        break;
                    case 9:
                    	categories = new AxisDataSource(reader);
                    	break;
                    case 10:
                    	values = new ChartDataSource(reader);
                    	break;
                    case 11:
                        smooth = new VaryColors(reader);
                        break;
                    case 12:
                        extensionList = new ExtensionList2(reader);
                        break;
					default:
						return false;
				}
				return true;
			}
        });
    }
	
	/*
	 * Constructs an empty instance.
	 */
	public ChartSeries6() {
        // reset runs first so the lists exist; idx and order get empty values because writeElement
        // writes them unconditionally, while every other child stays null until a creator method
        // sets it.
        reset();
        this.index = new IntegerValue2();
        this.order = new IntegerValue2();
    }

	private void reset() {
        this.dataPoints = new List<ChartDataPoint>();
        this.trendlines = new List<Trendline>();
	}
		
	/*
	 * Writes the data into a given XML stream.
	 */
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		// Starts the element under the caller's prefix and name, paired with writeEndElement at
		// the end; every child inside uses the fixed c prefix regardless of that argument.
		writer.writeAttributeValue(prefix, name, null);
		index.writeElement("c", writer, "idx");
		order.writeElement("c", writer, "order");
		if (text != null) text.writeElement("c", writer, "tx");
		if (shapeProperties != null) shapeProperties.writeElement("c", writer, "spPr");
		if (marker != null) marker.writeElement("c", writer, "marker");
		// Child order is fixed and follows the name table: data points come after marker and
		// before dLbls, trendlines after dLbls; moving a block changes the output order.
		Iterator<ChartDataPoint> dataPointIterator = dataPoints.iterator();
		try {
			while (dataPointIterator.hasNext()) dataPointIterator.next().writeElement("c", writer, "dPt");
		} finally {
			// release the iterator if it holds resources
			if (Operators.is(dataPointIterator, IDisposable.class)) ((IDisposable) dataPointIterator).dispose();
		}
		if (dataLabels != null) dataLabels.writeElement("c", writer, "dLbls");
		Iterator<Trendline> trendlineIterator = trendlines.iterator();
		try {
			while (trendlineIterator.hasNext()) trendlineIterator.next().writeElement("c", writer, "trendline");
		} finally {
			if (Operators.is(trendlineIterator, IDisposable.class)) ((IDisposable) trendlineIterator).dispose();
		}
		if (errorBars != null) errorBars.writeElement("c", writer, "errBars");
		if (categories != null) categories.writeElement("c", writer, "cat");
		if (values != null) values.writeElement("c", writer, "val");
		if (smooth != null) smooth.writeElement("c", writer, "smooth");
		if (extensionList != null) extensionList.writeElement("c", writer, "extLst");
		
		writer.writeEndElement();
	}

	/**
	 * Each single-valued creator follows this pattern: throw if the child already exists,
	 * otherwise create an empty one, store it and return it for the caller to fill in; here the
	 * child is the tx series text.
	 */
	@Override
	public SeriesText getSecondaryFormat() {
        if (text != null) throw new Exception("Only one <tx> element can be added.");
        text = new SeriesText();
		return text;
    }

	@Override
    public ShapeProperties6 getSecondaryTitle() {
        if (shapeProperties != null) throw new Exception("Only one <spPr> element can be added.");
        shapeProperties = new ShapeProperties6();
		return shapeProperties;
    }

	@Override
    public ChartMarker getDataLabels() {
        if (marker != null) throw new Exception("Only one <marker> element can be added.");
        marker = new ChartMarker();
		return marker;
    }

	/**
	 * Repeatable creators such as this one and getPoint never throw; each call appends a new empty
	 * item, so two calls give two dPt entries.
	 */
	@Override
    public ChartDataPoint getSeries() {
        ChartDataPoint dataPoint = new ChartDataPoint();
        dataPoints.addItem(dataPoint);
		return dataPoint;
    }

	@Override
    public DataLabels2 getTrendline() {
        if (dataLabels != null) throw new Exception("Only one <dLbls> element can be added.");
        dataLabels = new DataLabels2();
		return dataLabels;
    }

	@Override
    public Trendline getPoint() {
        Trendline trendline = new Trendline();
        trendlines.addItem(trendline);
		return trendline;
    }

	@Override
    public ErrorBars getShape() {
        if (errorBars != null) throw new Exception("Only one <errBars> element can be added.");
        errorBars = new ErrorBars();
		return errorBars;
    }

	@Override
    public final AxisDataSource newCategories() {
        if (categories != null) throw new Exception("Only one <cat> element can be added.");
        categories = new AxisDataSource();
		return categories;
    }

	@Override
    public final ChartDataSource newValues() {
    	if (values != null) throw new Exception("Only one <val> element can be added.");
        values = new ChartDataSource();
		return values;
    }

	@Override
    public final VaryColors getProperties() {
        if (smooth != null) throw new Exception("Only one <smooth> element can be added.");
        smooth = new VaryColors();
		return smooth;
    }

	@Override
	public ItemGroup getSecondaryLayout() {
        if (extensionList != null) throw new Exception("Only one <extLst> element can be added.");
        extensionList = new ExtensionList2();
		return extensionList;
	}
	
	/**
	 * Casts to ExtensionList2, so any other ItemGroup type throws ClassCastException; unlike
	 * getSecondaryLayout it replaces an existing list without a check.
	 */
	@Override
	public void setLayout(ItemGroup layout) {
		extensionList = (ExtensionList2)layout;
	}

	/**
	 * These getters only return fields; idx and order are null on an instance read from XML that
	 * lacked those children.
	 */
	@Override
	public IntegerValue2 getPrimaryAxis() {
		return index;
	}
	
	@Override
	public IntegerValue2 getSecondaryAxis() {
		return order;
	}
	
	@Override
	public SeriesText getPrimaryFormat() {
		return text;
	}

	@Override
	public ShapeProperties6 getPrimaryTitle() {
		return shapeProperties;
	}

	@Override
	public ChartMarker getAxisTitle() {
		return marker;
	}

	@Override
	public ChartDataPoint[] getSeriesArray() {
		return dataPoints.toArray(new ChartDataPoint[0]);
	}
	
	@Override
	public DataLabels2 getErrorBars() {
		return dataLabels;
	}
	
	@Override
	public Trendline[] getPointArray() {
		return trendlines.toArray(new Trendline[0]);
	}
	
	@Override
	public ErrorBars getMarker() {
		return errorBars;
	}
	
	@Override
	public AxisDataSource getTitleFormat() {
		return categories;
	}
	
	@Override
	public ChartDataSource getTitleLayout() {
		return values;
	}
	
	@Override
	public VaryColors getDataTable() {
		return smooth;
	}
	
	@Override
	public ItemGroup getPrimaryLayout() {
		return extensionList;
	}
}
