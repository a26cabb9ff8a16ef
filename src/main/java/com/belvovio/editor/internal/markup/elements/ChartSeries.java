/*
 * Models one chart series element: it reads its children from an XmlReader2, lets callers add them
 * one at a time, and writes them back in a fixed order. The reading constructor matches each
 * child's local name against elementNames and stores it in the field for that position. The
 * single-child create methods refuse a second child of the same kind, while the list-backed ones
 * append without limit. writeElement then emits idx and order unconditionally, the other single
 * children only when set, and each list in insertion order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ChartSeries extends ChartElementBase
        implements ShapeHolder, ElementFactory, XmlNodeProvider {
    /**
     * writeElement calls this without a null check, so it must be set before writing. The
     * no-argument constructor creates it; the reading constructor sets it only when an idx child
     * is present. The same holds for order.
     */
    private IntegerValue2 index;
    private IntegerValue2 order;
    private SeriesText text;
    private ShapeProperties6 shapeProperties;
    private VaryColors invertIfNegative;
    /**
     * Repeatable dPt children. Both constructors create this list in initLists, so it is never
     * null; trendlines and errorBars work the same way.
     */
    private List<ChartDataPoint> dataPoints;
    private DataLabels2 dataLabels;
    private List<Trendline> trendlines;
    private List<ErrorBars> errorBars;
    private AxisDataSource xValues;
    private ChartDataSource yValues;
    private ChartDataSource bubbleSize;
    private VaryColors bubble3D;
    private ExtensionList2 extensions;

    @Override
    public SeriesText getSecondaryFormat() {
        // Creates the tx child on the first call and throws on any later call. The reading
        // constructor instead overwrites the field when tx repeats.
        if (this.text != null) {
            throw new Exception("Only one <tx> element can be added.");
        } else {
            this.text = new SeriesText();
            return this.text;
        }
    }

    @Override
    public ShapeProperties6 getSecondaryTitle() {
        if (this.shapeProperties != null) {
            throw new Exception("Only one <spPr> element can be added.");
        } else {
            this.shapeProperties = new ShapeProperties6();
            return this.shapeProperties;
        }
    }

    @Override
    public final VaryColors getNode() {
        if (this.invertIfNegative != null) {
            throw new Exception("Only one <invertIfNegative> element can be added.");
        } else {
            this.invertIfNegative = new VaryColors();
            return this.invertIfNegative;
        }
    }

    /**
     * Unlike the single-child creators, this appends a new dPt on every call, after the existing
     * points, and writeElement emits points in that order.
     */
    @Override
    public ChartDataPoint getSeries() {
        ChartDataPoint point = new ChartDataPoint();
        this.dataPoints.addItem(point);
        return point;
    }

    @Override
    public DataLabels2 getTrendline() {
        if (this.dataLabels != null) {
            throw new Exception("Only one <dLbls> element can be added.");
        } else {
            this.dataLabels = new DataLabels2();
            return this.dataLabels;
        }
    }

    @Override
    public Trendline getPoint() {
        Trendline line = new Trendline();
        this.trendlines.addItem(line);
        return line;
    }

    @Override
    public ErrorBars getShape() {
        ErrorBars bars = new ErrorBars();
        this.errorBars.addItem(bars);
        return bars;
    }

    @Override
    public final AxisDataSource getProperties2() {
        if (this.xValues != null) {
            throw new Exception("Only one <xVal> element can be added.");
        } else {
            this.xValues = new AxisDataSource();
            return this.xValues;
        }
    }

    @Override
    public final ChartDataSource create() {
        if (this.yValues != null) {
            throw new Exception("Only one <yVal> element can be added.");
        } else {
            this.yValues = new ChartDataSource();
            return this.yValues;
        }
    }

    public final ChartDataSource createBubbleSize() {
        if (this.bubbleSize != null) {
            throw new Exception("Only one <bubbleSize> element can be added.");
        } else {
            this.bubbleSize = new ChartDataSource();
            return this.bubbleSize;
        }
    }

    @Override
    public VaryColors getDownBars() {
        if (this.bubble3D != null) {
            throw new Exception("Only one <bubble3D> element can be added.");
        } else {
            this.bubble3D = new VaryColors();
            return this.bubble3D;
        }
    }

    @Override
    public ItemGroup getSecondaryLayout() {
        if (this.extensions != null) {
            throw new Exception("Only one <extLst> element can be added.");
        } else {
            this.extensions = new ExtensionList2();
            return this.extensions;
        }
    }

    /**
     * Replaces extLst without the once-only check of getSecondaryLayout. A value that is not an
     * ExtensionList2 fails the cast with ClassCastException, and null leaves no extLst to write.
     */
    @Override
    public void setLayout(ItemGroup value) {
        this.extensions = (ExtensionList2) value;
    }

    @Override
    public IntegerValue2 getPrimaryAxis() {
        return this.index;
    }

    @Override
    public IntegerValue2 getSecondaryAxis() {
        return this.order;
    }

    @Override
    public SeriesText getPrimaryFormat() {
        return this.text;
    }

    @Override
    public ShapeProperties6 getPrimaryTitle() {
        return this.shapeProperties;
    }

    @Override
    public VaryColors getNumberFormat() {
        return this.invertIfNegative;
    }

    /**
     * Returns the points as an array in insertion order; an empty list gives a zero-length array.
     */
    @Override
    public ChartDataPoint[] getSeriesArray() {
        return this.dataPoints.toArray(new ChartDataPoint[0]);
    }

    @Override
    public DataLabels2 getErrorBars() {
        return this.dataLabels;
    }

    @Override
    public Trendline[] getPointArray() {
        return this.trendlines.toArray(new Trendline[0]);
    }

    @Override
    public ErrorBars[] getMarkerArray() {
        return this.errorBars.toArray(new ErrorBars[0]);
    }

    @Override
    public AxisDataSource getLegendFormat() {
        return this.xValues;
    }

    @Override
    public ChartDataSource getLegendLayout() {
        return this.yValues;
    }

    @Override
    public ChartDataSource getAxisLayout() {
        return this.bubbleSize;
    }

    @Override
    public VaryColors getUpBars() {
        return this.bubble3D;
    }

    @Override
    public ItemGroup getPrimaryLayout() {
        return this.extensions;
    }

    /**
     * Fills fields from the child elements that readChildren passes to the filter. Absent children
     * leave their fields null and their lists empty.
     */
    public ChartSeries(XmlReader2 reader) {
        // The lists must exist before reading because cases 5, 7 and 8 append to them.
        initLists();
        TextElementBase.NodeFilter2 filter = new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Maps the local name to its position in elementNames. For example, trendline is
                // at position 7 and appends a Trendline, while a name not in the table matches no
                // case and falls through to return false.
                switch (ChartSeries.elementNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        // Single-valued children are assigned, so a repeated one replaces the
                        // earlier value rather than throwing as the create methods do.
                        index = new IntegerValue2(reader);
                        return true;
                    }
                    case 1: {
                        order = new IntegerValue2(reader);
                        return true;
                    }
                    case 2: {
                        text = new SeriesText(reader);
                        return true;
                    }
                    case 3: {
                        shapeProperties = new ShapeProperties6(reader);
                        return true;
                    }
                    case 4: {
                        invertIfNegative = new VaryColors(reader);
                        return true;
                    }
                    case 5: {
                        ChartDataPoint point = new ChartDataPoint(reader);
                        dataPoints.addItem(point);
                        return true;
                    }
                    case 6: {
                        dataLabels = new DataLabels2(reader);
                        return true;
                    }
                    case 7: {
                        Trendline line = new Trendline(reader);
                        trendlines.addItem(line);
                        return true;
                    }
                    case 8: {
                        ErrorBars bars = new ErrorBars(reader);
                        errorBars.addItem(bars);
                        return true;
                    }
                    case 9: {
                        xValues = new AxisDataSource(reader);
                        return true;
                    }
                    case 10: {
                        yValues = new ChartDataSource(reader);
                        return true;
                    }
                    case 11: {
                        bubbleSize = new ChartDataSource(reader);
                        return true;
                    }
                    case 12: {
                        bubble3D = new VaryColors(reader);
                        return true;
                    }
                    case 13: {
                        extensions = new ExtensionList2(reader);
                        return true;
                    }
                }
                // Tells readChildren that this child was not consumed by the series.
                return false;
            }
        };
        this.readChildren(reader, filter);
    }

    /**
     * Creates idx and order up front because writeElement writes them without a null check; every
     * other child starts absent.
     */
    public ChartSeries() {
        this.initLists();
        this.index = new IntegerValue2();
        this.order = new IntegerValue2();
    }

    private void initLists() {
        this.dataPoints = new List<ChartDataPoint>();
        this.trendlines = new List<Trendline>();
        this.errorBars = new List<ErrorBars>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Pairs with writeEndElement at the end. Every child below uses the c prefix, whatever
        // prefix is passed in.
        writer.writeAttributeValue(prefix, localName, null);
        // Children are written in this fixed order whatever order they were read or added in: idx,
        // order, tx, spPr, invertIfNegative, dPt, dLbls, trendline, errBars, xVal, yVal,
        // bubbleSize, bubble3D, extLst.
        this.index.writeElement("c", writer, "idx");
        this.order.writeElement("c", writer, "order");
        if (this.text != null) {
            this.text.writeElement("c", writer, "tx");
        }

        if (this.shapeProperties != null) {
            this.shapeProperties.writeElement("c", writer, "spPr");
        }

        if (this.invertIfNegative != null) {
            this.invertIfNegative.writeElement("c", writer, "invertIfNegative");
        }

        // Each list is walked with an explicit iterator so the finally block can dispose it when
        // it is IDisposable, even if a child's writeElement throws.
        Iterator iterator = this.dataPoints.iterator();
        try {
            while (iterator.hasNext()) {
                ((ChartDataPoint) iterator.next()).writeElement("c", writer, "dPt");
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (this.dataLabels != null) {
            this.dataLabels.writeElement("c", writer, "dLbls");
        }

        Iterator iterator1 = this.trendlines.iterator();
        try {
            while (iterator1.hasNext()) {
                ((Trendline) iterator1.next()).writeElement("c", writer, "trendline");
            }
        } finally {
            if (TypeHelper.isInstance(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }

        Iterator iterator2 = this.errorBars.iterator();
        try {
            while (iterator2.hasNext()) {
                ((ErrorBars) iterator2.next()).writeElement("c", writer, "errBars");
            }
        } finally {
            if (TypeHelper.isInstance(iterator2, IDisposable.class)) {
                ((IDisposable) iterator2).dispose();
            }
        }

        if (this.xValues != null) {
            this.xValues.writeElement("c", writer, "xVal");
        }

        if (this.yValues != null) {
            this.yValues.writeElement("c", writer, "yVal");
        }

        if (this.bubbleSize != null) {
            this.bubbleSize.writeElement("c", writer, "bubbleSize");
        }

        if (this.bubble3D != null) {
            this.bubble3D.writeElement("c", writer, "bubble3D");
        }

        if (this.extensions != null) {
            this.extensions.writeElement("c", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Positions in this table are the case numbers of the reading filter, so reordering the names
     * would route children to the wrong fields.
     */
    private static final NameIndex elementNames = new NameIndex("idx", "order", "tx", "spPr", "invertIfNegative", "dPt", "dLbls", "trendline", "errBars", "xVal", "yVal", "bubbleSize", "bubble3D", "extLst");
}
