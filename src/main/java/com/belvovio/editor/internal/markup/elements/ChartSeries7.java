/*
 * Models one chart series element. The reader constructor walks the element's children and stores
 * each known kind in its own field; data points and trendlines are appended to lists and may
 * repeat. writeElement writes the children back under the "c" prefix in a fixed order, with idx
 * and order always written and every other child only when present. The creation methods add a
 * child in code: single-valued kinds throw if one already exists, while the data point and
 * trendline methods always append. The getters return the stored fields, or arrays built from the
 * two lists.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/// <summary>
/// Chart Serie
/// </summary>	
public class ChartSeries7 extends ChartElementBase implements ElementVisitor, XmlNodeProvider, ChartSeriesFactory {

    /**
     * Written unconditionally by writeElement, like order, so both must be non-null at write time;
     * the no-argument constructor sets both.
     */
    private IntegerValue2 index;

    private IntegerValue2 order;

    private SeriesText text;

    private ShapeProperties6 shapeProperties;

    private VaryColors invertIfNegative;

    private FallbackElement pictureOptions;

    /**
     * Repeatable dPt children, kept in the order they were read or added and written in that
     * order.
     */
    private List<ChartDataPoint> dataPoints;
    private DataLabels2 dataLabels;

    /**
     * Repeatable trendline children, handled the same way as dataPoints.
     */
    private List<Trendline> trendlines;
    private ErrorBars errorBars;

    private AxisDataSource categories;

    private ChartDataSource values;

    private ShapeTypeElement shape;

    private ExtensionList2 extensionList;

    /**
     * Each child kind's position here is the case number used in the constructor switch, e.g.
     * "dPt" is 6 and "extLst" is 13.
     */
    private static final NameIndex elementNames;
    static {
        elementNames = new NameIndex("idx", "order", "tx", "spPr", "invertIfNegative", "pictureOptions", "dPt", "dLbls",
                "trendline", "errBars", "cat", "val", "shape", "extLst");
    }

    public ChartSeries7(XmlReader2 reader) {
        // The lists are created first so every path leaves them non-null, including the early
        // return for an empty element.
        initLists();

        // A self-closing series has no end tag, so the loop below would never find its stop
        // condition inside this element.
        if (reader.isEmptyElement()) {
            return;
        }

        // The start tag's local name is kept so that only the matching end element stops the loop,
        // not the end tag of a nested child.
        String name = reader.getLocalName();
        // When this flag is set, a child parser has already moved the reader onto the next node.
        // The loop then skips its own read() unless at end of file, so that node is not stepped
        // over.
        boolean newNodeReaded = false;
        // node type 15 is an end element, 1 is an element
        while ((newNodeReaded && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), name))) {
            newNodeReaded = false;
            // Text, whitespace and other non-element nodes are passed over without action.
            if (reader.getNodeType() == 1) {
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        this.index = new IntegerValue2(reader);
                        break;
                    case 1:
                        this.order = new IntegerValue2(reader);
                        break;
                    case 2:
                        this.text = new SeriesText(reader);
                        break;
                    case 3:
                        this.shapeProperties = new ShapeProperties6(reader);
                        break;
                    case 4:
                        this.invertIfNegative = new VaryColors(reader);
                        break;
                    case 5:
                        this.pictureOptions = new FallbackElement(reader);
                        // FallbackElement leaves the reader on the following node, so the next
                        // iteration handles that node without reading again.
                        newNodeReaded = true;
                        break;
                    case 6:
                        ChartDataPoint dataPoint = new ChartDataPoint(reader);
                        // Unlike the single-valued kinds, repeated dPt elements accumulate instead
                        // of replacing each other.
                        this.dataPoints.addItem(dataPoint);
                        break;
                    case 7:
                        this.dataLabels = new DataLabels2(reader);
                        break;
                    case 8:
                        Trendline trendline = new Trendline(reader);
                        this.trendlines.addItem(trendline);
                        break;

                    case 9:
                        this.errorBars = new ErrorBars(reader);
                        break;

                    case 10:
                        this.categories = new AxisDataSource(reader);
                        break;

                    case 11:
                        this.values = new ChartDataSource(reader);
                        break;

                    case 12:
                        this.shape = new ShapeTypeElement(reader);
                        break;

                    case 13:
                        this.extensionList = new ExtensionList2(reader);
                        break;

                    default:
                        // Unknown children are skipped as a whole; skip() already advances past
                        // them, hence the flag.
                        reader.skip();
                        newNodeReaded = true;
                }
            }
        }
    }

    /**
     * A series built in code starts with empty idx and order values so that writeElement can
     * always write them; every other child stays null until added.
     */
    public ChartSeries7() {
        initLists();
        this.index = new IntegerValue2();
        this.order = new IntegerValue2();
    }

    private void initLists() {
        this.dataPoints = new List<ChartDataPoint>();
        this.trendlines = new List<Trendline>();
    }

    @Override
    public void writeElement(String nameSpace, OoxmlUriWriter writer, String name) {
        String elementName = "c";

        writer.writeAttributeValue(nameSpace, name, null);

        // idx and order come first and are written even when no other child is present.
        this.index.writeElement(elementName, writer, "idx");
        this.order.writeElement(elementName, writer, "order");
        if (this.text != null) {
            this.text.writeElement(elementName, writer, "tx");
        }
        if (this.shapeProperties != null) {
            this.shapeProperties.writeElement(elementName, writer, "spPr");
        }
        if (this.invertIfNegative != null) {
            this.invertIfNegative.writeElement(elementName, writer, "invertIfNegative");
        }
        if (this.pictureOptions != null) {
            this.pictureOptions.writeElement(elementName, writer, "pictureOptions");
        }
        // The finally block disposes the iterator if it implements IDisposable, even when writing
        // a data point throws.
        Iterator iterator = this.dataPoints.iterator();
        try {
            while (iterator.hasNext()) {
                ((ChartDataPoint) iterator.next()).writeElement(elementName, writer, "dPt");
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        if (this.dataLabels != null) {
            this.dataLabels.writeElement(elementName, writer, "dLbls");
        }
        // Trendlines are written after dLbls and before errBars, matching the read order of the
        // name table.
        Iterator trendlineIterator = this.trendlines.iterator();
        try {
            while (trendlineIterator.hasNext()) {
                ((Trendline) trendlineIterator.next()).writeElement(elementName, writer, "trendline");
            }
        } finally {
            if (TypeHelper.isInstanceOf(trendlineIterator, IDisposable.class)) {
                ((IDisposable) trendlineIterator).dispose();
            }
        }
        if (this.errorBars != null) {
            this.errorBars.writeElement(elementName, writer, "errBars");
        }
        if (this.categories != null) {
            this.categories.writeElement(elementName, writer, "cat");
        }
        if (this.values != null) {
            this.values.writeElement(elementName, writer, "val");
        }
        if (this.shape != null) {
            this.shape.writeElement(elementName, writer, "shape");
        }
        if (this.extensionList != null) {
            this.extensionList.writeElement(elementName, writer, "extLst");
        }
        writer.endElement();
    }

    /// <summary>
    /// Adds the series text.
    /// </summary>
    @Override
    public SeriesText getSecondaryFormat() {
        // Like the other single-child creation methods, it refuses a second instance instead of
        // replacing the first.
        if (this.text != null) {
            throw new Exception("Only one <tx> element can be added.");
        }
        this.text = new SeriesText();
        return this.text;
    }

    /// <summary>
    /// Adds the shape properties.
    /// </summary>
    @Override
    public ShapeProperties6 getSecondaryTitle() {
        if (this.shapeProperties != null) {
            throw new Exception("Only one <spPr> element can be added.");
        }
        this.shapeProperties = new ShapeProperties6();
        return this.shapeProperties;
    }

    /// <summary>
    /// Adds the invertIfNegative element.
    /// </summary>
    @Override
    public final VaryColors getNode() {
        if (this.invertIfNegative != null) {
            throw new Exception("Only one <invertIfNegative> element can be added.");
        }
        this.invertIfNegative = new VaryColors();
        return this.invertIfNegative;
    }

    /// <summary>
    /// Sets the picture options.
    /// </summary>
    @Override
    public final void visit(XmlDocumentWrapper document) {
        // Replaces any existing picture options without a check. Passing an XmlDocumentWrapper
        // that is not a FallbackElement throws ClassCastException at the cast.
        this.pictureOptions = (FallbackElement) document;
    }

    /// <summary>
    /// Adds a data point.
    /// </summary>
    /// <returns>A data point.</returns>	
    @Override
    public ChartDataPoint getSeries() {
        // Always appends a new empty data point; there is no limit on count.
        ChartDataPoint dataPoint = new ChartDataPoint();
        this.dataPoints.addItem(dataPoint);
        return dataPoint;
    }

    /// <summary>
    /// Adds a data labels.
    /// </summary>
    /// <returns>A data labels.</returns>	
    @Override
    public DataLabels2 getTrendline() {
        if (this.dataLabels != null) {
            throw new Exception("Only one <dLbls> element can be added.");
        }
        this.dataLabels = new DataLabels2();
        return this.dataLabels;
    }

    /// <summary>
    /// Adds a trendline.
    /// </summary>
    /// <returns>A trendline.</returns>	
    @Override
    public Trendline getPoint() {
        // Always appends, the same as data points.
        Trendline trendline = new Trendline();
        this.trendlines.addItem(trendline);
        return trendline;
    }

    /// <summary>
    /// Adds error bars.
    /// </summary>
    /// <returns>An error bars.</returns>	
    @Override
    public ErrorBars getShape() {
        if (this.errorBars != null) {
            throw new Exception("Only one <errBars> element can be added.");
        }
        this.errorBars = new ErrorBars();
        return this.errorBars;
    }

    /// <summary>
    /// Adds a data source.
    /// </summary>
    /// <returns>A data source.</returns>	
    @Override
    public final AxisDataSource newCategories() {
        // One cat element per series; a second call throws, also after one was read from XML.
        if (this.categories != null) {
            throw new Exception("Only one <cat> element can be added.");
        }
        this.categories = new AxisDataSource();
        return this.categories;
    }

    /// <summary>
    /// Adds a data source.
    /// </summary>
    /// <returns>A data source.</returns>	
    @Override
    public final ChartDataSource newValues() {
        if (this.values != null) {
            throw new Exception("Only one <val> element can be added.");
        }
        this.values = new ChartDataSource();
        return this.values;
    }

    /// <summary>
    /// Adds a shape type element.
    /// </summary>
    /// <returns>A shape type element.</returns>	
    @Override
    public ShapeTypeElement getValueReference() {
        if (this.shape != null) {
            throw new Exception("Only one <shape> element can be added.");
        }
        this.shape = new ShapeTypeElement();
        return this.shape;
    }

    /// <summary>
    /// Adds the extension list.
    /// </summary>
    @Override
    public ItemGroup getSecondaryLayout() {
        if (this.extensionList != null) {
            throw new Exception("Only one <extLst> element can be added.");
        }
        this.extensionList = new ExtensionList2();
        return this.extensionList;
    }

    /// <summary>
    /// Sets the extension list.
    /// </summary>
    @Override
    public void setLayout(ItemGroup layout) {
        // Overwrites without the duplicate check used by getSecondaryLayout. Any ItemGroup that is
        // not an ExtensionList2 fails at the cast.
        this.extensionList = (ExtensionList2) layout;
    }

    /// <summary>
    /// Gets the series index.
    /// </summary>
    @Override
    public IntegerValue2 getPrimaryAxis() {
        // May be null for a series read from XML without an idx child.
        return this.index;
    }

    /// <summary>
    /// Gets the series order.
    /// </summary>
    @Override
    public IntegerValue2 getSecondaryAxis() {
        return this.order;
    }

    /// <summary>
    /// Gets the series text.
    /// </summary>
    @Override
    public SeriesText getPrimaryFormat() {
        return this.text;
    }

    /// <summary>
    /// Gets the shape properties.
    /// </summary>
    @Override
    public ShapeProperties6 getPrimaryTitle() {
        return this.shapeProperties;
    }

    /// <summary>
    /// Gets the invertIfNegative element.
    /// </summary>
    @Override
    public VaryColors getNumberFormat() {
        return this.invertIfNegative;
    }

    /// <summary>
    /// Gets the picture options.
    /// </summary>
    @Override
    public FallbackElement getDataPoints() {
        return this.pictureOptions;
    }

    /// <summary>
    /// Gets the data points.
    /// </summary>
    @Override
    public ChartDataPoint[] getSeriesArray() {
        // Each call returns the data points as an array of the list's current contents; it is
        // empty when none exist.
        return this.dataPoints.toArray(new ChartDataPoint[0]);
    }

    /// <summary>
    /// Gets the data labels.
    /// </summary>
    @Override
    public DataLabels2 getErrorBars() {
        return this.dataLabels;
    }

    /// <summary>
    /// Gets the trendlines.
    /// </summary>
    @Override
    public Trendline[] getPointArray() {
        return this.trendlines.toArray(new Trendline[0]);
    }

    /// <summary>
    /// Gets the error bars.
    /// </summary>
    @Override
    public ErrorBars getMarker() {
        return this.errorBars;
    }

    /// <summary>
    /// Gets the category data source.
    /// </summary>
    @Override
    public AxisDataSource getTitleFormat() {
        return this.categories;
    }

    /// <summary>
    /// Gets the value data source.
    /// </summary>
    @Override
    public ChartDataSource getTitleLayout() {
        return this.values;
    }

    /// <summary>
    /// Gets the shape type element.
    /// </summary>
    @Override
    public ShapeTypeElement getCategoryReference() {
        return this.shape;
    }

    /// <summary>
    /// Gets the extension list.
    /// </summary>
    @Override
    public ItemGroup getPrimaryLayout() {
        return this.extensionList;
    }
}
