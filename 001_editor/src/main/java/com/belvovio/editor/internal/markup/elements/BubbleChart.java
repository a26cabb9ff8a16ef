/*
 * Holds a bubble chart's child elements and writes them back out as chart markup. The reader
 * constructor sorts each child by its local name into a field. The add methods create single
 * optional children, and getPrimaryChild appends series. writeElement emits everything in a fixed
 * order, and it skips any single child that is still null. Series and axis ids are kept in lists.
 * Because writeElement always writes the first two axis ids, the no-argument constructor seeds
 * exactly two of them.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class BubbleChart extends ElementNode implements ContentProvider, ValueHolder {

    @Override
    public void writeElement(String localName, OoxmlUriWriter uriWriter, String ns) {
        // Starts the element under the caller's name and namespace; the endElement call at the end
        // closes it, so every child write must happen between the two.
        uriWriter.writeAttributeValue(localName, ns, null);
        if (this.varyColors != null) {
            this.varyColors.writeElement("c", uriWriter, "varyColors");
        }
        // Series are written in list order, whether they came from parsing or from
        // getPrimaryChild; an empty list writes no ser elements.
        Iterator iterator = this.series.iterator();
        // The finally block disposes the iterator when it is IDisposable, even if writing a series
        // throws.
        try {
            while (iterator.hasNext()) {
                ((ChartSeries) iterator.next()).writeElement("c", uriWriter, "ser");
            }
        } finally {
            // Release the iterator if it holds resources
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        if (this.dataLabels != null) {
            this.dataLabels.writeElement("c", uriWriter, "dLbls");
        }
        if (this.bubble3D != null) {
            this.bubble3D.writeElement("c", uriWriter, "bubble3D");
        }
        if (this.bubbleScale != null) {
            this.bubbleScale.writeElement("c", uriWriter, "bubbleScale");
        }
        if (this.showNegBubbles != null) {
            this.showNegBubbles.writeElement("c", uriWriter, "showNegBubbles");
        }
        if (this.sizeRepresents != null) {
            this.sizeRepresents.writeElement("c", uriWriter, "sizeRepresents");
        }
        // Axis ids are read from positions 0 and 1, so the axes list must hold at least two
        // entries by now; the no-argument constructor guarantees this, and a parsed chart gets
        // them only from its axId children.
        this.getFirstChild().writeElement("c", uriWriter, "axId");
        this.getSecondChild().writeElement("c", uriWriter, "axId");
        if (this.extList != null) {
            this.extList.writeElement("c", uriWriter, "extLst");
        }
        uriWriter.endElement();
    }

    @Override
    public final VaryColors addVaryColors() {
        // A second call throws instead of replacing the existing child; the new empty instance is
        // returned for the caller to fill.
        if (this.varyColors != null) {
            throw new Exception("Only one <varyColors> element can be added.");
        }
        this.varyColors = new VaryColors();
        return this.varyColors;
    }

    @Override
    public VaryColors getVaryColors() {
        return this.varyColors;
    }

    @Override
    public ChartElementBase getPrimaryChild() {
        // Despite the getter name, each call appends a new empty series and returns it, so calling
        // it twice adds two series.
        ChartSeries chartSeries = new ChartSeries();
        ((List<ChartSeries>) this.series).addItem(chartSeries);
        return chartSeries;
    }

    @Override
    public final DataLabels2 addDataLabels() {
        if (this.dataLabels != null) {
            throw new Exception("Only one <dLbls> element can be added.");
        }
        this.dataLabels = new DataLabels2();
        return this.dataLabels;
    }

    @Override
    public ChartElementBase[] getSeries() {
        // Returns the series in list order as a ChartSeries array.
        return this.series.toArray(new ChartSeries[0]);
    }

    @Override
    public DataLabels2 getDataLabels() {
        return this.dataLabels;
    }

    @Override
    public VaryColors getBubble3D() {
        return this.bubble3D;
    }

    @Override
    public LongValueElement2 getBubbleScale() {
        return this.bubbleScale;
    }

    @Override
    public VaryColors getShowNegBubbles() {
        return this.showNegBubbles;
    }

    @Override
    public AreaElement getSizeRepresents() {
        return this.sizeRepresents;
    }

    @Override
    public ValueElement21 getFirstChild() {
        // The first axis id (index 0); getSecondChild returns index 1, and writeElement uses both.
        return this.axes.get_Item(0);
    }

    @Override
    public ValueElement21 getSecondChild() {
        return this.axes.get_Item(1);
    }

    @Override
    public ItemGroup getNode() {
        return this.extList;
    }

    @Override
    public void setNode(ItemGroup value) {
        // The value is cast, so passing any ItemGroup that is not an ExtensionList2 throws
        // ClassCastException.
        this.extList = (ExtensionList2) value;
    }

    public final LongValueElement2 addBubbleScale() {
        // Same one-only rule as addVaryColors: a second call throws.
        if (this.bubbleScale != null) {
            throw new Exception("Only one <bubbleScale> element can be added.");
        }
        this.bubbleScale = new LongValueElement2();
        return this.bubbleScale;
    }

    public final VaryColors addShowNegBubbles() {
        if (this.showNegBubbles != null) {
            throw new Exception("Only one <showNegBubbles> element can be added.");
        }
        this.showNegBubbles = new VaryColors();
        return this.showNegBubbles;
    }

    public final AreaElement addSizeRepresents() {
        if (this.sizeRepresents != null) {
            throw new Exception("Only one <sizeRepresents> element can be added.");
        }
        this.sizeRepresents = new AreaElement();
        return this.sizeRepresents;
    }

    private VaryColors varyColors;

    private List<ChartSeries> series;

    private DataLabels2 dataLabels;

    private VaryColors bubble3D;

    private LongValueElement2 bubbleScale;

    private VaryColors showNegBubbles;

    private AreaElement sizeRepresents;

    private List<ValueElement21> axes; // the two axis ids

    private ExtensionList2 extList;

    /**
     * The position of each name is the case number used in the parsing switch, so reordering this
     * list changes which field a child is parsed into.
     */
    private static final NameIndex childNames = new NameIndex("varyColors", "ser", "dLbls", "bubble3D", "bubbleScale",
            "showNegBubbles", "sizeRepresents", "axId", "extLst");

    /**
     * Initializes a new instance of the BubbleChart class.
     *
     * @param reader reader positioned on the element
     */
    public BubbleChart(final XmlReader2 reader) {
        this.initLists();
        // The filter returns true for a child it has consumed and false for any name not in
        // childNames, leaving that child to readChildren.
        this.readChildren(reader, new NodeFilter2() {

            // Parse children
            @Override
            public boolean accept(XmlReader2 xmlReader) {
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // A repeated single child such as varyColors replaces the earlier one,
                        // while ser and axId children are appended to their lists.
                        varyColors = new VaryColors(reader);
                        break;
                    case 1: {
                        ChartSeries chartSeries = new ChartSeries(reader);
                        series.addItem(chartSeries);
                        break;
                    }
                    case 2:
                        dataLabels = new DataLabels2(reader);
                        break;
                    case 3:
                        bubble3D = new VaryColors(reader);
                        break;
                    case 4:
                        bubbleScale = new LongValueElement2(reader);
                        break;
                    case 5:
                        showNegBubbles = new VaryColors(reader);
                        break;
                    case 6:
                        sizeRepresents = new AreaElement(reader);
                        break;
                    case 7: {
                        ValueElement21 valueElement = new ValueElement21(reader);
                        axes.addItem(valueElement);
                        break;
                    }
                    case 8:
                        extList = new ExtensionList2(reader);
                        break;
                    default:
                        return false;
                }

                // Element has been parsed
                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the BubbleChart class.
     *
     */
    public BubbleChart() {
        // initLists must run before the axes are added, or this.axes would still be null.
        this.initLists();

        // Add axes
        this.axes.addItem(new ValueElement21());
        this.axes.addItem(new ValueElement21());
    }

    /**
     * Both constructors call this first so that parsing and seeding can append to non-null lists.
     */
    private void initLists() {
        this.series = new List<ChartSeries>();
        this.axes = new List<ValueElement21>();
    }

}
