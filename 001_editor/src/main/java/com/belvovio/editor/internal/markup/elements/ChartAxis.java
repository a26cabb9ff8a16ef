/*
 * Holds one chart axis as a fixed set of child-element fields and writes them back out. The fields
 * are filled either by the reading constructor or by create calls on an empty instance. The
 * reading constructor looks up each child's local name in ELEMENT_NAMES and stores the parsed
 * child in the matching field. writeElement emits the fields in one fixed order with the "c"
 * prefix, skipping optional fields that are null. The create methods, getFirstColor and
 * getSecondColor each allocate their field at most once and throw on a second call. The crosses
 * and crossesAt children share the single crossing field, tagged by name so writing can pick the
 * right cast.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartAxis extends AxisElementData implements ValuePairProvider {

    private ValueElement21 axId;
    private AxisScaling scaling;
    private VaryColors delete;
    private IntValueElement6 axPos;
    private ShapeGroupProperties majorGridlines;
    private ShapeGroupProperties minorGridlines;
    private ChartTitle title;
    private NumFmtElement numFmt;
    private ValueElement8 majorTickMark;
    private ValueElement8 minorTickMark;
    private LabelPositionElement tickLblPos;
    private ShapeProperties6 spPr;
    private TextBody txPr;
    private ValueElement21 crossAx;
    /**
     * Holds either a "crosses" value (a TextEncoding) or a "crossesAt" value (a TypefaceMono),
     * never both; the NamedObject's name tells which, and writeElement casts getValue() according
     * to that name.
     */
    private NamedObject crossing;
    private IntegerValue4 tickLblSkip;
    private IntegerValue4 tickMarkSkip;
    private ExtensionList2 extLst;

    /**
     * Every switch in this class uses positions in this table as case numbers, so the order of
     * names matters. Inserting or reordering an entry shifts every case after it; for example
     * "crosses" must stay at 14 and "crossesAt" at 15 for the reader, writeElement and
     * createCrossing to agree.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex(
        "axId", 
        "scaling", 
        "delete", 
        "axPos", 
        "majorGridlines", 
        "minorGridlines", 
        "title", 
        "numFmt", 
        "majorTickMark", 
        "minorTickMark", 
        "tickLblPos", 
        "spPr", 
        "txPr", 
        "crossAx", 
        "crosses", 
        "crossesAt", 
        "tickLblSkip", 
        "tickMarkSkip", 
        "extLst"
    );

    /**
     * Builds the axis from the current element's children. Any child that does not appear leaves
     * its field null, including axId, scaling, axPos and crossAx, which only the no-arg
     * constructor creates.
     */
    public ChartAxis(XmlReader2 reader) {
        
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Dispatches on the enclosing reader's current local name, not on the node
                // parameter. Any index other than 0 to 18 falls to default, which returns false to
                // signal that this filter did not handle the child.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        axId = new ValueElement21(reader);
                        break;
                    }
                    case 1: {
                        scaling = new AxisScaling(reader);
                        break;
                    }
                    case 2: {
                        delete = new VaryColors(reader);
                        break;
                    }
                    case 3: {
                        axPos = new IntValueElement6(reader);
                        break;
                    }
                    case 4: {
                        majorGridlines = new ShapeGroupProperties(reader);
                        break;
                    }
                    case 5: {
                        minorGridlines = new ShapeGroupProperties(reader);
                        break;
                    }
                    case 6: {
                        title = new ChartTitle(reader);
                        break;
                    }
                    case 7: {
                        numFmt = new NumFmtElement(reader);
                        break;
                    }
                    case 8: {
                        majorTickMark = new ValueElement8(reader);
                        break;
                    }
                    case 9: {
                        minorTickMark = new ValueElement8(reader);
                        break;
                    }
                    case 10: {
                        tickLblPos = new LabelPositionElement(reader);
                        break;
                    }
                    case 11: {
                        spPr = new ShapeProperties6(reader);
                        break;
                    }
                    case 12: {
                        txPr = new TextBody(reader);
                        break;
                    }
                    case 13: {
                        crossAx = new ValueElement21(reader);
                        break;
                    }
                    // Both crossing forms write into the same field, so if the input holds crosses
                    // and then crossesAt, the later one replaces the earlier and only it is
                    // written back.
                    case 14: {
                        crossing = new NamedObject("crosses", new TextEncoding(reader));
                        break;
                    }
                    case 15: {
                        crossing = new NamedObject("crossesAt", new TypefaceMono(reader));
                        break;
                    }
                    case 16: {
                        tickLblSkip = new IntegerValue4(reader);
                        break;
                    }
                    case 17: {
                        tickMarkSkip = new IntegerValue4(reader);
                        break;
                    }
                    case 18: {
                        extLst = new ExtensionList2(reader);
                        break;
                    }
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Creates only the four children that writeElement writes without a null check: axId, scaling,
     * axPos and crossAx. Every other field stays null until its create method (or getFirstColor,
     * getSecondColor, setExtLst) sets it.
     */
    public ChartAxis() {
        
        axId = new ValueElement21();
        scaling = new AxisScaling();
        axPos = new IntValueElement6();
        crossAx = new ValueElement21();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        
        // Paired with writeEndElement at the end of this method; all children are written between
        // the two calls, in this fixed order no matter what order they were read in.
        writer.writeAttributeValue(prefix, name, null);
        axId.writeElement("c", writer, "axId");
        scaling.writeElement("c", writer, "scaling");
        
        // Optional children are written only when present, so an axis built by the no-arg
        // constructor with no create calls writes just axId, scaling, axPos and crossAx.
        if (delete != null) {
            delete.writeElement("c", writer, "delete");
        }

        axPos.writeElement("c", writer, "axPos");
                

        if (majorGridlines != null) {
            majorGridlines.writeElement("c", writer, "majorGridlines");
        }

        if (minorGridlines != null) {
            minorGridlines.writeElement("c", writer, "minorGridlines");
        }

        if (title != null) {
            title.writeElement("c", writer, "title");
        }

        if (numFmt != null) {
            numFmt.writeElement("c", writer, "numFmt");
        }

        if (majorTickMark != null) {
            majorTickMark.writeElement("c", writer, "majorTickMark");
        }

        if (minorTickMark != null) {
            minorTickMark.writeElement("c", writer, "minorTickMark");
        }

        if (tickLblPos != null) {
            tickLblPos.writeElement("c", writer, "tickLblPos");
        }

        if (spPr != null) {
            spPr.writeElement("c", writer, "spPr");
        }

        if (txPr != null) {
            txPr.writeElement("c", writer, "txPr");
        }

        crossAx.writeElement("c", writer, "crossAx");

        // The stored name picks the cast. "crosses" gives index 14 and a TextEncoding, and
        // "crossesAt" gives 15 and a TypefaceMono. The same name is reused as the element name, so
        // the output element matches what was read or created.
        if (crossing != null) {
            switch (ELEMENT_NAMES.indexOf(crossing.getName())) {
                case 14: ((TextEncoding) crossing.getValue()).writeElement("c", writer, crossing.getName());
                    break;
                case 15: ((TypefaceMono) crossing.getValue()).writeElement("c", writer, crossing.getName());
                    break;
            }
        }

        if (tickLblSkip != null) {
            tickLblSkip.writeElement("c", writer, "tickLblSkip");
        }

        if (tickMarkSkip != null) {
            tickMarkSkip.writeElement("c", writer, "tickMarkSkip");
        }

        if (extLst != null) {
            extLst.writeElement("c", writer, "extLst");
        }

        // Closes the element started at the top of this method, after extLst, the last possible
        // child.
        writer.writeEndElement();
    }

    /**
     * Each create method allows one instance. It throws if the field is already set, whether by
     * reading or by an earlier call, and otherwise stores and returns a new empty child for the
     * caller to fill in.
     */
    @Override
    public VaryColors createDelete() {
        
        if (delete != null) {
            throw new Exception("Only one <delete> element can be added.");
        }
        
        delete = new VaryColors();

        return delete;
    }

    @Override
    public ShapeGroupProperties createMajorGridlines() {
        
        if (majorGridlines != null) {
            throw new Exception("Only one <majorGridlines> element can be added.");
        }
        
        majorGridlines = new ShapeGroupProperties();

        return majorGridlines;
    }

    @Override
    public ShapeGroupProperties createMinorGridlines() {
        
        if (minorGridlines != null) {
            throw new Exception("Only one <minorGridlines> element can be added.");
        }
        
        minorGridlines = new ShapeGroupProperties();

        return minorGridlines;
    }

    @Override
    public ChartTitle createTitle() {
        
        if (title != null) {
            throw new Exception("Only one <title> element can be added.");
        }
        
        title = new ChartTitle();

        return title;
    }

    @Override
    public NumFmtElement createNumFmt() {
        
        if (numFmt != null) {
            throw new Exception("Only one <numFmt> element can be added.");
        }
        
        numFmt = new NumFmtElement();

        return numFmt;
    }

    @Override
    public ValueElement8 createMajorTickMark() {
        
        if (majorTickMark != null) {
            throw new Exception("Only one <majorTickMark> element can be added.");
        }
        
        majorTickMark = new ValueElement8();

        return majorTickMark;
    }

    @Override
    public ValueElement8 createMinorTickMark() {
        
        if (minorTickMark != null) {
            throw new Exception("Only one <minorTickMark> element can be added.");
        }
        
        minorTickMark = new ValueElement8();

        return minorTickMark;
    }

    @Override
    public LabelPositionElement createTickLblPos() {
        
        if (tickLblPos != null) {
            throw new Exception("Only one <tickLblPos> element can be added.");
        }
        
        tickLblPos = new LabelPositionElement();

        return tickLblPos;
    }

    @Override
    public ShapeProperties6 createSpPr() {
        
        if (spPr != null) {
            throw new Exception("Only one <spPr> element can be added.");
        }
        
        spPr = new ShapeProperties6();

        return spPr;
    }

    @Override
    public TextBody createTxPr() {
        
        if (txPr != null) {
            throw new Exception("Only one <txPr> element can be added.");
        }
        
        txPr = new TextBody();

        return txPr;
    }

    /**
     * Allocates and returns tickLblSkip, not a colour, under the same once-only rule as the create
     * methods, so a second call throws.
     */
    @Override
    public final IntegerValue4 getFirstColor() {
        
        if (tickLblSkip != null) {
            throw new Exception("Only one <tickLblSkip> element can be added.");
        }

        tickLblSkip = new IntegerValue4();
        return tickLblSkip;
    }

    /**
     * Allocates and returns tickMarkSkip under the once-only rule; a second call, or a call after
     * reading a tickMarkSkip child, throws.
     */
    @Override
    public final IntegerValue4 getSecondColor() {
        
        if (tickMarkSkip != null) {
            throw new Exception("Only one <tickMarkSkip> element can be added.");
        }

        tickMarkSkip = new IntegerValue4();
        return tickMarkSkip;
    }

    @Override
    public void setExtLst(ItemGroup value) {
        // The cast requires an ExtensionList2, so any other ItemGroup type throws
        // ClassCastException here. Passing null clears the field, and writeElement then omits
        // extLst. Unlike the create methods, this replaces an existing value without complaint.
        extLst = ((ExtensionList2) value);
    }

    /**
     * The name must be exactly "crosses" or "crossesAt", and only one crossing may exist per axis.
     * For example, createCrossing("crossesAt") looks up index 15 and stores a TypefaceMono; a
     * later createCrossing("crosses") throws because crossing is already set.
     */
    @Override
    public NamedObject createCrossing(String name) {
        
        if (crossing != null) {
            throw new Exception("Crossing already is initialized.");
        }

        switch (ChartAxis.ELEMENT_NAMES.indexOf(name)) {

            case 14:
                crossing = new NamedObject("crosses", new TextEncoding());
                break;

            case 15:
                crossing = new NamedObject("crossesAt", new TypefaceMono());
                break;

            // Any other name is rejected with the name in the message. This includes a valid axis
            // element such as "axId" at index 0.
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }

        return crossing;
    }

    /**
     * Getters return the field itself, or null for optional children neither read nor created.
     * Changes made through a returned object appear in the next writeElement.
     */
    @Override
    public ValueElement21 getAxId() {
        return axId;
    }

    @Override
    public AxisScaling getScaling() {
        return scaling;
    }

    @Override
    public VaryColors getDelete() {
        return delete;
    }

    @Override
    public IntValueElement6 getAxPos() {
        return axPos;
    }

    @Override
    public ShapeGroupProperties getMajorGridlines() {
        return majorGridlines;
    }

    @Override
    public ShapeGroupProperties getMinorGridlines() {
        return minorGridlines;
    }

    @Override
    public ChartTitle getTitle() {
        return title;
    }

    @Override
    public NumFmtElement getNumFmt() {
        return numFmt;
    }

    @Override
    public ValueElement8 getMajorTickMark() {
        return majorTickMark;
    }

    @Override
    public ValueElement8 getMinorTickMark() {
        return minorTickMark;
    }

    @Override
    public LabelPositionElement getTickLblPos() {
        return tickLblPos;
    }

    @Override
    public ShapeProperties6 getSpPr() {
        return spPr;
    }

    @Override
    public TextBody getTxPr() {
        return txPr;
    }

    @Override
    public ValueElement21 getCrossAx() {
        return crossAx;
    }

    @Override
    public NamedObject getCrossing() {
        return crossing;
    }

    @Override
    public IntegerValue4 getTickLblSkip() {
        return tickLblSkip;
    }

    @Override
    public IntegerValue4 getTickMarkSkip() {
        return tickMarkSkip;
    }

    @Override
    public ItemGroup getExtLst() {
        return extLst;
    }
}
