/*
 * Models a bar chart group element. The constructor that takes a reader sends each child, by local
 * name through attributeNames, either to a typed field or, for "ser" and "axId", onto a list.
 * Callers can also build the same children one at a time through the create and getter-style
 * methods. writeElement then emits the stored children in the same order as that name table,
 * always with the "c" prefix. Single-valued children throw once their field is set, while series
 * and axis ids accept any number of additions.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class BarChartGroup extends ElementNode implements ContentProvider, ChildrenHolder, HasBody, ValueHolder, ContentProvider2 {
    private StyleValueElement grouping;
    private VaryColors varyColors;
    private List<ChartSeries5> series;
    private DataLabels2 dataLabels;
    private ShapeGroupProperties dropLines;
    private ResolutionElement gapDepth;
    private List<ValueElement21> axisIds;
    private ExtensionList2 extensionList;
    /**
     * Position in this table is the case number in the reading filter, so "dLbls" at index 3 lands
     * in dataLabels; reordering the names means renumbering the cases.
     */
    private static final NameIndex attributeNames = new NameIndex("grouping", "varyColors", "ser", "dLbls", "dropLines", "gapDepth", "axId", "extLst");

    public BarChartGroup(XmlReader2 reader) {
        // The lists must exist before readChildren runs, because the filter appends series and
        // axis ids to them.
        initLists();
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // The name is taken from the outer reader passed to the constructor; names outside
                // the table reach default and return false, so this class keeps nothing for them.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        BarChartGroup.this.grouping = new StyleValueElement(reader);
                        break;
                    }
                    case 1: {
                        BarChartGroup.this.varyColors = new VaryColors(reader);
                        break;
                    }
                    case 2: {
                        ChartSeries5 chartSeries = new ChartSeries5(reader);
                        // A repeated "ser" child is appended, so every series in the source is
                        // kept in document order.
                        BarChartGroup.this.series.addItem(chartSeries);
                        break;
                    }
                    case 3: {
                        BarChartGroup.this.dataLabels = new DataLabels2(reader);
                        break;
                    }
                    case 4: {
                        BarChartGroup.this.dropLines = new ShapeGroupProperties(reader);
                        break;
                    }
                    case 5: {
                        BarChartGroup.this.gapDepth = new ResolutionElement(reader);
                        break;
                    }
                    case 6: {
                        ValueElement21 axisId = new ValueElement21(reader);
                        BarChartGroup.this.axisIds.addItem(axisId);
                        break;
                    }
                    case 7: {
                        BarChartGroup.this.extensionList = new ExtensionList2(reader);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Without a reader only the two lists are created; every single-valued child stays null until
     * its create method sets it.
     */
    public BarChartGroup() {
        initLists();
    }

    private void initLists() {
        this.series = new List<ChartSeries5>();
        this.axisIds = new List<ValueElement21>();
    }

    @Override
    public void writeElement(String nsPrefix, OoxmlUriWriter writer, String localName) {
        // Paired with the endElement call at the end; every child written in between belongs to
        // this element, and each optional one is written only when present.
        writer.writeAttributeValue(nsPrefix, localName, null);
        if (this.grouping != null) {
            this.grouping.writeElement("c", writer, "grouping");
        }
        if (this.varyColors != null) {
            this.varyColors.writeElement("c", writer, "varyColors");
        }

        // Series are written in list order; with an empty list no "ser" element appears.
        Iterator iterator = this.series.iterator();
        try {
            while (iterator.hasNext()) {
                ChartSeries5 chartSeries = (ChartSeries5) iterator.next();
                chartSeries.writeElement("c", writer, "ser");
            }
        } finally {
            // Runs even when a series write throws, so an iterator that TypeHelper reports as
            // disposable is released on every exit path.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (this.dataLabels != null) {
            this.dataLabels.writeElement("c", writer, "dLbls");
        }
        if (this.dropLines != null) {
            this.dropLines.writeElement("c", writer, "dropLines");
        }
        if (this.gapDepth != null) {
            this.gapDepth.writeElement("c", writer, "gapDepth");
        }

        // Axis ids come after gapDepth and before extLst, matching the order of the name table.
        Iterator iterator2 = this.axisIds.iterator();
        try {
            while (iterator2.hasNext()) {
                ValueElement21 axisId = (ValueElement21) iterator2.next();
                axisId.writeElement("c", writer, "axId");
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator2, IDisposable.class)) {
                ((IDisposable) iterator2).dispose();
            }
        }

        if (this.extensionList != null) {
            this.extensionList.writeElement("c", writer, "extLst");
        }
        writer.endElement();
    }

    /**
     * Throws rather than replaces when a grouping already exists, whether it came from reading or
     * from an earlier call; the new empty element is returned for the caller to fill in.
     */
    public final StyleValueElement createGrouping() {
        if (this.grouping != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <grouping> element can be added.");
        }
        this.grouping = new StyleValueElement();
        return this.grouping;
    }

    @Override
    public final VaryColors getValueElement() {
        if (this.varyColors != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <varyColors> element can be added.");
        }
        this.varyColors = new VaryColors();
        return this.varyColors;
    }

    /**
     * Each call appends a new empty series, so two calls give two series, unlike the single-valued
     * methods that throw.
     */
    @Override
    public ChartElementBase getPrimaryChild() {
        ChartSeries5 chartSeries = new ChartSeries5();
        this.series.addItem(chartSeries);
        return chartSeries;
    }

    @Override
    public final DataLabels2 getContent5() {
        if (this.dataLabels != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <dLbls> element can be added.");
        }
        this.dataLabels = new DataLabels2();
        return this.dataLabels;
    }

    @Override
    public final ShapeGroupProperties getContent() {
        if (this.dropLines != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <dropLines> element can be added.");
        }
        this.dropLines = new ShapeGroupProperties();
        return this.dropLines;
    }

    @Override
    public final ResolutionElement getBody() {
        if (this.gapDepth != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <gapDepth> element can be added.");
        }
        this.gapDepth = new ResolutionElement();
        return this.gapDepth;
    }

    @Override
    public final ValueElement21 createAxisId() {
        ValueElement21 axisId = new ValueElement21();
        this.axisIds.addItem(axisId);
        return axisId;
    }

    /**
     * Replaces any existing extension list without a check; an entry that is not an ExtensionList2
     * fails the cast with ClassCastException, while null clears the field.
     */
    @Override
    public void setNode(ItemGroup entry) {
        this.extensionList = (ExtensionList2) entry;
    }

    public final StyleValueElement getGrouping() {
        return this.grouping;
    }

    @Override
    public VaryColors getMarkerNode() {
        return this.varyColors;
    }

    /**
     * Returns the series in list order, typed as ChartElementBase; an empty list yields a
     * zero-length array.
     */
    @Override
    public ChartElementBase[] getChildren() {
        return this.series.toArray(new ChartSeries5[0]);
    }

    @Override
    public DataLabels2 getExtension() {
        return this.dataLabels;
    }

    @Override
    public ShapeGroupProperties getXNode() {
        return this.dropLines;
    }

    @Override
    public ResolutionElement getIndexNode() {
        return this.gapDepth;
    }

    @Override
    public ValueElement21[] getAllChildren() {
        return this.axisIds.toArray(new ValueElement21[0]);
    }

    @Override
    public ItemGroup getNode() {
        return this.extensionList;
    }
}
