/*
 * Reads and writes a chart series element, keeping its attributes, its optional single children,
 * and its repeated data points and axis ids. The reader constructor looks up each attribute name
 * and each child element name in the shared elementNames table and dispatches on the position
 * found. writeElement emits the same parts in a fixed order, prefixing children with "cx", and
 * leaves out unset attributes and null children. Code that builds a series in memory uses the
 * create methods, which allow one instance of a child; the add methods, which append without
 * limit; and the plain setters.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public final class ChartExSeries extends TextElementBase {
    /**
     * Holds the code that ChartType.parse returns for the layoutId attribute; unlike the other
     * attributes, it is written on every call to writeElement.
     */
    private int layoutId = 0;
    /**
     * Stays false unless the attribute is read or set, and writeElement emits it only when true.
     */
    private boolean hidden = false;
    // 4294967295 marks an unset unsigned index
    private long ownerIdx = 4294967295L;
    private String uniqueId;
    /**
     * Uses the same unset marker as ownerIdx, so setting exactly 4294967295 keeps formatIdx out of
     * the output.
     */
    private long formatIdx = 4294967295L;
    private ContentChoice tx;
    private ShapeProperties6 spPr;
    private ColorScale valueColors;
    private AxisRange valueColorPositions;
    /**
     * Keeps data points in the order they were read or added, which is the order writeElement
     * writes them back.
     */
    private List<ChartDataPoint2> dataPoints = new List<>();
    private DataLabels dataLabels;
    private LongValue dataId;
    private LayoutProperties layoutPr;
    /**
     * Boxed axis ids in reading or adding order; each one becomes its own axisId element on write.
     */
    private List<Long> axisIds = new List<>();
    private ExtensionList5 extLst;

    /**
     * Runs the empty constructor first, then consumes the attributes and then the children, so
     * every field is filled from the reader before the call returns.
     */
    public ChartExSeries(XmlReader2 reader) {
        this();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                // Attribute names occupy positions 0 to 4 of elementNames; a name that is missing
                // or belongs to a child reaches the default branch and is reported back as not
                // handled.
                switch (elementNames.indexOf(localName)) {
                    case 0:
                        layoutId = ChartType.parse(value);
                        break;

                    case 1:
                        hidden = XmlConvert.toBoolean(value);
                        break;

                    case 2:
                        // The mask keeps the stored value within 0 to 4294967295; a parsed
                        // 4294967295 equals the unset marker, so that value is dropped when
                        // writing.
                        ownerIdx = XmlConvert.toUInt32(value) & 4294967295L;
                        break;

                    case 3:
                        uniqueId = value;
                        break;

                    case 4:
                        formatIdx = XmlConvert.toUInt32(value) & 4294967295L;
                        break;

                    default:
                        return false;
                }

                return true;
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 innerReader) {
                // Child names occupy positions 5 to 14; returning false for any other element
                // leaves its handling to readChildren.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 5:
                        tx = new ContentChoice(reader);
                        return true;
                    case 6:
                        spPr = new ShapeProperties6(reader);
                        return true;
                    case 7:
                        valueColors = new ColorScale(reader);
                        return true;
                    case 8:
                        valueColorPositions = new AxisRange(reader);
                        return true;
                    case 9:
                        // dataPt elements may repeat, so each one is appended rather than
                        // replacing an earlier one.
                        ChartDataPoint2 dataPoint = new ChartDataPoint2(reader);
                        dataPoints.addItem(dataPoint);
                        return true;
                    case 10:
                        dataLabels = new DataLabels(reader);
                        return true;
                    case 11:
                        dataId = new LongValue(reader);
                        return true;
                    case 12:
                        layoutPr = new LayoutProperties(reader);
                        return true;
                    case 13:
                        // Starts from the value at the start node and then appends the value of
                        // each node read, including the closing node itself, before parsing.
                        String sVal = reader.getValue();
                        // An empty axisId element carries no text, so it adds nothing to axisIds.
                        if (reader.isEmptyElement()) {
                            return true;
                        }

                        // collect the element's text up to its end node (node type 15)
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            sVal = StringHelper.concat(sVal, reader.getValue());
                        }

                        // The joined text is parsed as unsigned 32-bit; for example, text "42"
                        // adds 42 to axisIds.
                        long val = XmlConvert.toUInt32(sVal) & 4294967295L;
                        axisIds.addItem(val);
                        return true;
                    case 14:
                        extLst = new ExtensionList5(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ChartExSeries() {
    }

    @Override
    public void writeElement(String namespaceUri, OoxmlUriWriter writer, String elementName) {
        // Opens the series element under the caller's namespace; the writeEndElement at the end of
        // the method closes it.
        writer.writeAttributeValue(namespaceUri, elementName, null);
        writer.writeAttributeUri("layoutId", ChartType.format(layoutId));
        if (hidden) {
            // Because this runs only when hidden is true, the written value is always "1".
            writer.writeAttributeUri("hidden", hidden ? "1" : "0");
        }

        // Same mask test as the reader, so the attribute appears only when ownerIdx differs from
        // the unset marker.
        if ((ownerIdx & 4294967295L) != 4294967295L) {
            writer.writeAttributeUri("ownerIdx", XmlConvert.formatUInt32(ownerIdx));
        }

        if (uniqueId != null) {
            writer.writeAttributeUri("uniqueId", uniqueId);
        }

        if ((formatIdx & 4294967295L) != 4294967295L) {
            writer.writeAttributeUri("formatIdx", XmlConvert.formatUInt32(formatIdx));
        }

        // Children follow a fixed order that matches their positions in elementNames, and each is
        // written with the "cx" prefix, whatever namespaceUri was passed in.
        if (tx != null) {
            tx.writeElement("cx", writer, "tx");
        }

        if (spPr != null) {
            spPr.writeElement("cx", writer, "spPr");
        }

        if (valueColors != null) {
            valueColors.writeElement("cx", writer, "valueColors");
        }

        if (valueColorPositions != null) {
            valueColorPositions.writeElement("cx", writer, "valueColorPositions");
        }

        // The finally block disposes the iterator if it implements IDisposable, even when writing
        // a data point throws.
        Iterator<ChartDataPoint2> iterator = dataPoints.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("cx", writer, "dataPt");
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (dataLabels != null) {
            dataLabels.writeElement("cx", writer, "dataLabels");
        }

        if (dataId != null) {
            dataId.writeElement("cx", writer, "dataId");
        }

        if (layoutPr != null) {
            layoutPr.writeElement("cx", writer, "layoutPr");
        }

        Iterator<Long> axisIdIterator = axisIds.iterator();
        try {
            while (axisIdIterator.hasNext()) {
                // Unboxes each stored id before formatting it as a 64-bit decimal string.
                long axisId = TypeHelper.castTo(axisIdIterator.next(), long.class).longValue();
                // Each id becomes its own element under namespaceUri, opened here and closed by
                // writeEndElement; for example, 7 is written as an axisId element with val="7".
                writer.writeAttributeValue(namespaceUri, "axisId", null);
                writer.writeAttributeUri("val", XmlConvert.formatInt64(axisId));
                writer.writeEndElement();
            }
        } finally {
            if (TypeHelper.isInstanceOf(axisIdIterator, IDisposable.class)) {
                ((IDisposable) axisIdIterator).dispose();
            }
        }

        if (extLst != null) {
            extLst.writeElement("cx", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Returns a new, empty tx child for the caller to fill; a second call throws instead of
     * replacing the first.
     */
    public final ContentChoice createTx() {
        if (tx != null) {
            throw new Exception("Only one <tx> element can be added.");
        } else {
            tx = new ContentChoice();
            return tx;
        }
    }

    public final ShapeProperties6 createSpPr() {
        if (spPr != null) {
            throw new Exception("Only one <spPr> element can be added.");
        } else {
            spPr = new ShapeProperties6();
            return spPr;
        }
    }

    /**
     * Unlike the create methods, the setters replace the child without a check, and passing null
     * drops that child from the output.
     */
    public final void setValueColors(ColorScale value) {
        valueColors = value;
    }

    /**
     * Places no limit on the number of points; each call appends one point after those already
     * present.
     */
    public final ChartDataPoint2 addDataPoint() {
        ChartDataPoint2 dataPoint = new ChartDataPoint2();
        dataPoints.addItem(dataPoint);
        return dataPoint;
    }

    public final DataLabels createDataLabels() {
        if (dataLabels != null) {
            throw new Exception("Only one <dataLabels> element can be added.");
        } else {
            dataLabels = new DataLabels();
            return dataLabels;
        }
    }

    public final void setDataId(LongValue value) {
        dataId = value;
    }

    public final void setLayoutPr(LayoutProperties value) {
        layoutPr = value;
    }

    public final void addAxisId(long value) {
        axisIds.addItem(value);
    }

    public final void setExtLst(ExtensionList5 value) {
        extLst = value;
    }

    public final int getLayoutId() {
        return layoutId;
    }

    public final void setLayoutId(int value) {
        layoutId = value;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final void setHidden(boolean value) {
        hidden = value;
    }

    /**
     * The value is stored as given; writeElement masks it to 32 bits and skips it if it equals
     * 4294967295.
     */
    public final void setOwnerIdx(long value) {
        ownerIdx = value;
    }

    public final void setUniqueId(String value) {
        uniqueId = value;
    }

    public final long getFormatIdx() {
        return formatIdx;
    }

    public final void setFormatIdx(long value) {
        formatIdx = value;
    }

    public final ContentChoice getTx() {
        return tx;
    }

    public final ShapeProperties6 getSpPr() {
        return spPr;
    }

    public final ColorScale getValueColors() {
        return valueColors;
    }

    public final ChartDataPoint2[] getDataPoints() {
        return dataPoints.toArray(new ChartDataPoint2[0]);
    }

    public final DataLabels getDataLabels() {
        return dataLabels;
    }

    public final LongValue getDataId() {
        return dataId;
    }

    public final LayoutProperties getLayoutPr() {
        return layoutPr;
    }

    public final ExtensionList5 getExtLst() {
        return extLst;
    }

    /**
     * One table serves both lookups: the first five names are attributes and the last ten are
     * child elements, and the case numbers in the constructor depend on this order.
     */
    private static final NameIndex elementNames = new NameIndex("layoutId", "hidden", "ownerIdx", "uniqueId", "formatIdx", "tx", "spPr", "valueColors", "valueColorPositions", "dataPt", "dataLabels", "dataId", "layoutPr", "axisId", "extLst");
}
