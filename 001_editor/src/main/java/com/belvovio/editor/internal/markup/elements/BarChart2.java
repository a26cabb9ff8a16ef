/*
 * Models a bar-chart group in chart XML. The reading constructor fills typed fields from a
 * reader's child elements, the creation methods let code build the same structure, and
 * writeElement writes it back in a fixed child order under the "c" prefix. Singular children live
 * in fields that may be null. The repeated ser and axId children live in two lists, which
 * initLists creates before either constructor fills anything. The creation methods throw when a
 * singular child already exists, while series and axis ids can be added without limit; the getters
 * return fields or array forms of the lists.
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

/**
 * Bar Chart
 */
public class BarChart2 extends ElementNode implements ContentProvider, ContentHolder, ChartGroupElement, HasBody, ValueHolder {
    /**
     * Written with no null check, so it must be set before writeElement; only the no-argument
     * constructor or a barDir child in the input sets it.
     */
    private ColElement barDirection;
    private BarGrouping grouping;
    private VaryColors varyColors;
    /**
     * Series in the order they were read or added; writeElement emits them in that same order.
     */
    private List<ChartSeries7> series;
    private DataLabels2 dataLabels;
    private ResolutionElement gapWidth;
    private ResolutionElement gapDepth;
    private ShapeTypeElement shape;
    /**
     * Axis id children, kept in input or insertion order like the series.
     */
    private List<ValueElement21> axIds;
    private ExtensionList2 extLst;

    /**
     * A name's position here is its switch case in the reading constructor, e.g. "ser" is 3 and
     * "axId" is 8; the order also matches the order writeElement emits children.
     */
    private static final NameIndex elementNames = new NameIndex("barDir", "grouping", "varyColors", "ser", "dLbls", "gapWidth",
            "gapDepth", "shape", "axId", "extLst");

    public BarChart2(XmlReader2 reader) {
        // The lists must exist before readChildren runs, because the filter appends to them.
        initLists();
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // A singular child that appears twice overwrites the earlier one; only ser and
                // axId accumulate.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        barDirection = new ColElement(reader);
                        break;
                    case 1:
                        grouping = new BarGrouping(reader);
                        break;
                    case 2:
                        varyColors = new VaryColors(reader);
                        break;
                    case 3:
                        ChartSeries7 newSeries = new ChartSeries7(reader);
                        series.addItem(newSeries);
                        break;
                    case 4:
                        dataLabels = new DataLabels2(reader);
                        break;
                    case 5:
                        gapWidth = new ResolutionElement(reader);
                        break;
                    case 6:
                        gapDepth = new ResolutionElement(reader);
                        break;
                    case 7:
                        shape = new ShapeTypeElement(reader);
                        break;
                    case 8:
                        ValueElement21 axId = new ValueElement21(reader);
                        axIds.addItem(axId);
                        break;
                    case 9:
                        extLst = new ExtensionList2(reader);
                        break;
                    default:
                        // Any name not in elementNames reaches here and returns false, leaving
                        // that node to readChildren.
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Builds an empty chart group whose only preset child is barDirection, the one child
     * writeElement needs.
     */
    public BarChart2() {
        initLists();
        barDirection = new ColElement();
    }

    private void initLists() {
        series = new List<ChartSeries7>();
        axIds = new List<ValueElement21>();
    }

    @Override
    public void writeElement(String namespaceUri, OoxmlUriWriter writer, String localName) {
        // Paired with the writeEndElement at the end of this method; children go between them with
        // the "c" prefix, whatever namespaceUri the caller passes.
        writer.writeAttributeValue(namespaceUri, localName, null);
        barDirection.writeElement("c", writer, "barDir");
        if (grouping != null) {
            grouping.writeElement("c", writer, "grouping");
        }
        if (varyColors != null) {
            varyColors.writeElement("c", writer, "varyColors");
        }
        // The finally block disposes the iterator if it implements IDisposable, even when a series
        // write throws.
        Iterator iterator = series.iterator();
        try {
            while (iterator.hasNext()) {
                ((ChartSeries7) iterator.next()).writeElement("c", writer, "ser");
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        if (dataLabels != null) {
            dataLabels.writeElement("c", writer, "dLbls");
        }
        if (gapWidth != null) {
            gapWidth.writeElement("c", writer, "gapWidth");
        }
        if (gapDepth != null) {
            gapDepth.writeElement("c", writer, "gapDepth");
        }
        if (shape != null) {
            shape.writeElement("c", writer, "shape");
        }
        Iterator axIdIterator = axIds.iterator();
        try {
            while (axIdIterator.hasNext()) {
                ((ValueElement21) axIdIterator.next()).writeElement("c", writer, "axId");
            }
        } finally {
            if (TypeHelper.isInstanceOf(axIdIterator, IDisposable.class)) {
                ((IDisposable) axIdIterator).dispose();
            }
        }
        if (extLst != null) {
            extLst.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Creates and stores the grouping child; a second call throws instead of replacing it, so
     * later changes go through getGrouping.
     */
    public final BarGrouping createGrouping() {
        if (grouping != null) {
            throw new Exception("Only one <grouping> element can be added.");
        }

        grouping = new BarGrouping();
        return grouping;
    }

    /**
     * Despite its name this creates varyColors and throws if one is already present; getMarkerNode
     * is the plain getter.
     */
    @Override
    public final VaryColors getValueElement() {
        if (varyColors != null) {
            throw new Exception("Only one <varyColors> element can be added.");
        }

        varyColors = new VaryColors();
        return varyColors;
    }

    @Override
    public ChartElementBase getPrimaryChild() {
        ChartSeries7 newSeries = new ChartSeries7();
        series.addItem(newSeries);
        return newSeries;
    }

    /**
     * Creates dLbls once and throws on a repeat call; getExtension returns the current one.
     */
    @Override
    public final DataLabels2 getContent5() {
        if (dataLabels != null) {
            throw new Exception("Only one <dLbls> element can be added.");
        }

        dataLabels = new DataLabels2();
        return dataLabels;
    }

    /**
     * Creates gapWidth; gapDepth is created by getBody, and both throw on a second call.
     */
    @Override
    public final ResolutionElement getContent() {
        if (gapWidth != null) {
            throw new Exception("Only one <gapWidth> element can be added.");
        }

        gapWidth = new ResolutionElement();
        return gapWidth;
    }

    @Override
    public final ResolutionElement getBody() {
        if (gapDepth != null) {
            throw new Exception("Only one <gapDepth> element can be added.");
        }

        gapDepth = new ResolutionElement();
        return gapDepth;
    }

    @Override
    public ShapeTypeElement getYNode() {
        if (shape != null) {
            throw new Exception("Only one <shape> element can be added.");
        }

        shape = new ShapeTypeElement();
        return shape;
    }

    @Override
    public final ValueElement21 addAxId() {
        ValueElement21 axId = new ValueElement21();
        axIds.addItem(axId);
        return axId;
    }

    @Override
    public void setNode(ItemGroup node) {
        extLst = (ExtensionList2) node;
    }

    @Override
    public ColElement getPrefixNode() {
        return barDirection;
    }

    public final BarGrouping getGrouping() {
        return grouping;
    }

    @Override
    public VaryColors getMarkerNode() {
        return varyColors;
    }

    @Override
    public ChartElementBase[] getChildren() {
        return series.toArray(new ChartSeries7[0]);
    }

    @Override
    public DataLabels2 getExtension() {
        return dataLabels;
    }

    @Override
    public ResolutionElement getKeyNode() {
        return gapWidth;
    }

    @Override
    public ResolutionElement getIndexNode() {
        return gapDepth;
    }

    @Override
    public ShapeTypeElement getZoomNode() {
        return shape;
    }

    @Override
    public ValueElement21[] getAllChildren() {
        return axIds.toArray(new ValueElement21[0]);
    }

    @Override
    public ItemGroup getNode() {
        return extLst;
    }
}
