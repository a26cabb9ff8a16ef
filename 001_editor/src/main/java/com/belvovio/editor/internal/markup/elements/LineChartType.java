/*
 * Reads and writes a line-chart element. The reader constructor sends each child element's local
 * name through the attributeNames table and builds the matching object. Repeated "ser" and "axId"
 * children are collected in lists, and every other child fills a single field. The no-arg
 * constructor builds the minimum content that writeElement needs: a grouping and two axis ids.
 * writeElement emits the children in a fixed order under prefix "c" and skips optional fields that
 * are null. Each add-style method creates its optional child only once and throws if it is called
 * again. The plain getters return whatever is currently stored.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.shared.office.markup.internal.util.TypeCheck;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class LineChartType extends ElementNode implements ContentProvider, ElementPairContainer, ValueHolder, ContentProvider2 {
    
    public LineChartType(final XmlReader2 reader) {
        // The lists must exist before readChildren runs, because the filter below appends to
        // series and axIds.
        initLists();
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                // The switch reads the name from the outer reader, not from the current parameter.
                // Case numbers are positions in attributeNames; for example "ser" is index 2. Any
                // name not in the table returns false.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        grouping = new StyleValueElement(reader);
                        break;
                    case 1:
                        varyColors = new VaryColors(reader);
                        break;
                    case 2:
                        // Each "ser" element is appended, so repeated series keep their document
                        // order.
                        ChartSeries6 series6 = new ChartSeries6(reader);
                        series.addItem(series6);
                        break;
                    case 3:
                        dLbls = new DataLabels2(reader);
                        break;
                    case 4:
                        dropLines = new ShapeGroupProperties(reader);
                        break;
                    case 5:
                        hiLowLines = new ShapeGroupProperties(reader);
                        break;
                    case 6:
                        upDownBars = new BarChart3(reader);
                        break;
                    case 7:
                        // marker and smooth reuse VaryColors, a holder for one boolean val
                        // attribute.
                        marker = new VaryColors(reader);
                        break;
                    case 8:
                        smooth = new VaryColors(reader);
                        break;
                    case 9:
                        // Every "axId" is appended, so more than two can be read. Only the first
                        // two are written back.
                        ValueElement21 valueElement21 = new ValueElement21(reader);
                        axIds.addItem(valueElement21);
                        break;
                    case 10:
                        extLst = new ExtensionList2(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * writeElement writes grouping and axId entries 0 and 1 without null checks, so a new element
     * is given exactly those three parts.
     */
    public LineChartType() {
        this.initLists();
        this.grouping = new StyleValueElement();
        this.axIds.addItem(new ValueElement21());
        this.axIds.addItem(new ValueElement21());
    }

    private void initLists() {
        this.series = new List<ChartSeries6>();
        this.axIds = new List<ValueElement21>();
    }

    /**
     * The order of these names fixes the case numbers in the reader switch. Inserting a name
     * shifts every later case.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "grouping", "varyColors", "ser",
            "dLbls", "dropLines", "hiLowLines",
            "upDownBars",
            "marker",
            "smooth",
            "axId",
            "extLst");

    private StyleValueElement grouping;
    private VaryColors varyColors;
    private List<ChartSeries6> series;
    private DataLabels2 dLbls;
    private ShapeGroupProperties dropLines;
    private ShapeGroupProperties hiLowLines;
    private BarChart3 upDownBars;
    private VaryColors marker;
    private VaryColors smooth;
    private List<ValueElement21> axIds;
    private ExtensionList2 extLst;

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // This call is paired with writeEndElement at the end of the method. Everything between
        // them is written as children in this order.
        writer.writeAttributeValue(prefix, name, null);

        grouping.writeElement("c", writer, "grouping");

        if (varyColors != null) {
            varyColors.writeElement("c", writer, "varyColors");
        }

        // The finally block disposes the iterator if it is IDisposable, even when writing a series
        // throws.
        Iterator iterator = this.series.iterator();
        try {
            while (iterator.hasNext()) {
                ((ChartSeries6) iterator.next()).writeElement("c", writer, "ser");
            }
        } finally {
            // the iterator may hold resources that need releasing
            if (TypeCheck.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (dLbls != null) {
            dLbls.writeElement("c", writer, "dLbls");
        }

        if (dropLines != null) {
            dropLines.writeElement("c", writer, "dropLines");
        }

        if (hiLowLines != null) {
            hiLowLines.writeElement("c", writer, "hiLowLines");
        }

        if (upDownBars != null) {
            upDownBars.writeElement("c", writer, "upDownBars");
        }

        if (marker != null) {
            marker.writeElement("c", writer, "marker");
        }

        if (smooth != null) {
            smooth.writeElement("c", writer, "smooth");
        }

        // Only list items 0 and 1 are written, so the list must hold at least two entries.
        getFirstChild().writeElement("c", writer, "axId");
        getSecondChild().writeElement("c", writer, "axId");

        if (extLst != null) {
            extLst.writeElement("c", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Creates varyColors the first time and throws on any later call. Callers can check
     * getMarkerNode first to avoid the exception.
     */
    @Override
    public final VaryColors getValueElement() {
        if (varyColors != null) {
            throw new Exception("Only one <varyColors> element can be added.");
        }
        varyColors = new VaryColors();
        return varyColors;
    }

    /**
     * Unlike the single-child creators, this method has no limit: each call appends one more empty
     * series and returns it.
     */
    @Override
    public ChartElementBase getPrimaryChild() {
        ChartSeries6 series6 = new ChartSeries6();
        series.addItem(series6);
        return series6;
    }

    @Override
    public final DataLabels2 getContent5() {
        if (dLbls != null) {
            throw new Exception("Only one <dLbls> element can be added.");
        }
        dLbls = new DataLabels2();
        return dLbls;
    }

    @Override
    public final ShapeGroupProperties getContent() {
        if (dropLines != null) {
            throw new Exception("Only one <dropLines> element can be added.");
        }
        dropLines = new ShapeGroupProperties();
        return dropLines;
    }

    @Override
    public final ShapeGroupProperties getPrimary() {
        if (hiLowLines != null) {
            throw new Exception("Only one <hiLowLines> element can be added.");
        }
        hiLowLines = new ShapeGroupProperties();
        return hiLowLines;
    }

    @Override
    public final BarChart3 getSecondary() {
        if (upDownBars != null) {
            throw new Exception("Only one <upDownBars> element can be added.");
        }
        upDownBars = new BarChart3();
        return upDownBars;
    }

    /**
     * The value is cast, so it must be an ExtensionList2. Passing null clears the field, and then
     * no extLst is written.
     */
    @Override
    public void setNode(ItemGroup value) {
        this.extLst = (ExtensionList2) value;
    }

    public final StyleValueElement getGrouping() {
        return this.grouping;
    }

    @Override
    public VaryColors getMarkerNode() {
        return this.varyColors;
    }

    /**
     * Returns the series as an array in insertion order. An empty list gives a zero-length array.
     */
    @Override
    public ChartElementBase[] getChildren() {
        return this.series.toArray(new ChartSeries6[0]);
    }

    @Override
    public DataLabels2 getExtension() {
        return this.dLbls;
    }

    @Override
    public ShapeGroupProperties getXNode() {
        return this.dropLines;
    }

    @Override
    public ShapeGroupProperties getPatternNode() {
        return this.hiLowLines;
    }

    @Override
    public BarChart3 getAuxNode() {
        return this.upDownBars;
    }

    @Override
    public VaryColors getWrapNode() {
        return this.marker;
    }

    @Override
    public VaryColors getPanelNode() {
        return this.smooth;
    }

    /**
     * Items 0 and 1 of axIds are the two axis-id children that writeElement emits.
     */
    @Override
    public ValueElement21 getFirstChild() {
        return this.axIds.get_Item(0);
    }

    @Override
    public ValueElement21 getSecondChild() {
        return this.axIds.get_Item(1);
    }
    
    @Override
    public ItemGroup getNode() {
        return this.extLst;
    }
}
