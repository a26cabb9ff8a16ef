/*
 * Holds a scatter chart's parts as child elements. It is built either from an XML reader, which
 * sends each child by local name into a field or a list, or empty with a default style and two
 * axis ids. It writes those parts back out in a fixed order. The creator methods add a varyColors,
 * dLbls or series entry on demand, and the getters return what was read or created. Writing needs
 * a style and at least two axis ids, which the no-argument constructor supplies.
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

public class ScatterChart extends ElementNode implements ContentProvider, ValueHolder {
    private ScatterStyleElement scatterStyle;
    private VaryColors varyColors;
    /**
     * Series entries, in the order they were read or added; any number is allowed, including none,
     * and each one is written as a ser child.
     */
    private List<ChartSeries2> _series;
    private DataLabels2 dataLabels;
    /**
     * Axis id entries; only the first two are ever written, through getFirstChild and
     * getSecondChild.
     */
    private List<ValueElement2> _axisIds;
    private ExtensionList2 extensionList;

    /**
     * Shared lookup table whose positions are the case numbers in the reading switch, so the order
     * of names here must match that switch.
     */
    private static final NameIndex attributeNames;

    static {
        attributeNames = new NameIndex(
                "scatterStyle",
                "varyColors",
                "ser",
                "dLbls",
                "axId",
                "extLst"
        );
    }

    // ScatterChart(XmlReader2 reader)
    public ScatterChart(XmlReader2 reader) {
        // The lists must exist before reading, since ser and axId children are appended to them as
        // they are met.
        initLists();
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                // A name not in the table falls to the default branch, which returns false so
                // readChildren treats that child as not handled.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        scatterStyle = new ScatterStyleElement(reader);
                        break;
                    case 1:
                        varyColors = new VaryColors(reader);
                        break;
                    case 2:
                        // Each repeated ser element adds one more entry, while the single-valued
                        // fields keep only the last occurrence they see.
                        ChartSeries2 series = new ChartSeries2(reader);
                        _series.addItem(series);
                        break;
                    case 3:
                        dataLabels = new DataLabels2(reader);
                        break;
                    case 4:
                        ValueElement2 axisId = new ValueElement2(reader);
                        _axisIds.addItem(axisId);
                        break;
                    case 5:
                        extensionList = new ExtensionList2(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    // ScatterChart()
    public ScatterChart() {
        initLists();
        scatterStyle = new ScatterStyleElement();
        // Two empty axis ids are seeded here because writeElement always writes exactly the first
        // two.
        _axisIds.addItem(new ValueElement2());
        _axisIds.addItem(new ValueElement2());
    }

    private void initLists() {
        _series = new List<ChartSeries2>();
        _axisIds = new List<ValueElement2>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Opens the element, which the writeEndElement call at the end closes; children are
        // emitted in between in a fixed order, whatever order they were read in.
        writer.writeAttributeValue(prefix, localName, null);
        // Written without a null check, so the style must be set; the no-argument constructor
        // creates one, while a parsed element gets it only from a scatterStyle child.
        scatterStyle.writeElement("c", writer, "scatterStyle");
        if (varyColors != null) {
            varyColors.writeElement("c", writer, "varyColors");
        }

        Iterator<ChartSeries2> resultIterator = _series.iterator();
        try {
            while (resultIterator.hasNext()) {
                resultIterator.next().writeElement("c", writer, "ser");
            }
        } finally {
            // Runs in finally so the iterator is released even if writing a series throws.
            if (TypeHelper.isDisposableIterator(resultIterator, IDisposable.class)) {
                ((IDisposable)(resultIterator)).dispose();
            }
        }

        if (dataLabels != null) {
            dataLabels.writeElement("c", writer, "dLbls");
        }
        // Only entries 0 and 1 are written; further axId entries read from input stay in the list
        // but are not output.
        getFirstChild().writeElement("c", writer, "axId");
        getSecondChild().writeElement("c", writer, "axId");
        if (extensionList != null) {
            extensionList.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    @Override
    public final VaryColors getValueElement() {
        if (this.varyColors != null) {
            // A second call throws instead of replacing, so an existing varyColors object, whether
            // read or created, is kept.
            throw new Exception("Only one <varyColors> element can be added.");
        }
        this.varyColors = new VaryColors();
        return this.varyColors;
    }

    @Override
    public ChartElementBase getPrimaryChild() {
        // Unlike the other creators this never throws; each call appends a new empty series, so
        // two calls give two ser children.
        ChartSeries2 result = new ChartSeries2();
        _series.addItem(result);
        return result;
    }

    @Override
    public final DataLabels2 getContent5() {
        if (this.dataLabels != null) {
            throw new Exception("Only one <dLbls> element can be added.");
        }

        this.dataLabels = new DataLabels2();
        return this.dataLabels;
    }

    @Override
    public void setNode(ItemGroup node) {
        // Any ItemGroup that is not an ExtensionList2 fails the cast with ClassCastException; null
        // clears the field, so no extLst is written.
        this.extensionList = (ExtensionList2)(node);
    }

    @Override
    public ScatterStyleElement getGridNode() {
        return scatterStyle;
    }

    @Override
    public VaryColors getMarkerNode() {
        return varyColors;
    }

    @Override
    public ChartElementBase[] getChildren() {
        return _series.toArray(new ChartSeries2[]{});
    }

    @Override
    public DataLabels2 getExtension() {
        return dataLabels;
    }

    @Override
    public ValueElement2 getFirstChild() {
        // Index 0 must exist; the default constructor guarantees two entries, while a parsed
        // element has only as many as its input had axId children.
        return _axisIds.get_Item(0);
    }

    @Override
    public ValueElement2 getSecondChild() {
        return _axisIds.get_Item(1);
    }

    @Override
    public ItemGroup getNode() {
        return extensionList;
    }
}
