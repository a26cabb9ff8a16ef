package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Represents a chart series with its index, order, text, shape properties, marker, data points, data labels,
 * categories, values and extension list.
 */
public class ChartSeries4 extends ChartElementBase implements ChartSeriesFactory
{
    private IntegerValue2 index;
    private IntegerValue2 order;
    private SeriesText text;
    private ShapeProperties6 shapeProperties;
    private ChartMarker marker;
    private List<ChartDataPoint> dataPoints;
    private DataLabels2 dataLabels;
    private AxisDataSource categories;
    private ChartDataSource values;
    private ExtensionList2 extensionList;

    /**
     * Each entry's position is the case number in the reader switch. These are unprefixed local
     * names, and writeElement writes them all under the c prefix.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("idx",
        "order",
        "tx",
        "spPr",
        "marker",
        "dPt",
        "dLbls",
        "cat",
        "val",
        "extLst");

    /**
     * Initializes a new instance of the {@link ChartSeries4} class.
     *
     * @param reader The XML reader to read from.
     */
    public ChartSeries4(final XmlReader2 reader)
    {
        super();
        // dataPoints must exist before readChildren appends dPt elements to it.
        resetDefaults();
        readChildren(reader, new TextElementBase.NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // Single-valued children replace any earlier one, so only the last is kept. Only
                // dPt accumulates.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        // If idx or order is absent from the input, the field stays null, because
                        // only the no-arg constructor creates them.
                        ChartSeries4.this.index = new IntegerValue2(reader);
                        break;
                    case 1:
                        ChartSeries4.this.order = new IntegerValue2(reader);
                        break;
                    case 2:
                        ChartSeries4.this.text = new SeriesText(reader);
                        break;
                    case 3:
                        ChartSeries4.this.shapeProperties = 
                        new ShapeProperties6(reader);
                        break;
                    case 4:
                        ChartSeries4.this.marker = new ChartMarker(reader);
                        break;
                    case 5:
                        ChartDataPoint item = new ChartDataPoint(reader);
                        ChartSeries4.this.dataPoints.addItem(item);
                        break;
                    case 6:
                        ChartSeries4.this.dataLabels = new DataLabels2(reader);
                        break;
                    case 7:
                        ChartSeries4.this.categories = 
                        new AxisDataSource(reader);
                        break;
                    case 8:
                        ChartSeries4.this.values = 
                        new ChartDataSource(reader);
                        break;
                    case 9:
                        ChartSeries4.this.extensionList = 
                        new ExtensionList2(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the {@link ChartSeries4} class.
     */
    public ChartSeries4()
    {
        super();
        this.resetDefaults();
        // Created here because writeElement writes idx and order without a null check.
        index = new IntegerValue2();
        order = new IntegerValue2();
    }

    private void resetDefaults()
    {
        dataPoints = new List<ChartDataPoint>();
    }

    /**
     * Writes the current element to the specified writer.
     *
     * @param prefix    The namespace prefix.
     * @param writer    The writer to write to.
     * @param localName The local name to write.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        // Opens the element. Every child below is written after it and before writeEndElement.
        writer.writeAttributeValue(prefix, localName, null);
        // The output order is fixed: idx, order, tx, spPr, marker, every dPt, dLbls, cat, val,
        // extLst. It does not depend on the order in which the children were read or created.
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
        // All data points are written after marker and before dLbls, in the order they were read
        // or added.
        Iterator<ChartDataPoint> iterator = dataPoints.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ChartDataPoint nextItem = iterator.next();
                nextItem.writeElement("c", writer, "dPt");
            }
        }
        finally
        {
            // Runs even when writing a data point throws, so a disposable iterator is always
            // released.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        if (dataLabels != null)
        {
            dataLabels.writeElement("c", writer, "dLbls");
        }
        if (categories != null)
        {
            categories.writeElement("c", writer, "cat");
        }
        if (values != null)
        {
            values.writeElement("c", writer, "val");
        }
        if (extensionList != null)
        {
            extensionList.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Creates the child &lt;tx&gt; element; throws if one already exists.
     *
     * @return The new series text.
     */
    @Override
    public SeriesText getSecondaryFormat()
    {
        // Each single-occurrence child can be created only once through these methods. A second
        // call throws rather than replacing it, and so does a first call when the element was
        // already read from XML.
        if (text != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <tx> element can be added.");
        }
        text = new SeriesText();
        return text;
    }

    /**
     * Creates the child &lt;spPr&gt; element; throws if one already exists.
     *
     * @return The new shape properties.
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
     * Creates the child &lt;marker&gt; element; throws if one already exists.
     *
     * @return The new marker.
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
     * Adds a new &lt;dPt&gt; element, a single data point within the series.
     *
     * @return The new data point.
     */
    @Override
    public ChartDataPoint getSeries()
    {
        // There is no limit here: each call appends a new data point after those already present.
        ChartDataPoint item = new ChartDataPoint();
        dataPoints.addItem(item);
        return item;
    }

    /**
     * Creates the child &lt;dLbls&gt; element; throws if one already exists.
     *
     * @return The new data labels.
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
     * Creates the child &lt;cat&gt; element, the data source for the categories of the series; throws if one already exists.
     *
     * @return The new categories data source.
     */
    @Override
    public final AxisDataSource newCategories()
    {
        if (categories != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <cat> element can be added.");
        }
        categories = new AxisDataSource();
        return categories;
    }

    /**
     * Creates the child &lt;val&gt; element, the data values of the series; throws if one already exists.
     *
     * @return The new values data source.
     */
    @Override
    public final ChartDataSource newValues()
    {
        if (values != null)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <val> element can be added.");
        }
        values = new ChartDataSource();
        return values;
    }

    /**
     * Creates the child &lt;extLst&gt; element; throws if one already exists.
     *
     * @return The new extension list.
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
     *
     * @param value The extension list to set.
     */
    @Override
    public void setLayout(ItemGroup value)
    {
        // There is no single-occurrence check here, so any existing list is replaced. A value that
        // is not an ExtensionList2 makes the cast throw ClassCastException; null clears the field,
        // and writeElement then skips extLst.
        extensionList = (ExtensionList2) value;
    }

    /**
     * Gets the index of the series.
     *
     * @return The &lt;idx&gt; value.
     */
    @Override
    public IntegerValue2 getPrimaryAxis()
    {
        // Getters return the stored objects themselves, so changes made through them appear in the
        // next writeElement.
        return index;
    }

    /**
     * Gets the order of the series.
     *
     * @return The &lt;order&gt; value.
     */
    @Override
    public IntegerValue2 getSecondaryAxis()
    {
        return order;
    }

    /**
     * Gets the series text.
     *
     * @return The &lt;tx&gt; element, or null.
     */
    @Override
    public SeriesText getPrimaryFormat()
    {
        return text;
    }

    /**
     * Gets the shape properties.
     *
     * @return The &lt;spPr&gt; element, or null.
     */
    @Override
    public ShapeProperties6 getPrimaryTitle()
    {
        return shapeProperties;
    }

    /**
     * Gets the marker.
     *
     * @return The &lt;marker&gt; element, or null.
     */
    @Override
    public ChartMarker getAxisTitle()
    {
        return marker;
    }

    /**
     * Gets the data points of the series.
     *
     * @return An array of the &lt;dPt&gt; elements.
     */
    @Override
    public ChartDataPoint[] getSeriesArray()
    {
        return dataPoints.toArray(new ChartDataPoint[0]);
    }

    /**
     * Gets the data labels.
     *
     * @return The &lt;dLbls&gt; element, or null.
     */
    @Override
    public DataLabels2 getErrorBars()
    {
        return dataLabels;
    }

    /**
     * Gets the categories of the series.
     *
     * @return The &lt;cat&gt; element, or null.
     */
    @Override
    public AxisDataSource getTitleFormat()
    {
        return categories;
    }

    /**
     * Gets the values of the series.
     *
     * @return The &lt;val&gt; element, or null.
     */
    @Override
    public ChartDataSource getTitleLayout()
    {
        return values;
    }

    /**
     * Gets the extension list.
     *
     * @return The &lt;extLst&gt; element, or null.
     */
    @Override
    public ItemGroup getPrimaryLayout()
    {
        return extensionList;
    }
}
