/*
 * Reads a chart data label element from XML into one typed field per recognized child and writes
 * those children back in a fixed order. The reading constructor hands readChildren a filter that
 * looks up each child's local name in ELEMENT_NAMES and builds the matching object. The no-arg
 * constructor creates only the index. The add methods then create each optional child at most
 * once, and the setters replace a child without that check. writeElement emits idx without a null
 * check, so index must be set before writing, and it skips every other child that is null.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DataLabel2 extends TextElementBase {

    private IntegerValue2 index;
    private ChartLayout2 layout;
    private ChartText tx;
    private NumFmtElement numFmt;
    private ShapeProperties6 spPr;
    private TextBody txPr;
    private IntValue3 dLblPos;
    private VaryColors showLegendKey;
    private VaryColors showVal;
    private VaryColors showCatName;
    private VaryColors showSerName;
    private VaryColors showPercent;
    private VaryColors showBubbleSize;
    private String separator;
    private NamedObject delete;
    private ExtensionList2 extLst;

    /**
     * The position of each name is the case number used by the reading switch, the delete check in
     * writeElement and addDelete. Reordering this array changes which branch each name takes in
     * all three places.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex(new String[] {
        "idx", "delete", "layout", "tx", "numFmt", "spPr", "txPr",
        "dLblPos", "showLegendKey", "showVal", "showCatName", "showSerName",
        "showPercent", "showBubbleSize", "separator", "extLst"
    });

    public DataLabel2(XmlReader2 reader) {
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // Any local name that is not in ELEMENT_NAMES falls to the default branch, which
                // reports the child as not handled.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        index = new IntegerValue2(reader);
                        break;
                    case 1:
                        // Delete is stored under a NamedObject carrying its element name, so
                        // writeElement can look that name up again and pick the write branch.
                        delete = new NamedObject("delete", new VaryColors(reader));
                        break;
                    case 2:
                        layout = new ChartLayout2(reader);
                        break;
                    case 3:
                        tx = new ChartText(reader);
                        break;
                    case 4:
                        numFmt = new NumFmtElement(reader);
                        break;
                    case 5:
                        spPr = new ShapeProperties6(reader);
                        break;
                    case 6:
                        txPr = new TextBody(reader);
                        break;
                    case 7:
                        dLblPos = new IntValue3(reader);
                        break;
                    case 8:
                        showLegendKey = new VaryColors(reader);
                        break;
                    case 9:
                        showVal = new VaryColors(reader);
                        break;
                    case 10:
                        showCatName = new VaryColors(reader);
                        break;
                    case 11:
                        showSerName = new VaryColors(reader);
                        break;
                    case 12:
                        showPercent = new VaryColors(reader);
                        break;
                    case 13:
                        showBubbleSize = new VaryColors(reader);
                        break;
                    case 14:
                        // Separator text is read first. A self-closing element stops there.
                        // Otherwise each further read appends its string content until the
                        // reader's node type is 15.
                        separator = reader.readString();
                        if (reader.isEmptyElement()) break;
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            separator = StringHelper.concat(separator, reader.readString());
                        }
                        break;
                    case 15:
                        extLst = new ExtensionList2(reader);
                        break;
                    default:
                        return false;
                }
                // Returning true tells readChildren this child was consumed.
                return true;
            }
        });
    }

    /**
     * Only index is created, so writeElement's unconditional idx write has an object to call. All
     * other children start null and are left out of the output until added or set.
     */
    public DataLabel2() {
        this.index = new IntegerValue2();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Only the outer element uses the given prefix. Every child is written with prefix "c" in
        // the order idx, delete, layout, tx, numFmt, spPr, txPr, dLblPos, the six show flags,
        // separator, extLst, regardless of the order they were read in.
        writer.writeStartElement(prefix, localName, null);
        index.writeElement("c", writer, "idx");
        if (delete != null) {
            // The delete wrapper is written only when its stored name resolves to position 1.
            // Wrappers built by the reader or by addDelete are always named "delete".
            switch (ELEMENT_NAMES.indexOf(delete.getName())) {
                case 1:
                    ((VaryColors)delete.getValue()).writeElement("c", writer, delete.getName());
                    break;
            }
        }
        if (layout != null) layout.writeElement("c", writer, "layout");
        if (tx != null) tx.writeElement("c", writer, "tx");
        if (numFmt != null) numFmt.writeElement("c", writer, "numFmt");
        if (spPr != null) spPr.writeElement("c", writer, "spPr");
        if (txPr != null) txPr.writeElement("c", writer, "txPr");
        if (dLblPos != null) dLblPos.writeElement("c", writer, "dLblPos");
        if (showLegendKey != null) showLegendKey.writeElement("c", writer, "showLegendKey");
        if (showVal != null) showVal.writeElement("c", writer, "showVal");
        if (showCatName != null) showCatName.writeElement("c", writer, "showCatName");
        if (showSerName != null) showSerName.writeElement("c", writer, "showSerName");
        if (showPercent != null) showPercent.writeElement("c", writer, "showPercent");
        if (showBubbleSize != null) showBubbleSize.writeElement("c", writer, "showBubbleSize");
        // A null separator leaves the element out, while an empty string still writes an empty
        // separator element.
        if (separator != null) this.writeTextElement("c", writer, "separator", separator, false);
        if (extLst != null) extLst.writeElement("c", writer, "extLst");
        writer.writeEndElement();
    }

    /** Add a <layout> to the child elements list. */
    public final ChartLayout2 addLayout() {
        // Each add method below follows this pattern: it throws if the child already exists,
        // otherwise it stores a fresh empty object and returns it so the caller can fill it in
        // place.
        if (layout != null)
            throw new Exception("Only one <layout> element can be added.");

        layout = new ChartLayout2();
        return layout;
    }

    /** Add a <tx> to the child elements list. */
    public final ChartText addTx() {
        if (tx != null)
            throw new Exception("Only one <tx> element can be added.");

        tx = new ChartText();
        return tx;
    }

    /** Add a <numFmt> to the child elements list. */
    public final NumFmtElement addNumFmt() {
        if (numFmt != null)
            throw new Exception("Only one <numFmt> element can be added.");

        numFmt = new NumFmtElement();
        return numFmt;
    }

    /** Add a <spPr> to the child elements list. */
    public final ShapeProperties6 addSpPr() {
        if (spPr != null)
            throw new Exception("Only one <spPr> element can be added.");

        spPr = new ShapeProperties6();
        return spPr;
    }

    /** Add a <txPr> to the child elements list. */
    public final TextBody addTxPr() {
        if (txPr != null)
            throw new Exception("Only one <txPr> element can be added.");

        txPr = new TextBody();
        return txPr;
    }

    /** Add a <dLblPos> to the child elements list. */
    public final IntValue3 addDLblPos() {
        if (dLblPos != null)
            throw new Exception("Only one <dLblPos> element can be added.");

        dLblPos = new IntValue3();
        return dLblPos;
    }

    /** Add a <showLegendKey> to the child elements list. */
    public final VaryColors addShowLegendKey() {
        if (showLegendKey != null)
            throw new Exception("Only one <showLegendKey> element can be added.");

        showLegendKey = new VaryColors();
        return showLegendKey;
    }
    /**
     * Unlike addShowLegendKey, this and the other setters overwrite any existing value without
     * checking. Passing null drops the element from the output.
     */
    public final void setShowLegendKey( VaryColors value ) {
        showLegendKey = value;
    }
    /** Add a <showVal> to the child elements list. */
    public final VaryColors addShowVal() {
        if (showVal != null)
            throw new Exception("Only one <showVal> element can be added.");

        showVal = new VaryColors();
        return showVal;
    }
    public final void setShowVal( VaryColors value ) {
        showVal = value;
    }
    /** Add a <showCatName> to the child elements list. */
    public final VaryColors addShowCatName() {
        if (showCatName != null)
            throw new Exception("Only one <showCatName> element can be added.");

        showCatName = new VaryColors();
        return showCatName;
    }
    public final void setShowCatName( VaryColors value ) {
        showCatName = value;
    }
    /** Add a <showSerName> to the child elements list. */
    public final VaryColors addShowSerName() {
        if (showSerName != null)
            throw new Exception("Only one <showSerName> element can be added.");

        showSerName = new VaryColors();
        return showSerName;
    }
    public final void setShowSerName( VaryColors value ) {
        showSerName = value;
    }
    /** Add a <showPercent> to the child elements list. */
    public final VaryColors addShowPercent() {
        if (showPercent != null)
            throw new Exception("Only one <showPercent> element can be added.");

        showPercent = new VaryColors();
        return showPercent;
    }
    public final void setShowPercent( VaryColors value ) {
        showPercent = value;
    }
    /** Add a <showBubbleSize> to the child elements list. */
    public final VaryColors addShowBubbleSize() {
        if (showBubbleSize != null)
            throw new Exception("Only one <showBubbleSize> element can be added.");

        showBubbleSize = new VaryColors();
        return showBubbleSize;
    }
    public final void setShowBubbleSize( VaryColors value ) {
        showBubbleSize = value;
    }
    /** Add a <extLst> to the child elements list. */
    public final ItemGroup addExtLst() {
        if (extLst != null)
            throw new Exception("Only one <extLst> element can be added.");

        // The field type is ExtensionList2, but the method returns it as ItemGroup, matching
        // getExtLst.
        extLst = new ExtensionList2();
        return extLst;
    }

    /**
     * Creates the choice element with the given name; only "delete" is accepted.
     */
    public final NamedObject addDelete(String value) {
        // The once-only check comes before the name check. A second call therefore throws "Delete
        // already is initialized." whatever name it is given.
        if (delete != null)
            throw new Exception("Delete already is initialized.");

        // Only "delete" (position 1) is accepted and wrapped around a new VaryColors. For example,
        // addDelete("layout") finds position 2 and throws "Wrong element: layout".
        switch (ELEMENT_NAMES.indexOf(value)) {
            case 1:
                delete = new NamedObject("delete", new VaryColors());
                return delete;
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", value}));
        }
    }

    /** The label index. */
    public final IntegerValue2 getIndex() { return index; }

    /** Layout for this label. */
    public final ChartLayout2 getLayout() { return layout; }

    /** Chart Text */
    public final ChartText getTx() { return tx; }

    /** Number format */
    public final NumFmtElement getNumFmt() { return numFmt; }

    /** Shape properties */
    public final ShapeProperties6 getSpPr() { return spPr; }

    /** Text Properties */
    public final TextBody getTxPr() { return txPr; }

    /** Data label position. */
    public final IntValue3 getDLblPos() { return dLblPos; }

    /**Show legend key. */
    public final VaryColors getShowLegendKey() { return showLegendKey; }

    /** Show value. */
    public final VaryColors getShowVal() { return showVal; }

    /** Show category name. */
    public final VaryColors getShowCatName() { return showCatName; }

    /** Show series name. */
    public final VaryColors getShowSerName() { return showSerName; }

    /** Show percentage. */
    public final VaryColors getShowPercent() { return showPercent; }

    /** Show bubble size. */
    public final VaryColors getShowBubbleSize() { return showBubbleSize; }

    /** Label separator */
    public final String getSeparator() { return separator; }
    /**
     * No once-only check here. A null value makes writeElement omit the separator element.
     */
    public final void setSeparator( String value ) {
        separator = value;
    }

    /**
     * The returned wrapper holds a VaryColors as its value and "delete" as its name.
     */
    public final NamedObject getDelete() { return delete; }

    /** Future Feature Data Type. */
    public final ItemGroup getExtLst() { return extLst; }
}
