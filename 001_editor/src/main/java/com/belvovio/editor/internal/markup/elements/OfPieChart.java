package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/// <summary>
/// An of-pie chart plot area.
/// </summary>
public class OfPieChart extends ElementNode implements ContentProvider, TextContainer, ContentHolder, ValueHolder {
    // The child elements of this element with special handling.
    private PieTypeValue ofPieType;
    private VaryColors varyColors;
    private List<PieSeries> sers;
    private DataLabels2 dLbls;
    private ResolutionElement gapWidth;
    private IntValueElement7 splitType;
    private DoubleValue2 splitPos;
    private PieSeriesPoints custSplit;
    private Percentage secondPieSize;
    private List<ShapeGroupProperties> serLines;
    private ExtensionList2 extLst;

    // The names of the child elements of this element.
    private static final NameIndex elementNames = new NameIndex("ofPieType", "varyColors", "ser", "dLbls", "gapWidth",
            "splitType", "splitPos", "custSplit", "secondPieSize", "serLines", "extLst");

    /**
     * Initialises a new instance of the {@code OfPieChart} class
     * from the children of the specified element.
     *
     * @param reader Supplies the element's contents.
     */
    public OfPieChart(final XmlReader2 reader) {
        // Both lists must exist before readChildren, since <ser> and <serLines> children are
        // appended to them.
        initLists();

        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // The child element is determined by the element's name.
                switch (elementNames.indexOf(reader.getLocalName())) {
                // Case numbers are positions in elementNames, so changing that list means
                // renumbering the cases. A repeated single-valued child replaces the earlier one.
                case 0: {
                    // <ofPieType>.
                    ofPieType = new PieTypeValue(reader);
                    break;
                }

                case 1: {
                    // <varyColors>.
                    varyColors = new VaryColors(reader);
                    break;
                }

                // Series may repeat. Each is appended in document order and written back in that
                // order.
                case 2: {
                    // <ser>.
                    PieSeries ser = new PieSeries(reader);
                    sers.addItem(ser);
                    break;
                }

                case 3: {
                    // <dLbls>.
                    dLbls = new DataLabels2(reader);
                    break;
                }

                case 4: {
                    // <gapWidth>.
                    gapWidth = new ResolutionElement(reader);
                    break;
                }

                case 5: {
                    // <splitType>.
                    splitType = new IntValueElement7(reader);
                    break;
                }

                case 6: {
                    // <splitPos>.
                    splitPos = new DoubleValue2(reader);
                    break;
                }

                case 7: {
                    // <custSplit>.
                    custSplit = new PieSeriesPoints(reader);
                    break;
                }

                case 8: {
                    // <secondPieSize>.
                    secondPieSize = new Percentage(reader);
                    break;
                }

                // Each <serLines> element becomes its own list entry and is written back as a
                // separate element.
                case 9: {
                    // <serLines>.
                    ShapeGroupProperties serLine = new ShapeGroupProperties(reader);
                    serLines.addItem(serLine);
                    break;
                }

                case 10: {
                    // <extLst>.
                    extLst = new ExtensionList2(reader);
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
     * Initialises a new instance of the {@code OfPieChart} class.
     */
    public OfPieChart() {
        initLists();
        // With no input, an empty <ofPieType> is supplied because writeElement writes it without a
        // null check. The reader constructor leaves it null when the input has no <ofPieType>
        // child.
        ofPieType = new PieTypeValue();
    }

    private void initLists() {
        sers = new List<PieSeries>();
        serLines = new List<ShapeGroupProperties>();
    }

    /**
     * Write the XML element represented by this instance.
     *
     * @param prefix The prefix.
     * @param writer The writer.
     * @param name The name of the element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        // ofPieType must be non-null here. Its position first among the children matches the order
        // of elementNames, as do all the writes that follow.
        ofPieType.writeElement("c", writer, "ofPieType");

        if (varyColors != null) {
            varyColors.writeElement("c", writer, "varyColors");
        }

        // An empty series list writes no <ser> elements.
        Iterator<PieSeries> iterator = sers.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("c", writer, "ser");
            }
        } finally {
            // The iterator is disposed even when writing a series throws.
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (dLbls != null) {
            dLbls.writeElement("c", writer, "dLbls");
        }

        if (gapWidth != null) {
            gapWidth.writeElement("c", writer, "gapWidth");
        }

        if (splitType != null) {
            splitType.writeElement("c", writer, "splitType");
        }

        if (splitPos != null) {
            splitPos.writeElement("c", writer, "splitPos");
        }

        if (custSplit != null) {
            custSplit.writeElement("c", writer, "custSplit");
        }

        if (secondPieSize != null) {
            secondPieSize.writeElement("c", writer, "secondPieSize");
        }

        Iterator<ShapeGroupProperties> iterator1 = serLines.iterator();
        try {
            while (iterator1.hasNext()) {
                // Each list entry is written as a separate <serLines> element.
                iterator1.next().writeElement("c", writer, "serLines");
            }
        } finally {
            if (Operators.is(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }

        if (extLst != null) {
            extLst.writeElement("c", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Adds a <varyColors> child element.
     *
     * @return The added element.
     */
    @Override
    public final VaryColors getValueElement() {
        // Despite the getter name, this creates <varyColors> and throws if one already exists. A
        // second call always throws.
        if (varyColors != null) {
            throw new Exception("Only one <varyColors> element can be added.");
        }

        varyColors = new VaryColors();
        return varyColors;
    }

    /**
     * Adds a <ser> child element.
     *
     * @return The added element.
     */
    @Override
    public ChartElementBase addSeries() {
        // Unlike the single-valued children, a series can be added any number of times. Each call
        // appends a new one.
        PieSeries ser = new PieSeries();
        sers.addItem(ser);
        return ser;
    }

    /**
     * Adds a <dLbls> child element.
     *
     * @return The added element.
     */
    @Override
    public final DataLabels2 getContent5() {
        // This creates <dLbls> and throws if one already exists, including one read from the
        // input.
        if (dLbls != null) {
            throw new Exception("Only one <dLbls> element can be added.");
        }

        dLbls = new DataLabels2();
        return dLbls;
    }

    /**
     * Adds a <gapWidth> child element.
     *
     * @return The added element.
     */
    @Override
    public final ResolutionElement getContent() {
        // This creates <gapWidth> and throws if one already exists, including one read from the
        // input.
        if (gapWidth != null) {
            throw new Exception("Only one <gapWidth> element can be added.");
        }

        gapWidth = new ResolutionElement();
        return gapWidth;
    }

    /**
     * Adds a <splitType> child element.
     *
     * @return The added element.
     */
    public final IntValueElement7 addSplitType() {
        if (splitType != null) {
            throw new Exception("Only one <splitType> element can be added.");
        }

        splitType = new IntValueElement7();
        return splitType;
    }

    /**
     * Adds a <splitPos> child element.
     *
     * @return The added element.
     */
    public final DoubleValue2 addSplitPos() {
        if (splitPos != null) {
            throw new Exception("Only one <splitPos> element can be added.");
        }

        splitPos = new DoubleValue2();
        return splitPos;
    }

    /**
     * Adds a <custSplit> child element.
     *
     * @return The added element.
     */
    @Override
    public PieSeriesPoints getMaskNode() {
        // This creates <custSplit> and throws if one already exists, including one read from the
        // input.
        if (custSplit != null) {
            throw new Exception("Only one <custSplit> element can be added.");
        }

        custSplit = new PieSeriesPoints();
        return custSplit;
    }

    /**
     * Adds a <secondPieSize> child element.
     *
     * @return The added element.
     */
    public final Percentage addSecondPieSize() {
        if (secondPieSize != null) {
            throw new Exception("Only one <secondPieSize> element can be added.");
        }

        secondPieSize = new Percentage();
        return secondPieSize;
    }

    /**
     * Adds a <serLines> child element.
     *
     * @return The added element.
     */
    @Override
    public final ShapeGroupProperties getTextBody() {
        // This appends a new <serLines> on every call and never throws, because the child may
        // repeat.
        ShapeGroupProperties serLine = new ShapeGroupProperties();
        serLines.addItem(serLine);
        return serLine;
    }

    /**
     * Sets the value of the <extLst> child element.
     */
    @Override
    public void setNode(ItemGroup value) {
        // A value that is not an ExtensionList2 throws ClassCastException. null passes the cast
        // and drops <extLst> from the output.
        extLst = (ExtensionList2) value;
    }

    /**
     * Gets the value of the <ofPieType> child element.
     */
    @Override
    public PieTypeValue getGroupNode() {
        return ofPieType;
    }

    /**
     * Gets the value of the <varyColors> child element.
     */
    @Override
    public VaryColors getMarkerNode() {
        return varyColors;
    }

    /**
     * Gets the <ser> child elements.
     */
    @Override
    public ChartElementBase[] getChildren() {
        // The runtime type of the returned array is PieSeries[]. Storing any other
        // ChartElementBase subtype into it throws ArrayStoreException.
        return sers.toArray(new PieSeries[0]);
    }

    /**
     * Gets the value of the <dLbls> child element.
     */
    @Override
    public DataLabels2 getExtension() {
        return dLbls;
    }

    /**
     * Gets the value of the <gapWidth> child element.
     */
    @Override
    public ResolutionElement getKeyNode() {
        return gapWidth;
    }

    /**
     * Gets the value of the <splitType> child element.
     */
    @Override
    public IntValueElement7 getJoinNode() {
        return splitType;
    }

    /**
     * Gets the value of the <splitPos> child element.
     */
    @Override
    public DoubleValue2 getGroupItem() {
        return splitPos;
    }

    /**
     * Gets the value of the <custSplit> child element.
     */
    @Override
    public PieSeriesPoints getValueNode() {
        return custSplit;
    }

    /**
     * Gets the value of the <secondPieSize> child element.
     */
    @Override
    public Percentage getNameNode() {
        return secondPieSize;
    }

    /**
     * Gets the value of the <serLines> child elements.
     */
    @Override
    public ShapeGroupProperties[] getRangeNodes() {
        return serLines.toArray(new ShapeGroupProperties[0]);
    }

    /**
     * Gets the value of the <extLst> child element.
     */
    @Override
    public ItemGroup getNode() {
        return extLst;
    }
}
