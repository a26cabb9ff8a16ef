/*
 * Models a line-chart element. The reading constructor sends each child element, by local name,
 * into a field or a list. writeElement emits those children in one fixed order, whatever order
 * they were read in. Series and axis ids live in lists. Each other part is single and optional,
 * and stays null until it is read or created. The create methods for these single parts throw on a
 * second instance, while the matching getters only return the current field.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class LineChart extends ElementNode implements ContentProvider, ElementPairContainer, ContentProvider2 {
    /**
     * Kept in reading or creation order; writeElement emits one "ser" child per entry in that
     * order.
     */
    private List<ChartSeries6> series;
    private DataLabels2 dataLabels;
    private ShapeGroupProperties dropLines;
    private ShapeGroupProperties hiLowLines;
    private BarChart3 upDownBars;
    /**
     * writeElement reads only indexes 0 and 1 of this list, so it is expected to hold at least two
     * entries.
     */
    private List<ValueElement21> axIds;
    private ExtensionList2 extLst;

    public LineChart(XmlReader2 reader) {
        this.initLists();
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // The local name maps to its position in ATTRIBUTE_NAMES, so case numbers must
                // follow that list. For example, "axId" gives 5 and appends an entry, while a
                // repeated single part such as "dLbls" replaces the earlier value.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        ChartSeries6 series = new ChartSeries6(reader);
                        LineChart.this.series.addItem(series);
                        break;
                    case 1:
                        LineChart.this.dataLabels = new DataLabels2(reader);
                        break;
                    case 2:
                        LineChart.this.dropLines = new ShapeGroupProperties(reader);
                        break;
                    case 3:
                        LineChart.this.hiLowLines = new ShapeGroupProperties(reader);
                        break;
                    case 4:
                        LineChart.this.upDownBars = new BarChart3(reader);
                        break;
                    case 5:
                        ValueElement21 axId = new ValueElement21(reader);
                        LineChart.this.axIds.addItem(axId);
                        break;
                    case 6:
                        LineChart.this.extLst = new ExtensionList2(reader);
                        break;
                    // Returning false leaves an unknown element to readChildren instead of storing
                    // it.
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * A new chart starts with two empty axis ids so getFirstChild, getSecondChild and writeElement
     * have entries to read.
     */
    public LineChart() {
        this.initLists();
        this.axIds.addItem(new ValueElement21());
        this.axIds.addItem(new ValueElement21());
    }

    /**
     * Both constructors run this first, so both lists are never null while the single parts stay
     * null.
     */
    private void initLists() {
        this.series = new List<ChartSeries6>();
        this.axIds = new List<ValueElement21>();
    }

    /**
     * Children go out under the "c" prefix in this order: all series, then dLbls, dropLines,
     * hiLowLines and upDownBars when present, then two axId elements, then extLst when present.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        Iterator<ChartSeries6> it = this.series.iterator();
        try {
            while (it.hasNext()) {
                ChartSeries6 ser = (ChartSeries6) it.next();
                ser.writeElement("c", writer, "ser");
            }
        } finally {
            // The iterator is disposed in finally when TypeHelper reports it as IDisposable, even
            // if a series write fails.
            if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        if (this.dataLabels != null) {
            this.dataLabels.writeElement("c", writer, "dLbls");
        }
        if (this.dropLines != null) {
            this.dropLines.writeElement("c", writer, "dropLines");
        }
        if (this.hiLowLines != null) {
            this.hiLowLines.writeElement("c", writer, "hiLowLines");
        }
        if (this.upDownBars != null) {
            this.upDownBars.writeElement("c", writer, "upDownBars");
        }
        getFirstChild().writeElement("c", writer, "axId");
        getSecondChild().writeElement("c", writer, "axId");
        if (this.extLst != null) {
            this.extLst.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Not a plain getter: each call appends a new empty series and returns it.
     */
    @Override
    public ChartElementBase getPrimaryChild() {
        ChartSeries6 item = new ChartSeries6();
        this.series.addItem(item);
        return item;
    }

    /**
     * The data labels part can be created only once; getExtension returns it without creating one.
     */
    @Override
    public final DataLabels2 getContent5() {
        if (this.dataLabels != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <dLbls> element can be added.");
        }
        this.dataLabels = new DataLabels2();
        return this.dataLabels;
    }

    /**
     * The same single-instance rule holds for drop lines, which getXNode returns.
     */
    @Override
    public final ShapeGroupProperties getContent() {
        if (this.dropLines != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <dropLines> element can be added.");
        }
        this.dropLines = new ShapeGroupProperties();
        return this.dropLines;
    }

    /**
     * The same rule holds for high-low lines, which getPatternNode returns.
     */
    @Override
    public final ShapeGroupProperties getPrimary() {
        if (this.hiLowLines != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <hiLowLines> element can be added.");
        }
        this.hiLowLines = new ShapeGroupProperties();
        return this.hiLowLines;
    }

    /**
     * The same rule holds for up-down bars, which getAuxNode returns.
     */
    @Override
    public final BarChart3 getSecondary() {
        if (this.upDownBars != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <upDownBars> element can be added.");
        }
        this.upDownBars = new BarChart3();
        return this.upDownBars;
    }

    /**
     * The value is cast to ExtensionList2, so any other ItemGroup type fails with a
     * ClassCastException; unlike the create methods, this replaces an existing value.
     */
    @Override
    public void setNode(ItemGroup node) {
        this.extLst = (ExtensionList2) node;
    }

    @Override
    public ChartElementBase[] getChildren() {
        return this.series.toArray(new ChartSeries6[0]);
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
    public ShapeGroupProperties getPatternNode() {
        return this.hiLowLines;
    }

    @Override
    public BarChart3 getAuxNode() {
        return this.upDownBars;
    }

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

    /**
     * Positions run from "ser" at 0 to "extLst" at 6 and must match the reading switch.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("ser",
            "dLbls", "dropLines", "hiLowLines", "upDownBars", "axId", "extLst");
}
