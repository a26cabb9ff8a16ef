/*
 * Reads and writes a chart data label. An unsigned idx and an enumerated pos come from attributes.
 * Number format, shape properties, text body, visibility flags, separator text and an extension
 * list come from child elements. One NameIndex serves both passes: the attribute handler accepts
 * only its first two entries, and the child filter accepts only the remaining six. writeElement
 * always emits idx, emits pos only when nonzero, and writes each present child under the cx prefix
 * in a fixed order; the add methods create each single-instance child on demand and refuse a
 * second one.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Data Label.
 *
 */

public class DataLabel extends TextElementBase {

    /**
     * Stays 0 when idx is absent, yet idx is always written, so an element read without idx gains
     * idx="0" on output.
     */
    private long index;
    /**
     * Holds a DataLabelPosition code; 0 means unset and suppresses the pos attribute on write.
     */
    private int pos;
    private NumberFormat2 numFmt;
    private ShapeProperties6 spPr;
    private TextBody txPr;
    private DataLabelFlags visibility;
    private String separator;
    private ExtensionList5 extLst;

    /**
     * A name's index in this list picks the switch case in both readers: 0 and 1 are attributes,
     * and 2 to 7 are child elements. Reordering the names changes the meaning of both switches.
     */
    private static final NameIndex CHILD_NAMES =
            new NameIndex(
                    "idx",
                    "pos",
                    "numFmt",
                    "spPr",
                    "txPr",
                    "visibility",
                    "separator",
                    "extLst"
            );

    public DataLabel(XmlReader2 reader) {
        initFields();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (CHILD_NAMES.indexOf(name)) {
                    case 0:
                        index = parseUnsignedLong(value);
                        return true;
                    case 1:
                        pos = DataLabelPosition.parseLabelPos(value);
                        return true;
                    default:
                        return false;

                }
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // Looks up the shared reader's current local name rather than the child argument,
                // and each matched child's constructor reads from that same reader. A repeated
                // child element replaces the earlier one, because each case only assigns.
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 2:
                        numFmt = new NumberFormat2(reader);
                        break;
                    case 3:
                        spPr = new ShapeProperties6(reader);
                        break;
                    case 4:
                        txPr = new TextBody(reader);
                        break;
                    case 5:
                        visibility = new DataLabelFlags(reader);
                        break;
                    case 6:
                        // The first readElementString result becomes the separator; if the reader
                        // then reports an empty element, that text is kept as is.
                        separator = reader.readElementString();
                        if (reader.isEmptyElement())
                            break;
                        // 15 is the end-element node type
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            separator = StringHelper.concat(separator, reader.readElementString());
                        }
                        break;
                    case 7:
                        extLst = new ExtensionList5(reader);
                        break;
                    default:
                        // An unrecognised child returns false to report it as not handled.
                        return false;
                }

                return true;
            }
        });
    }

    public DataLabel() {
        initFields();
    }

    private void initFields() {
        pos = 0;
    }

    @Override
    public void writeElement(String uri, OoxmlUriWriter writer, String name) {
        // Attributes are written first, then the children in the order numFmt, spPr, txPr,
        // visibility, separator, extLst, and finally the element is closed.
        writer.writeAttributeValue(uri, name, null);

        writer.writeAttributeUri("idx", XmlConvert.toString(index));

        if (pos != 0)
            writer.writeAttributeUri("pos", DataLabelPosition.formatLabelPos(pos));

        if (numFmt != null)
            numFmt.writeElement("cx", writer, "numFmt");
        if (spPr != null)
            spPr.writeElement("cx", writer, "spPr");
        if (txPr != null)
            txPr.writeElement("cx", writer, "txPr");
        if (visibility != null)
            visibility.writeElement("cx", writer, "visibility");
        if (separator != null)
            writeTextElement("cx", writer, "separator", separator, false);
        if (extLst != null)
            extLst.writeElement("cx", writer, "extLst");

        writer.writeEndElement();
    }


    /**
     * Adds the numFmt.
     *
     * @return numberFormat2
     */
    public final NumberFormat2 addNumFmt() {
        // Each add method allows at most one instance: a second call throws instead of replacing
        // the existing child, so callers should check the getter first.
        if (numFmt != null)
            throw new Exception("Only one <numFmt> element can be added.");

        numFmt = new NumberFormat2();
        return numFmt;
    }


    /**
     * Adds the spPr.
     *
     * @return ShapeProperties6
     */
    public final ShapeProperties6 addSpPr() {
        if (spPr != null)
            throw new Exception("Only one <spPr> element can be added.");

        spPr = new ShapeProperties6();
        return spPr;
    }

    /**
     * Adds the txPr.
     *
     * @return Text Body
     */
    public final TextBody addTxPr() {
        if (txPr != null)
            throw new Exception("Only one <txPr> element can be added.");

        txPr = new TextBody();
        return txPr;
    }

    /**
     * Adds the visibility.
     *
     * @return Data label flags
     */
    public final DataLabelFlags addVisibility() {
        if (visibility != null)
            throw new Exception("Only one <visibility> element can be added.");

        visibility = new DataLabelFlags();
        return visibility;
    }


    /**
     * Sets the extLst.
     *
     * @param value Extension List
     */
    public final void setExtLst(ExtensionList5 value) {
        // Unlike the add methods, this replaces any existing list without a check, and null
        // removes extLst from the output.
        extLst = value;
    }

    /**
     * Gets the index.
     *
     * @return Number
     */
    public final long getIndex() {
        return index;
    }

    /**
     * Sets the index.
     *
     * @param value Number
     */
    public final void setIndex(long value) {
        index = value;
    }

    /**
     * Gets the pos.
     *
     * @return Label pos
     */
    public final int getPos() {
        return pos;
    }

    /**
     * Sets the pos.
     *
     * @param value Label pos
     */
    public final void setPos(int value) {
        // No range check is made; any int is stored, and 0 suppresses the pos attribute on write.
        pos = value;
    }

    /**
     * Gets the numFmt.
     *
     * @return Number format
     */
    public final NumberFormat2 getNumFmt() {
        return numFmt;
    }

    /**
     * Gets the spPr.
     *
     * @return Shape Properties
     */
    public final ShapeProperties6 getSpPr() {
        return spPr;
    }

    /**
     * Gets the txPr.
     *
     * @return Text Body
     */
    public final TextBody getTxPr() {
        return txPr;
    }

    /**
     * Gets the visibility.
     *
     * @return Flags
     */
    public final DataLabelFlags getVisibility() {
        return visibility;
    }

    /**
     * Gets the separator.
     *
     * @return Separator
     */
    public final String getSeparator() {
        return separator;
    }

    /**
     * Sets the separator.
     *
     * @param value Separator
     */
    public final void setSeparator(String value) {
        // Null removes the separator element from the output, while an empty string still writes
        // one.
        separator = value;
    }

    /**
     * Gets the extLst.
     *
     * @return Extension List
     */
    public final ExtensionList5 getExtLst() {
        return extLst;
    }
}
