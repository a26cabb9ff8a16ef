/*
 * Reads, builds and writes a chart legend made of an optional position, any number of legend
 * entries, and an optional layout, overlay, shape properties, text properties and extension list.
 * The reading constructor sends each child, by its local name, through the shared attributeNames
 * table into the matching field. The no-argument constructor starts empty, and the add methods
 * then fill it one part at a time. writeElement emits the parts in one fixed order, whatever order
 * they were read or added in. Each single-valued part can be added only once, while entries may
 * repeat.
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

/**
 * <legend>
 */
public class ChartLegend extends TextElementBase {
    private ValueElement11 legendPos;
    /**
     * Both constructors set this to a non-null list, so writeElement and getLegendEntries can
     * iterate it without a null check.
     */
    private List<ChartSeriesElement> legendEntries;
    private ChartLayout2 layout;
    private VaryColors overlay;
    private ShapeProperties6 shapeProperties;
    private TextBody textProperties;
    private ExtensionList2 extensions;
    /**
     * A name's position in this list is its case number in the reading switch, for example "spPr"
     * is 4 and "extLst" is 6, so reordering the list changes which field a child lands in.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "legendPos",
            "legendEntry",
            "layout",
            "overlay",
            "spPr",
            "txPr",
            "extLst"
    );

    public ChartLegend(XmlReader2 reader) {
        // The list is created before readChildren because the legendEntry case adds to it while
        // reading.
        this.legendEntries = new List<>();
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Switches on the outer reader's current local name, not on the node argument. A
                // repeated single-valued child, such as a second layout, replaces the earlier
                // value, while legendEntry appends.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: // legendPos
                        legendPos = new ValueElement11(reader);
                        break;

                    case 1: // legendEntry
                        ChartSeriesElement entry = new ChartSeriesElement(reader);
                        legendEntries.addItem(entry);
                        break;

                    case 2: // layout
                        layout = new ChartLayout2(reader);
                        break;

                    case 3: // overlay
                        overlay = new VaryColors(reader);
                        break;

                    case 4: // spPr
                        shapeProperties = new ShapeProperties6(reader);
                        break;

                    case 5: // txPr
                        textProperties = new TextBody(reader);
                        break;

                    case 6: // extLst
                        extensions = new ExtensionList2(reader);
                        break;

                    // Returning false signals that this filter did not take the child.
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public ChartLegend() {
        initCollections();
    }

    private void initCollections() {
        this.legendEntries = new List<ChartSeriesElement>();
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String prefix) {
        // Every branch below writes a child with "c" and that child's element name, and
        // writeEndElement closes the element after all of them.
        writer.writeAttributeValue(elementName, prefix, null);

        if (this.legendPos != null) {
            this.legendPos.writeElement("c", writer, "legendPos");
        }
        // Entries are written in the order they were read or added.
        Iterator iterator = legendEntries.iterator();
        try {
            while (iterator.hasNext()) {
                ((ChartSeriesElement) iterator.next()).writeElement("c", writer, "legendEntry");
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable, and the finally block
            // still runs if writing an entry throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        if (this.layout != null) {
            this.layout.writeElement("c", writer, "layout");
        }
        if (this.overlay != null) {
            this.overlay.writeElement("c", writer, "overlay");
        }
        if (this.shapeProperties != null) {
            this.shapeProperties.writeElement("c", writer, "spPr");
        }
        if (this.textProperties != null) {
            this.textProperties.writeElement("c", writer, "txPr");
        }
        if (this.extensions != null){
            this.extensions.writeElement("c", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Throws if a position is already present, whether it came from reading or from an earlier
     * call; otherwise returns a new empty element for the caller to fill.
     */
    public final ValueElement11 addLegendPosition() {
        if (this.legendPos != null) {
            throw new Exception("Only one <legendPos> element can be added.");
        }

        this.legendPos = new ValueElement11();
        return this.legendPos;
    }

    /**
     * Unlike the other add methods this one never checks for an existing value, because entries
     * may repeat.
     */
    public final ChartSeriesElement addLegendEntry() {
        ChartSeriesElement entry = new ChartSeriesElement();
        legendEntries.addItem(entry);
        return entry;
    }

    public final ChartLayout2 addLayout() {
        if (this.layout != null) {
            throw new Exception("Only one <layout> element can be added.");
        }

        this.layout = new ChartLayout2();
        return this.layout;
    }

    public final VaryColors addOverlay() {
        if (this.overlay != null) {
            throw new Exception("Only one <overlay> element can be added.");
        }

        this.overlay = new VaryColors();
        return this.overlay;
    }

    public final ShapeProperties6 addShapeProperties() {
        if (this.shapeProperties != null) {
            throw new Exception("Only one <spPr> element can be added.");
        }

        this.shapeProperties = new ShapeProperties6();
        return this.shapeProperties;
    }

    public final TextBody addTextProperties() {
        if (this.textProperties != null) {
            throw new Exception("Only one <txPr> element can be added.");
        }
        this.textProperties = new TextBody();
        return textProperties;
    }

    public final ValueElement11 getLegendPosition() {
        return legendPos;
    }

    /**
     * Returns the current entries as an array, in list order.
     */
    public final ChartSeriesElement[] getLegendEntries() {
        return legendEntries.toArray(new ChartSeriesElement[0]);
    }

    public final ChartLayout2 getLayout() {
        return layout;
    }

    public final VaryColors getOverlay() {
        return overlay;
    }

    public final ShapeProperties6 getShapeProperties() {
        return shapeProperties;
    }

    public final TextBody getTextProperties() {
        return textProperties;
    }

    /**
     * Returns the extension list typed as ItemGroup; it stays null unless the reading constructor
     * met an extLst child.
     */
    public final ItemGroup getExtensions() {
        return extensions;
    }
}
