/*
 * Reads and writes a surface chart element with a wireframe node, a list of series, a band-formats
 * node, a list of axis ids and an extension list. The reading constructor walks the children of
 * the reader's current element and fills these members. writeElement emits them back in that fixed
 * order under the "c" prefix. The interface methods let callers build the same content in code:
 * they append new series and axis ids, create the wireframe once, and set or read each single
 * child. Both lists are created in every constructor, so writing and the array getters also work
 * on an element that has no children.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Surface chart element: wireframe flag, series, band formats, axis ids and extension list.
 */
public class SurfaceChart extends ElementNode implements ElementVisitor2, ChartContainer {

    /**
     * The switch in the reading constructor maps each child name to its position here, from 0 for
     * wireframe to 4 for extLst, so reordering these names changes which case handles which child.
     */
    private static final NameIndex attributeNames = new NameIndex(
        "wireframe",
        "ser",
        "bandFmts",
        "axId",
        "extLst");

    private VaryColors wireframe;

    private List<ChartSeries3> series;

    private ChartexElement bandFormats;

    private List<ValueElement21> axIds;

    private ExtensionList2 extLst;

    public SurfaceChart() {
        initLists();
    }

    public SurfaceChart(XmlReader2 reader) {
        initLists();
        // An empty element such as a self-closing tag has no end tag, so entering the loop would
        // read on into the parent's content.
        if (reader.isEmptyElement()) {
            return;
        }

        // The element's own name is kept so the loop can stop at its matching end tag.
        String name = reader.getName();
        // set when the reader has already been moved past the current child
        boolean existingRead = false;
        // node type 15 is an end element, 1 is an element
        while (
            ((existingRead != false && !reader.isEof())
                || reader.read())
                && !(reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), name))) {
            // Cleared on each pass, so the next iteration calls read() unless a case below sets
            // the flag again.
            existingRead = false;
            // Only element nodes are dispatched; text, whitespace and other node types fall
            // through and the loop reads on.
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getName())) {
                case 0: {
                    wireframe = new VaryColors(reader);
                    break;
                }
                case 1: {
                    // Each ser child is appended, so repeated ser children accumulate in the order
                    // they are read; axId children below work the same way.
                    ChartSeries3 chartSeries = new ChartSeries3(reader);
                    series.addItem(chartSeries);
                    break;
                }
                case 2: {
                    bandFormats = new ChartexElement(reader);
                    // After reading bandFmts, and after skipping an unknown child, the reader
                    // already stands on the next node, so the next pass must inspect it instead of
                    // calling read(), which would step over it.
                    existingRead = true;
                    break;
                }
                case 3: {
                    ValueElement21 valueElement = new ValueElement21(reader);
                    axIds.addItem(valueElement);
                    break;
                }
                case 4: {
                    extLst = new ExtensionList2(reader);
                    break;
                }
                default:
                    reader.skip();
                    existingRead = true;
                    break;
                }
            }
        }
    }

    private void initLists() {
        this.series = new List<ChartSeries3>();
        this.axIds = new List<ValueElement21>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Single optional children are written only when present, while an empty list writes
        // nothing.
        if (this.wireframe != null) wireframe.writeElement("c", writer, "wireframe");

        Iterator scn = this.series.iterator();
        // The finally block disposes the iterator when it implements IDisposable, even if writing
        // a series throws.
        try {
            while (scn.hasNext())
                ((ChartSeries3) scn.next()).writeElement("c", writer, "ser");
        } finally {
            if (TypeHelper.isInstanceOf(scn, IDisposable.class))
                ((IDisposable) scn).dispose();
        }

        if (this.bandFormats != null) this.bandFormats.writeElement("c", writer, "bandFmts");

        Iterator avn = this.axIds.iterator();
        try {
            while (avn.hasNext())
                ((ValueElement21) avn.next()).writeElement("c", writer, "axId");
        } finally {
            if (TypeHelper.isInstanceOf(avn, IDisposable.class))
                ((IDisposable) avn).dispose();
        }

        if (this.extLst != null) extLst.writeElement("c", writer, "extLst");

        writer.endElement();
    }

    @Override
    public VaryColors getAltNode() {
        // A second call throws rather than replacing the wireframe that already exists.
        if (this.wireframe != null)
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <wireframe> element can be added.");

        this.wireframe = new VaryColors();
        return this.wireframe;
    }

    @Override
    public ChartElementBase getPrimaryChild() {
        // Each call appends a new empty series and returns it for the caller to fill.
        ChartSeries3 chartSeries = new ChartSeries3();
        series.addItem(chartSeries);
        return chartSeries;
    }

    @Override
    public final void visit(NamespaceDeclarations value) {
        // The value must be a ChartexElement at run time, or the cast throws ClassCastException,
        // and it replaces any existing band formats.
        this.bandFormats = (ChartexElement) (value);
    }

    @Override
    public final ValueElement21 createAxis() {
        // Each call appends a new axis id, which is written after the band formats.
        ValueElement21 valueElement = new ValueElement21();
        axIds.addItem(valueElement);
        return valueElement;
    }

    @Override
    public void setNode(ItemGroup value) {
        // The value must be an ExtensionList2 at run time, or the cast throws ClassCastException.
        this.extLst = (ExtensionList2) value;
    }

    @Override
    public VaryColors getAnchorNode() {
        return this.wireframe;
    }

    @Override
    public ChartElementBase[] getChildren() {
        // Returns the series as an array, which is empty when the chart has no series.
        return this.series.toArray(new ChartSeries3[] {});
    }

    @Override
    public ChartexElement getZoneNode() {
        return this.bandFormats;
    }

    @Override
    public ValueElement21[] getAllChildren() {
        return this.axIds.toArray(new ValueElement21[] {});
    }

    @Override
    public ItemGroup getNode() {
        return this.extLst;
    }
}
