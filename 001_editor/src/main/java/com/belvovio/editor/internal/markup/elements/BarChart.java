/*
 * Holds a bar chart element as a tree of child objects, built either by parsing from an XmlReader2
 * or empty for building in code, and serialized back through writeElement. The reading constructor
 * dispatches each child by its local name through childKeys. The ser, serLines and axId children
 * accumulate in lists, while every other kind keeps a single field. The creating methods allow one
 * instance per single-valued kind. writeElement emits children in a fixed order whatever order
 * they were read in, and always writes barDir and exactly two axis ids.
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

public class BarChart extends ElementNode implements ContentProvider, TextContainer, ContentHolder, ValueHolder {
    private ColElement barDir;
    private BarGrouping grouping;
    private VaryColors varyColors;
    /**
     * Series in reading or creation order; empty by default, and written as one ser element per
     * entry.
     */
    private List<ChartSeries7> series;
    private DataLabels2 dataLabels;
    private ResolutionElement gapWidth;
    private SignedByteValueElement overlap;
    private List<ShapeGroupProperties> serLines;
    /**
     * Axis ids: writeElement reads positions 0 and 1 only, so this list needs at least two entries
     * before writing, and entries past index 1 are kept but never written.
     */
    private List<ValueElement21> axes;
    private ExtensionList2 extLst;

    /**
     * The reading switch cases follow the position of each name here (barDir is case 0, extLst
     * case 9), so reordering or inserting names requires renumbering the cases.
     */
    private static final NameIndex childKeys = new NameIndex(
            "barDir",
            "grouping",
            "varyColors",
            "ser",
            "dLbls",
            "gapWidth",
            "overlap",
            "serLines",
            "axId",
            "extLst");

    public BarChart(final XmlReader2 reader) {
        // Lists are created before reading because the filter appends to them as repeated children
        // arrive.
        initLists();
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 element) {
                // Looks up the current local name of the reader; a repeated single-valued child
                // replaces the earlier one, while ser, serLines and axId entries are appended.
                switch (childKeys.indexOf(reader.getLocalName())) {
                    case 0:
                        barDir = new ColElement(reader);
                        break;
                    case 1:
                        grouping = new BarGrouping(reader);
                        break;
                    case 2:
                        varyColors = new VaryColors(reader);
                        break;
                    case 3:
                        ChartSeries7 series1 = new ChartSeries7(reader);
                        series.addItem(series1);
                        break;
                    case 4:
                        dataLabels = new DataLabels2(reader);
                        break;
                    case 5:
                        gapWidth = new ResolutionElement(reader);
                        break;
                    case 6:
                        overlap = new SignedByteValueElement(reader);
                        break;
                    case 7:
                        ShapeGroupProperties serLine = new ShapeGroupProperties(reader);
                        serLines.addItem(serLine);
                        break;
                    case 8:
                        ValueElement21 axis = new ValueElement21(reader);
                        axes.addItem(axis);
                        break;
                    case 9:
                        extLst = new ExtensionList2(reader);
                        break;
                    default:
                        // Names outside the table are not consumed here and are reported back to
                        // readChildren as unhandled.
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Builds an empty chart holding just the children that writeElement writes without checks: a
     * default barDir and two axis ids.
     */
    public BarChart() {
        initLists();
        this.barDir = new ColElement();
        // Two axes should always be present
        this.axes.addItem(new ValueElement21());
        this.axes.addItem(new ValueElement21());
    }

    private void initLists() {
        series = new List<ChartSeries7>();
        serLines = new List<ShapeGroupProperties>();
        axes = new List<ValueElement21>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Children are written between this call and the writeEndElement at the end, all with the
        // c prefix.
        writer.writeAttributeValue(prefix, localName, null);
        // Written without a null check, so barDir must be set here; the no-arg constructor
        // guarantees it, the reading constructor only when the input has a barDir child.
        barDir.writeElement("c", writer, "barDir");
        if (grouping != null) grouping.writeElement("c", writer, "grouping");
        if (varyColors != null) varyColors.writeElement("c", writer, "varyColors");
        Iterator<ChartSeries7> seriesIterator = series.iterator();
        try {
            while (seriesIterator.hasNext()) {
                seriesIterator.next().writeElement("c", writer, "ser");
            }
        } finally {
            // Runs even if writing a series fails, and disposes the iterator only when it
            // implements IDisposable.
            if (TypeHelper.isInstanceOf(seriesIterator, IDisposable.class)) {
                ((IDisposable) seriesIterator).dispose();
            }
        }
        if (dataLabels != null) dataLabels.writeElement("c", writer, "dLbls");
        if (gapWidth != null) gapWidth.writeElement("c", writer, "gapWidth");
        if (overlap != null) overlap.writeElement("c", writer, "overlap");
        Iterator<ShapeGroupProperties> serLineIterator = serLines.iterator();
        try {
            while (serLineIterator.hasNext()) {
                serLineIterator.next().writeElement("c", writer, "serLines");
            }
        } finally {
            if (TypeHelper.isInstanceOf(serLineIterator, IDisposable.class)) {
                ((IDisposable) serLineIterator).dispose();
            }
        }
        // Exactly two axId elements are emitted, from list positions 0 and 1.
        this.getFirstChild().writeElement("c", writer, "axId");
        this.getSecondChild().writeElement("c", writer, "axId");
        if (extLst != null) extLst.writeElement("c", writer, "extLst");
        writer.writeEndElement();
    }

    /**
     * Creates the grouping child on the first call and throws on any later call, so callers keep
     * and configure the returned object; getGrouping reads it without creating.
     */
    public final BarGrouping addGrouping() {
        if (grouping != null)
            throw new Exception("Only one <grouping> element can be added.");

        this.grouping = new BarGrouping();
        return this.grouping;
    }

    @Override
    public final VaryColors getValueElement() {
        if (varyColors != null)
            throw new Exception("Only one <varyColors> element can be added.");

        this.varyColors = new VaryColors();
        return this.varyColors;
    }

    @Override
    public ChartElementBase getPrimaryChild() {
        ChartSeries7 series = new ChartSeries7();
        this.series.addItem(series);
        return series;
    }

    @Override
    public final DataLabels2 getContent5() {
        if (dataLabels != null)
            throw new Exception("Only one <dLbls> element can be added.");

        this.dataLabels = new DataLabels2();
        return this.dataLabels;
    }

    @Override
    public final ResolutionElement getContent() {
        if (gapWidth != null)
            throw new Exception("Only one <gapWidth> element can be added.");

        this.gapWidth = new ResolutionElement();
        return this.gapWidth;
    }

    /**
     * Creates the overlap child once and throws on a second call; getKindNode returns the existing
     * one.
     */
    public final SignedByteValueElement addOverlap() {
        if (overlap != null)
            throw new Exception("Only one <overlap> element can be added.");

        overlap = new SignedByteValueElement();
        return overlap;
    }

    @Override
    public final ShapeGroupProperties getTextBody() {
        ShapeGroupProperties serLine = new ShapeGroupProperties();
        this.serLines.addItem(serLine);
        return serLine;
    }

    @Override
    public void setNode(ItemGroup node) {
        this.extLst = (ExtensionList2) node;
    }

    @Override
    public ColElement getPrefixNode() {
        return barDir;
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
    public SignedByteValueElement getKindNode() {
        return overlap;
    }

    @Override
    public ShapeGroupProperties[] getRangeNodes() {
        return serLines.toArray(new ShapeGroupProperties[0]);
    }

    @Override
    public ValueElement21 getFirstChild() {
        // Positions 0 and 1 are the entries writeElement emits as the two axId children.
        return axes.get_Item(0);
    }

    @Override
    public ValueElement21 getSecondChild() {
        return axes.get_Item(1);
    }

    @Override
    public ItemGroup getNode() {
        return extLst;
    }
}
