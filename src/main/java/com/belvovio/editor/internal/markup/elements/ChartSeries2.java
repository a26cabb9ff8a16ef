/*
 * Holds one chart series element, built either from XML children or empty, and writes it back as a
 * tree of c-prefixed elements. The reader constructor dispatches each child by its local name. A
 * child goes either into a single-valued field or into one of three lists: data points, trendlines
 * and error bars. The interface overrides either create one part and return it, or return a part
 * that is already held. Each single-valued part can be created once, and a second create call
 * throws; each list grows by one item per call. writeElement emits the children in a fixed order,
 * whatever order they were read or added in.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * The part that each override below reads or creates is given by its body and its doc comment, not
 * by the interface method's name.
 */
public class ChartSeries2 extends ChartElementBase implements ShapeHolder, ElementFactory, PropertiesHolder
{
	/**
	 * writeElement writes this field and order without a null test, so both must be set before
	 * writing. The no-argument constructor creates both, while the reader constructor sets them
	 * only when idx and order children appear.
	 */
	private IntegerValue2 index;
	private IntegerValue2 order;
	private SeriesText text;
	private ShapeProperties6 shapeProperties;
	private ChartMarker marker;
	/**
	 * Holds the repeating dPt children in the order they were read or added, and that is also the
	 * order they are written in.
	 */
	private List<ChartDataPoint> dataPoints;
	private DataLabels2 dataLabels;
	private List<Trendline> trendlines;
	private List<ErrorBars> errorBars;
	private AxisDataSource xValues;
	private ChartDataSource yValues;
	private VaryColors smooth;
	private ExtensionList2 extensionList;
	/**
	 * A name's position in this list is its case number in the constructor's switch, for example
	 * idx is 0 and extLst is 12. Inserting or reordering a name shifts every later case, and any
	 * other index falls to the default branch.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("idx", "order", "tx", "spPr", "marker", "dPt", "dLbls", "trendline", "errBars", "xVal", "yVal", "smooth", "extLst");

	/**
	 * Initializes a new instance of the {@link ChartSeries2}.
	 * @param reader The reader.
	 */
	public ChartSeries2(XmlReader2 reader)
	{
		// The lists must exist before readChildren runs, because the dPt, trendline and errBars
		// cases add to them.
		initializeLists();
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				// The switch keys on the reader's current local name. A later duplicate of a
				// single-valued child such as tx replaces the earlier value, while dPt, trendline
				// and errBars append another item.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
					{
						index = new IntegerValue2(reader);
						break;
					}
					case 1:
					{
						order = new IntegerValue2(reader);
						break;
					}
					case 2:
					{
						text = new SeriesText(reader);
						break;
					}
					case 3:
					{
						shapeProperties = new ShapeProperties6(reader);
						break;
					}
					case 4:
					{
						marker = new ChartMarker(reader);
						break;
					}
					case 5:
					{
						ChartDataPoint dataPoint = new ChartDataPoint(reader);
						dataPoints.addItem(dataPoint);
						break;
					}
					case 6:
					{
						dataLabels = new DataLabels2(reader);
						break;
					}
					case 7:
					{
						Trendline trendline = new Trendline(reader);
						trendlines.addItem(trendline);
						break;
					}
					case 8:
					{
						ErrorBars errorBar = new ErrorBars(reader);
						errorBars.addItem(errorBar);
						break;
					}
					case 9:
					{
						xValues = new AxisDataSource(reader);
						break;
					}
					case 10:
					{
						yValues = new ChartDataSource(reader);
						break;
					}
					case 11:
					{
						smooth = new VaryColors(reader);
						break;
					}
					case 12:
					{
						extensionList = new ExtensionList2(reader);
						break;
					}
					default:
						// An unknown name returns false, which tells readChildren that this series
						// did not handle the child.
						return false;
				}
				return true;
			}
		});
	}
	
	/**
	 * Builds an empty series for writing. Only idx and order exist, every optional part is null
	 * and the lists are empty, so each single-part create method below can be called once.
	 */
	public ChartSeries2()
	{
		initializeLists();
		index = new IntegerValue2();
		order = new IntegerValue2();
	}
	
	private void initializeLists()
	{
		dataPoints = new List<ChartDataPoint>();
		trendlines = new List<Trendline>();
		errorBars = new List<ErrorBars>();
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String tagName)
	{
		// Opens the series element under the caller's prefix and tag name. Every child below is
		// written inside it with the c prefix until endElement closes it.
		writer.writeAttributeValue(prefix, tagName, null);
		index.writeElement("c", writer, "idx");
		order.writeElement("c", writer, "order");
		if (text != null)
		{
			text.writeElement("c", writer, "tx");
		}
		if (shapeProperties != null)
		{
			shapeProperties.writeElement("c", writer, "spPr");
		}
		if (marker != null)
		{
			marker.writeElement("c", writer, "marker");
		}
		// Data points go after marker and before dLbls, in list order, and an empty list writes
		// nothing.
		Iterator dataPointEnumerator = dataPoints.iterator();
		try
		{
			while (dataPointEnumerator.hasNext())
			{
				ChartDataPoint dataPoint = (ChartDataPoint)dataPointEnumerator.next();
				dataPoint.writeElement("c", writer, "dPt");
			}
		}
		finally
		{
			// The iterator is disposed only if it implements IDisposable, and this runs even when
			// a child write throws.
			if (TypeHelper.is(dataPointEnumerator, IDisposable.class))
			{
				((IDisposable)dataPointEnumerator).dispose();
			}
		}
		if (dataLabels != null)
		{
			dataLabels.writeElement("c", writer, "dLbls");
		}
		// Trendlines, then error bars, are written in list order, each with the same conditional
		// dispose.
		Iterator trendlinesEnumerator = trendlines.iterator();
		try
		{
			while (trendlinesEnumerator.hasNext())
			{
				Trendline trendline = (Trendline)trendlinesEnumerator.next();
				trendline.writeElement("c", writer, "trendline");
			}
		}
		finally
		{
			if (TypeHelper.is(trendlinesEnumerator, IDisposable.class))
			{
				((IDisposable)trendlinesEnumerator).dispose();
			}
		}
		Iterator errorBarEnumerator = errorBars.iterator();
		try
		{
			while (errorBarEnumerator.hasNext())
			{
				ErrorBars errorBar = (ErrorBars)errorBarEnumerator.next();
				errorBar.writeElement("c", writer, "errBars");
			}
		}
		finally
		{
			if (TypeHelper.is(errorBarEnumerator, IDisposable.class))
			{
				((IDisposable)errorBarEnumerator).dispose();
			}
		}
		// From here on, each optional part is written only when it is set, in the order xVal,
		// yVal, smooth, extLst.
		if (xValues != null)
		{
			xValues.writeElement("c", writer, "xVal");
		}
		if (yValues != null)
		{
			yValues.writeElement("c", writer, "yVal");
		}
		if (smooth != null)
		{
			smooth.writeElement("c", writer, "smooth");
		}
		if (extensionList != null)
		{
			extensionList.writeElement("c", writer, "extLst");
		}
		writer.endElement();
	}

	/**
	 * Creates the series text; only one may be added.
	 */
	@Override
	public SeriesText getSecondaryFormat()
	{
		// A part that is already set, whether read from XML or created earlier, makes this throw
		// rather than be replaced.
		if (text != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <tx> element can be added.");
		}
		text = new SeriesText();
		return text;
	}

	/**
	 * Creates the shape properties; only one may be added.
	 */
	@Override
	public ShapeProperties6 getSecondaryTitle()
	{
		if (shapeProperties != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <spPr> element can be added.");
		}
		shapeProperties = new ShapeProperties6();
		return shapeProperties;
	}

	/**
	 * Creates the marker; only one may be added.
	 */
	@Override
	public ChartMarker getDataLabels()
	{
		if (marker != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <marker> element can be added.");
		}
		marker = new ChartMarker();
		return marker;
	}

	/**
	 * Adds a new data point.
	 */
	@Override
	public ChartDataPoint getSeries()
	{
		// There is no limit: each call appends a new empty point and returns it for the caller to
		// fill.
		ChartDataPoint dataPoint = new ChartDataPoint();
		dataPoints.addItem(dataPoint);
		return dataPoint;
	}

	/**
	 * Creates the data labels; only one may be added.
	 */
	@Override
	public DataLabels2 getTrendline()
	{
		if (dataLabels != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <dLbls> element can be added.");
		}
		dataLabels = new DataLabels2();
		return dataLabels;
	}

	/**
	 * Adds a new trendline.
	 */
	@Override
	public Trendline getPoint()
	{
		// Appends a new trendline on each call; it is written after the data labels.
		Trendline trendline = new Trendline();
		trendlines.addItem(trendline);
		return trendline;
	}

	/**
	 * Adds new error bars.
	 */
	@Override
	public ErrorBars getShape()
	{
		ErrorBars errorBar = new ErrorBars();
		errorBars.addItem(errorBar);
		return errorBar;
	}

	/**
	 * Creates the x values; only one may be added.
	 */
	@Override
	public final AxisDataSource getProperties2()
	{
		// Throws if xVal was read or created before; otherwise the new source is kept and
		// returned.
		if (xValues != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <xVal> element can be added.");
		}
		xValues = new AxisDataSource();
		return xValues;
	}

	/**
	 * Creates the y values; only one may be added.
	 */
	@Override
	public final ChartDataSource create()
	{
		if (yValues != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <yVal> element can be added.");
		}
		yValues = new ChartDataSource();
		return yValues;
	}

	/**
	 * Creates the smooth setting; only one may be added.
	 */
	@Override
	public final VaryColors getProperties()
	{
		if (smooth != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <smooth> element can be added.");
		}
		smooth = new VaryColors();
		return smooth;
	}

	/**
	 * Creates the extension list; only one may be added.
	 */
	@Override
	public ItemGroup getSecondaryLayout()
	{
		if (extensionList != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <extLst> element can be added.");
		}
		extensionList = new ExtensionList2();
		return extensionList;
	}

	/**
	 * Sets the extension list.
	 * @param layout The extension list.
	 */
	@Override
	public void setLayout(ItemGroup layout)
	{
		// Casts to ExtensionList2, so any other ItemGroup type throws ClassCastException. Unlike
		// getSecondaryLayout, this replaces an existing list, and null clears it so that
		// writeElement omits extLst.
		extensionList = (ExtensionList2)layout;
	}

	/**
	 * Gets the series index.
	 */
	@Override
	public IntegerValue2 getPrimaryAxis()
	{
		return index;
	}

	/**
	 * Gets the series order.
	 */
	@Override
	public IntegerValue2 getSecondaryAxis()
	{
		return order;
	}

	/**
	 * Gets the series text; may be null
	 */
	@Override
	public SeriesText getPrimaryFormat()
	{
		return text;
	}

	/**
	 * Gets the shape properties; may be null
	 */
	@Override
	public ShapeProperties6 getPrimaryTitle()
	{
		return shapeProperties;
	}

	/**
	 * Gets the marker; may be null
	 */
	@Override
	public ChartMarker getAxisTitle()
	{
		return marker;
	}

	/**
	 * Gets the data points.
	 */
	@Override
	public ChartDataPoint[] getSeriesArray()
	{
		// Returns the points in list order; an empty list gives a zero-length array.
		return dataPoints.toArray(new ChartDataPoint[0]);
	}

	/**
	 * Gets the data labels; may be null
	 */
	@Override
	public DataLabels2 getErrorBars()
	{
		return dataLabels;
	}

	/**
	 * Gets the trendlines.
	 */
	@Override
	public Trendline[] getPointArray()
	{
		return trendlines.toArray(new Trendline[0]);
	}

	/**
	 * Gets the error bars.
	 */
	@Override
	public ErrorBars[] getMarkerArray()
	{
		return errorBars.toArray(new ErrorBars[0]);
	}

	/**
	 * Gets the x values; may be null
	 */
	@Override
	public AxisDataSource getLegendFormat()
	{
		return xValues;
	}

	/**
	 * Gets the y values; may be null
	 */
	@Override
	public ChartDataSource getLegendLayout()
	{
		return yValues;
	}

	/**
	 * Gets the smooth setting; may be null
	 */
	@Override
	public VaryColors getDataTable()
	{
		return smooth;
	}

	/**
	 * Gets the extension list; may be null
	 */
	@Override
	public ItemGroup getPrimaryLayout()
	{
		return extensionList;
	}
}
