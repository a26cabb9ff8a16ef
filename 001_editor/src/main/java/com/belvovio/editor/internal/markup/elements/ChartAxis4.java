/*
 * Holds one chart axis element as one field per child kind and moves it between XML and memory.
 * The reading constructor fills fields from child elements by their position in ELEMENT_NAMES, and
 * the no-argument constructor creates only the four children that writeElement writes without a
 * null check. The add methods and initCrossing then attach optional children, each at most once,
 * while setExtLst replaces freely. writeElement writes every present child under the "c" prefix in
 * ELEMENT_NAMES order. The crosses and crossesAt alternatives share one crossing field, tagged
 * with the element name so writing can cast to the right type.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartAxis4 extends AxisElementData implements ContentProvider3 {

    /**
     * axId, scaling, axPos and crossAx are written without a null check, so they must be non-null
     * before writeElement; the reading constructor sets them only when the XML contains those
     * children.
     */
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
     * Holds either a "crosses" ValueElement22 or a "crossesAt" DoubleValue2, named after its
     * element; only one can be held, and reading both keeps whichever came last.
     */
    private NamedObject crossing;
    private VaryColors auto;
    private PercentValue3 lblOffset;
    private DaysValueElement baseTimeUnit;
    private NumericValue3 majorUnit;
    private DaysValueElement majorTimeUnit;
    private NumericValue3 minorUnit;
    private DaysValueElement minorTimeUnit;
    private ExtensionList2 extLst;

    /**
     * Positions in this table are the case labels of the reader, writeElement and initCrossing, so
     * inserting or reordering a name shifts every switch; "crosses" must stay at 14 and
     * "crossesAt" at 15.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex("axId", "scaling", "delete", "axPos", "majorGridlines", "minorGridlines", "title", "numFmt", "majorTickMark", "minorTickMark", "tickLblPos", "spPr", "txPr", "crossAx", "crosses", "crossesAt", "auto", "lblOffset", "baseTimeUnit", "majorUnit", "majorTimeUnit", "minorUnit", "minorTimeUnit", "extLst");

    /**
     * Each accepted child overwrites its field, so a repeated child keeps the last copy, unlike
     * the add methods, which throw on a second call. Fields whose child is absent stay null,
     * including the four that writeElement uses unchecked.
     */
    public ChartAxis4(XmlReader2 reader) {
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 nodeReader) {
                // A name not matched by cases 0 to 23 reaches the default branch, and the filter
                // returns false instead of true.
                switch (ChartAxis4.ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        ChartAxis4.this.axId = new ValueElement21(reader);
                        break;
                    case 1:
                        ChartAxis4.this.scaling = new AxisScaling(reader);
                        break;
                    case 2:
                        ChartAxis4.this.delete = new VaryColors(reader);
                        break;
                    case 3:
                        ChartAxis4.this.axPos = new IntValueElement6(reader);
                        break;
                    case 4:
                        ChartAxis4.this.majorGridlines = new ShapeGroupProperties(reader);
                        break;
                    case 5:
                        ChartAxis4.this.minorGridlines = new ShapeGroupProperties(reader);
                        break;
                    case 6:
                        ChartAxis4.this.title = new ChartTitle(reader);
                        break;
                    case 7:
                        ChartAxis4.this.numFmt = new NumFmtElement(reader);
                        break;
                    case 8:
                        ChartAxis4.this.majorTickMark = new ValueElement8(reader);
                        break;
                    case 9:
                        ChartAxis4.this.minorTickMark = new ValueElement8(reader);
                        break;
                    case 10:
                        ChartAxis4.this.tickLblPos = new LabelPositionElement(reader);
                        break;
                    case 11:
                        ChartAxis4.this.spPr = new ShapeProperties6(reader);
                        break;
                    case 12:
                        ChartAxis4.this.txPr = new TextBody(reader);
                        break;
                    case 13:
                        ChartAxis4.this.crossAx = new ValueElement21(reader);
                        break;
                    case 14:
                        // Both crossing alternatives write into the same field; the name stored
                        // with the value is what writeElement and callers of getCrossing use to
                        // know its class.
                        ChartAxis4.this.crossing = new NamedObject("crosses", new ValueElement22(reader));
                        break;
                    case 15:
                        ChartAxis4.this.crossing = new NamedObject("crossesAt", new DoubleValue2(reader));
                        break;
                    case 16:
                        ChartAxis4.this.auto = new VaryColors(reader);
                        break;
                    case 17:
                        ChartAxis4.this.lblOffset = new PercentValue3(reader);
                        break;
                    case 18:
                        ChartAxis4.this.baseTimeUnit = new DaysValueElement(reader);
                        break;
                    case 19:
                        ChartAxis4.this.majorUnit = new NumericValue3(reader);
                        break;
                    case 20:
                        ChartAxis4.this.majorTimeUnit = new DaysValueElement(reader);
                        break;
                    case 21:
                        ChartAxis4.this.minorUnit = new NumericValue3(reader);
                        break;
                    case 22:
                        ChartAxis4.this.minorTimeUnit = new DaysValueElement(reader);
                        break;
                    case 23:
                        ChartAxis4.this.extLst = new ExtensionList2(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Creates only the children that writeElement writes unconditionally; every optional child
     * stays null until an add, init or set call fills it.
     */
    public ChartAxis4() {
        this.axId = new ValueElement21();
        this.scaling = new AxisScaling();
        this.axPos = new IntValueElement6();
        this.crossAx = new ValueElement21();
    }

    @Override
    public void writeElement(String elementPrefix, OoxmlUriWriter writer, String elementName) {
        // Only the enclosing element uses the caller's prefix and name; every child below is
        // written with the fixed "c" prefix, in ELEMENT_NAMES order regardless of the order it was
        // read or added in.
        writer.writeAttributeValue(elementPrefix, elementName, null);
        this.axId.writeElement("c", writer, "axId");
        this.scaling.writeElement("c", writer, "scaling");
        if (this.delete != null) {
            this.delete.writeElement("c", writer, "delete");
        }

        this.axPos.writeElement("c", writer, "axPos");
        if (this.majorGridlines != null) {
            this.majorGridlines.writeElement("c", writer, "majorGridlines");
        }

        if (this.minorGridlines != null) {
            this.minorGridlines.writeElement("c", writer, "minorGridlines");
        }

        if (this.title != null) {
            this.title.writeElement("c", writer, "title");
        }

        if (this.numFmt != null) {
            this.numFmt.writeElement("c", writer, "numFmt");
        }

        if (this.majorTickMark != null) {
            this.majorTickMark.writeElement("c", writer, "majorTickMark");
        }

        if (this.minorTickMark != null) {
            this.minorTickMark.writeElement("c", writer, "minorTickMark");
        }

        if (this.tickLblPos != null) {
            this.tickLblPos.writeElement("c", writer, "tickLblPos");
        }

        if (this.spPr != null) {
            this.spPr.writeElement("c", writer, "spPr");
        }

        if (this.txPr != null) {
            this.txPr.writeElement("c", writer, "txPr");
        }

        this.crossAx.writeElement("c", writer, "crossAx");
        // The stored element name tells whether the crossing is a <crosses> or a <crossesAt> value.
        if (this.crossing != null) {
            // Index 14 casts to ValueElement22 and 15 to DoubleValue2, matching what the reader or
            // initCrossing stored under that name; a crossing under any other name matches neither
            // case and is not written.
            switch (ChartAxis4.ELEMENT_NAMES.indexOf(this.crossing.getName())) {
                case 14:
                    ((ValueElement22) this.crossing.getValue()).writeElement("c", writer, this.crossing.getName());
                    break;
                case 15:
                    ((DoubleValue2) this.crossing.getValue()).writeElement("c", writer, this.crossing.getName());
            }
        }

        if (this.auto != null) {
            this.auto.writeElement("c", writer, "auto");
        }

        if (this.lblOffset != null) {
            this.lblOffset.writeElement("c", writer, "lblOffset");
        }

        if (this.baseTimeUnit != null) {
            this.baseTimeUnit.writeElement("c", writer, "baseTimeUnit");
        }

        if (this.majorUnit != null) {
            this.majorUnit.writeElement("c", writer, "majorUnit");
        }

        if (this.majorTimeUnit != null) {
            this.majorTimeUnit.writeElement("c", writer, "majorTimeUnit");
        }

        if (this.minorUnit != null) {
            this.minorUnit.writeElement("c", writer, "minorUnit");
        }

        if (this.minorTimeUnit != null) {
            this.minorTimeUnit.writeElement("c", writer, "minorTimeUnit");
        }

        if (this.extLst != null) {
            this.extLst.writeElement("c", writer, "extLst");
        }

        writer.endElement();
    }

    @Override
    public VaryColors addDelete() {
        if (this.delete != null) {
            throw new Exception("Only one <delete> element can be added.");
        } else {
            this.delete = new VaryColors();
            return this.delete;
        }
    }

    @Override
    public ShapeGroupProperties addMajorGridlines() {
        if (this.majorGridlines != null) {
            throw new Exception("Only one <majorGridlines> element can be added.");
        } else {
            this.majorGridlines = new ShapeGroupProperties();
            return this.majorGridlines;
        }
    }

    @Override
    public ShapeGroupProperties addMinorGridlines() {
        if (this.minorGridlines != null) {
            throw new Exception("Only one <minorGridlines> element can be added.");
        } else {
            this.minorGridlines = new ShapeGroupProperties();
            return this.minorGridlines;
        }
    }

    @Override
    public ChartTitle addTitle() {
        if (this.title != null) {
            throw new Exception("Only one <title> element can be added.");
        } else {
            this.title = new ChartTitle();
            return this.title;
        }
    }

    @Override
    public NumFmtElement addNumFmt() {
        if (this.numFmt != null) {
            throw new Exception("Only one <numFmt> element can be added.");
        } else {
            this.numFmt = new NumFmtElement();
            return this.numFmt;
        }
    }

    @Override
    public ValueElement8 addMajorTickMark() {
        if (this.majorTickMark != null) {
            throw new Exception("Only one <majorTickMark> element can be added.");
        } else {
            this.majorTickMark = new ValueElement8();
            return this.majorTickMark;
        }
    }

    @Override
    public ValueElement8 addMinorTickMark() {
        if (this.minorTickMark != null) {
            throw new Exception("Only one <minorTickMark> element can be added.");
        } else {
            this.minorTickMark = new ValueElement8();
            return this.minorTickMark;
        }
    }

    @Override
    public LabelPositionElement addTickLblPos() {
        if (this.tickLblPos != null) {
            throw new Exception("Only one <tickLblPos> element can be added.");
        } else {
            this.tickLblPos = new LabelPositionElement();
            return this.tickLblPos;
        }
    }

    @Override
    public ShapeProperties6 addSpPr() {
        if (this.spPr != null) {
            throw new Exception("Only one <spPr> element can be added.");
        } else {
            this.spPr = new ShapeProperties6();
            return this.spPr;
        }
    }

    @Override
    public TextBody addTxPr() {
        if (this.txPr != null) {
            throw new Exception("Only one <txPr> element can be added.");
        } else {
            this.txPr = new TextBody();
            return this.txPr;
        }
    }

    @Override
    public final VaryColors getContent() {
        if (auto != null) {
            throw new Exception("Only one <auto> element can be added.");
        } else {
            auto = new VaryColors();
            return auto;
        }
    }

    @Override
    public PercentValue3 addLblOffset() {
        if (this.lblOffset != null) {
            throw new Exception("Only one <lblOffset> element can be added.");
        } else {
            this.lblOffset = new PercentValue3();
            return this.lblOffset;
        }
    }

    @Override
    public DaysValueElement addBaseTimeUnit() {
        if (this.baseTimeUnit != null) {
            throw new Exception("Only one <baseTimeUnit> element can be added.");
        } else {
            this.baseTimeUnit = new DaysValueElement();
            return this.baseTimeUnit;
        }
    }

    @Override
    public NumericValue3 addMajorUnit() {
        if (this.majorUnit != null) {
            throw new Exception("Only one <majorUnit> element can be added.");
        } else {
            this.majorUnit = new NumericValue3();
            return this.majorUnit;
        }
    }

    @Override
    public DaysValueElement addMajorTimeUnit() {
        if (this.majorTimeUnit != null) {
            throw new Exception("Only one <majorTimeUnit> element can be added.");
        } else {
            this.majorTimeUnit = new DaysValueElement();
            return this.majorTimeUnit;
        }
    }

    @Override
    public NumericValue3 addMinorUnit() {
        if (this.minorUnit != null) {
            throw new Exception("Only one <minorUnit> element can be added.");
        } else {
            this.minorUnit = new NumericValue3();
            return this.minorUnit;
        }
    }

    @Override
    public DaysValueElement addMinorTimeUnit() {
        if (this.minorTimeUnit != null) {
            throw new Exception("Only one <minorTimeUnit> element can be added.");
        } else {
            this.minorTimeUnit = new DaysValueElement();
            return this.minorTimeUnit;
        }
    }

    @Override
    public void setExtLst(ItemGroup item) {
        // Casts to ExtensionList2, so an ItemGroup of another class fails with ClassCastException;
        // null is accepted and drops extLst from the output. Unlike the add methods, an existing
        // list is replaced.
        this.extLst = (ExtensionList2) item;
    }

    @Override
    public NamedObject initCrossing(String elementName) {
        if (this.crossing != null) {
            throw new Exception("Crossing already is initialized.");
        } else {
            switch (ChartAxis4.ELEMENT_NAMES.indexOf(elementName)) {
                case 14:
                    this.crossing = new NamedObject("crosses", new ValueElement22());
                    break;
                case 15:
                    this.crossing = new NamedObject("crossesAt", new DoubleValue2());
                    break;
                default:
                    throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", elementName}));
            }

            return this.crossing;
        }
    }

    @Override
    public ValueElement21 getAxId() {
        return this.axId;
    }

    @Override
    public AxisScaling getScaling() {
        return this.scaling;
    }

    @Override
    public VaryColors getDelete() {
        return this.delete;
    }

    @Override
    public IntValueElement6 getAxPos() {
        return this.axPos;
    }

    @Override
    public ShapeGroupProperties getMajorGridlines() {
        return this.majorGridlines;
    }

    @Override
    public ShapeGroupProperties getMinorGridlines() {
        return this.minorGridlines;
    }

    @Override
    public ChartTitle getTitle() {
        return this.title;
    }

    @Override
    public NumFmtElement getNumFmt() {
        return this.numFmt;
    }

    @Override
    public ValueElement8 getMajorTickMark() {
        return this.majorTickMark;
    }

    @Override
    public ValueElement8 getMinorTickMark() {
        return this.minorTickMark;
    }

    @Override
    public LabelPositionElement getTickLblPos() {
        return this.tickLblPos;
    }

    @Override
    public ShapeProperties6 getSpPr() {
        return this.spPr;
    }

    @Override
    public TextBody getTxPr() {
        return this.txPr;
    }

    @Override
    public ValueElement21 getCrossAx() {
        return this.crossAx;
    }

    @Override
    public NamedObject getCrossing() {
        return this.crossing;
    }

    @Override
    public VaryColors getAuto() {
        return this.auto;
    }

    @Override
    public PercentValue3 getLblOffset() {
        return this.lblOffset;
    }

    @Override
    public DaysValueElement getBaseTimeUnit() {
        return this.baseTimeUnit;
    }

    @Override
    public NumericValue3 getMajorUnit() {
        return this.majorUnit;
    }

    @Override
    public DaysValueElement getMajorTimeUnit() {
        return this.majorTimeUnit;
    }

    @Override
    public NumericValue3 getMinorUnit() {
        return this.minorUnit;
    }

    @Override
    public DaysValueElement getMinorTimeUnit() {
        return this.minorTimeUnit;
    }

    @Override
    public ItemGroup getExtLst() {
        return this.extLst;
    }
}
