/*
 * Holds one chart series, either parsed from XML or built in code, and writes it back out. The
 * reader constructor walks the series element's children in a manual read loop. It stores single
 * children in fields and appends repeatable dPt, trendline and errBars children to lists. Builder
 * methods add parts afterwards: each single part can be created once and throws if it already
 * exists, while list parts can be added any number of times. writeElement emits everything under
 * the c prefix in a fixed order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Chart series with data points, data labels, trendlines and error bars.
 */
public class ChartSeries5 extends ChartElementBase implements ElementVisitor, ChartSeriesFactory
{
    /**
     * The no-argument constructor creates index and order. The reader constructor sets them only
     * when it reads idx and order children. writeElement writes both without a null check.
     */
    private IntegerValue2 index;
    private IntegerValue2 order;
    private SeriesText text;
    private ShapeProperties6 shapeProps;
    private FallbackElement pictureOptions;
    /**
     * Every constructor creates the three lists before anything else, and nothing reassigns them,
     * so they are never null. The other child fields stay null until they are read or added.
     */
    private List<ChartDataPoint> dataPoints;
    private DataLabels2 dataLabels;
    private List<Trendline> trendlines;
    private List<ErrorBars> errorBars;
    private AxisDataSource categories;
    private ChartDataSource values;
    private ExtensionList2 extensions;

    private static final NameIndex childNames = new NameIndex(
        "idx", "order", "tx", "spPr", "pictureOptions", "dPt", "dLbls",
        "trendline", "errBars", "cat", "val", "extLst"
    );

    /*=================================== Constructors ====================================*/

    /**
     * Initializes an object using an XML reader.
     */
    
    public ChartSeries5(XmlReader2 reader)
    {
        // Lists are created before the empty-element check, so an empty series still has empty,
        // usable lists.
        initLists();

        // A self-closing series element has no children. Parsing stops here with every
        // single-valued field still null, including index and order.
        if (reader.isEmptyElement())
        {
            return;
        }

        // elements
        String elementName = reader.getName();
        // Setting skipRead to 1 marks a pass after which the loop test must not call
        // reader.read(), so the node the reader is on is examined as it stands.
        int skipRead = 0;
        // Because && binds tighter than ||, a new node is read unless skipRead is nonzero and the
        // reader is not at end of file. When read() returns false, the loop ends.
        while ((skipRead != 0) && !reader.isEof() || reader.read())
        {
            // Cleared at once, so a skip requested in one pass affects only the next loop test.
            skipRead = 0;

            // node type 1 is an element start, 15 an element end
            if (reader.getNodeType() == 1)
            {
                String localName = reader.getName();

                switch (childNames.indexOf(localName))
                {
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
                        shapeProps = new ShapeProperties6(reader);
                        break;

                    case 4:
                        pictureOptions = new FallbackElement(reader);
                        // Only pictureOptions and unrecognised children request a skip. The other
                        // cases leave skipRead at 0, so the next pass calls reader.read().
                        skipRead = 1;
                        break;

                    case 5:
                        ChartDataPoint dataPoint = new ChartDataPoint(reader);
                        // Each dPt child adds a new data point. Unlike the single-valued fields,
                        // repeats accumulate instead of replacing each other.
                        dataPoints.addItem(dataPoint);
                        break;

                    case 6:
                        dataLabels = new DataLabels2(reader);
                        break;

                    case 7:
                        Trendline trendline = new Trendline(reader);
                        trendlines.addItem(trendline);
                        break;

                    case 8:
                        ErrorBars errorBar = new ErrorBars(reader);
                        errorBars.addItem(errorBar);
                        break;

                    case 9:
                        categories = new AxisDataSource(reader);
                        break;

                    case 10:
                        values = new ChartDataSource(reader);
                        break;

                    case 11:
                        extensions = new ExtensionList2(reader);
                        break;

                    default:
                        // Children not found in childNames go to reader.skip() and are not stored.
                        reader.skip();
                        skipRead = 1;
                        break;
                }
            }
            else if ((reader.getNodeType() == 15)
                && StringHelper.areEqual(reader.getName(), elementName))
            {
                // Only an end node with the same name as the series element stops the loop. Other
                // end nodes fall through and reading continues.
                break;
            }
        }
    }

    /**
     * Initializes a new empty object.
     */
    public ChartSeries5()
    {
        // Unlike the reader constructor, this one gives index and order default values, so
        // writeElement can write them right away.
        initLists();
        index = new IntegerValue2();
        order = new IntegerValue2();
    }

    private void initLists()
    {
        dataPoints = new List<ChartDataPoint>();
        trendlines = new List<Trendline>();
        errorBars = new List<ErrorBars>();
    }

    /*================================== Public methods ===================================*/

    /**
     * Writes the element to the writer.
     *
     * @param prefix Namespace prefix.
     * @param writer Destination writer.
     * @param name   Element name.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        // tag name
        writer.writeAttributeValue(prefix, name, null);
        // elements
        index.writeElement("c", writer, "idx");
        // idx and order come first and are always output. The rest follow in the fixed order tx,
        // spPr, pictureOptions, dPt, dLbls, trendline, errBars, cat, val, extLst, whatever order
        // they were read or added in.
        order.writeElement("c", writer, "order");

        if (text != null)
        {
            text.writeElement("c", writer, "tx");
        }
        if (shapeProps != null)
        {
            shapeProps.writeElement("c", writer, "spPr");
        }
        if (pictureOptions != null)
        {
            pictureOptions.writeElement("c", writer, "pictureOptions");
        }
        // the list iterators may hold resources and are disposed after use
        Iterator iterator = dataPoints.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((ChartDataPoint) iterator.next()).writeElement("c", writer, "dPt");
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        if (dataLabels != null)
        {
            dataLabels.writeElement("c", writer, "dLbls");
        }
        Iterator iterator1 = trendlines.iterator();
        try
        {
            while (iterator1.hasNext())
            {
                ((Trendline) iterator1.next()).writeElement("c", writer, "trendline");
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator1, IDisposable.class))
            {
                ((IDisposable) iterator1).dispose();
            }
        }
        Iterator iterator2 = errorBars.iterator();
        try
        {
            while (iterator2.hasNext())
            {
                ((ErrorBars) iterator2.next()).writeElement("c", writer, "errBars");
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator2, IDisposable.class))
            {
                ((IDisposable) iterator2).dispose();
            }
        }
        if (categories != null)
        {
            categories.writeElement("c", writer, "cat");
        }
        if (values != null)
        {
            values.writeElement("c", writer, "val");
        }
        if (extensions != null)
        {
            extensions.writeElement("c", writer, "extLst");
        }

        // end tag
        writer.writeEndElement();
    }

    @Override
    
    public SeriesText getSecondaryFormat()
    {
        // The single-valued builders share this pattern: throw if the part already exists, whether
        // it was read or created earlier; otherwise create an empty one, store it and return it
        // for the caller to fill in.
        if (text != null)
        {
            throw new Exception("Only one <tx> element can be added.");
        }
        text = new SeriesText();
        return text;
    }

    @Override
    
    public ShapeProperties6 getSecondaryTitle()
    {
        if (shapeProps != null)
        {
            throw new Exception("Only one <spPr> element can be added.");
        }
        shapeProps = new ShapeProperties6();
        return shapeProps;
    }

    @Override
    public final void visit(XmlDocumentWrapper root)
    {
        // The cast throws ClassCastException when root is not a FallbackElement. A null root
        // passes the cast and clears pictureOptions.
        pictureOptions = (FallbackElement) root;
    }

    @Override
    
    public ChartDataPoint getSeries()
    {
        // List builders never throw: each call adds one more empty data point and returns it.
        ChartDataPoint dataPoint = new ChartDataPoint();
        dataPoints.addItem(dataPoint);
        return dataPoint;
    }

    @Override
    
    public DataLabels2 getTrendline()
    {
        // Stores a new DataLabels2 in dataLabels. This throws if a dLbls child was read or an
        // earlier call already created one.
        if (dataLabels != null)
        {
            throw new Exception("Only one <dLbls> element can be added.");
        }
        dataLabels = new DataLabels2();
        return dataLabels;
    }

    @Override
    
    public Trendline getPoint()
    {
        // Adds one empty trendline per call, with no limit.
        Trendline trendline = new Trendline();
        trendlines.addItem(trendline);
        return trendline;
    }

    @Override
    
    public ErrorBars getShape()
    {
        ErrorBars errorBar = new ErrorBars();
        errorBars.addItem(errorBar);
        return errorBar;
    }

    @Override
    public final AxisDataSource newCategories()
    {
        // Throws if a cat child was read or an earlier call already created the category source.
        if (categories != null)
        {
            throw new Exception("Only one <cat> element can be added.");
        }
        categories = new AxisDataSource();
        return categories;
    }

    @Override
    public final ChartDataSource newValues()
    {
        if (values != null)
        {
            throw new Exception("Only one <val> element can be added.");
        }
        values = new ChartDataSource();
        return values;
    }

    @Override
    
    public ItemGroup getSecondaryLayout()
    {
        // Throws if extensions is already set, whether by an extLst child, an earlier call or
        // setLayout.
        if (extensions != null)
        {
            throw new Exception("Only one <extLst> element can be added.");
        }
        extensions = new ExtensionList2();
        return extensions;
    }

    @Override
    public void setLayout(ItemGroup extensionList)
    {
        // Replaces any existing extensions without the one-only check. The cast throws
        // ClassCastException for an ItemGroup that is not an ExtensionList2, and null clears the
        // part.
        extensions = (ExtensionList2) extensionList;
    }

    @Override
    
    public IntegerValue2 getPrimaryAxis()
    {
        return index;
    }

    @Override
    
    public IntegerValue2 getSecondaryAxis()
    {
        return order;
    }

    @Override
    
    public SeriesText getPrimaryFormat()
    {
        return text;
    }

    @Override
    
    public ShapeProperties6 getPrimaryTitle()
    {
        return shapeProps;
    }

    @Override
    
    public FallbackElement getDataPoints()
    {
        return pictureOptions;
    }

    @Override
    public ChartDataPoint[] getSeriesArray()
    {
        // Both constructors create the lists, so the three array accessors can be called on any
        // instance.
        return dataPoints.toArray(new ChartDataPoint[0]);
    }

    @Override
    
    public DataLabels2 getErrorBars()
    {
        return dataLabels;
    }

    @Override
    public Trendline[] getPointArray()
    {
        return trendlines.toArray(new Trendline[0]);
    }

    @Override
    public ErrorBars[] getMarkerArray()
    {
        return errorBars.toArray(new ErrorBars[0]);
    }

    @Override
    
    public AxisDataSource getTitleFormat()
    {
        return categories;
    }

    @Override
    
    public ChartDataSource getTitleLayout()
    {
        return values;
    }

    @Override
    
    public ItemGroup getPrimaryLayout()
    {
        return extensions;
    }
}
