/*
 * Holds the children of an error-bars chart element, each in its own field. The fields are filled
 * from a reader or through the newX factory methods and setExtLst. Reading dispatches on the child
 * name through tagNames. Writing emits the children under the "c" prefix in one fixed order,
 * whatever order they were read in, and skips every null field except errBarType and errValType.
 * Each newX method creates its child once and throws if that child already exists.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ErrorBars extends TextElementBase {
    private ValueElement5 errDirection;
    private BothSidesValue errBarType;
    private ErrValTypeElement errValType;
    private VaryColors noEndCap;
    private ChartDataSource plus;
    private ChartDataSource minus;
    private DoubleValue2 val;
    private ShapeProperties6 spPr;
    private ExtensionList2 extLst;

    private static final NameIndex tagNames = new NameIndex(
        /* 0 */ "errDir",
        /* 1 */ "errBarType",
        /* 2 */ "errValType",
        /* 3 */ "noEndCap",
        /* 4 */ "plus",
        /* 5 */ "minus",
        /* 6 */ "val",
        /* 7 */ "spPr",
        /* 8 */ "extLst");

    public ErrorBars(final XmlReader2 unused) {
        readChildren(unused, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childNodeReader) {
                // Dispatch uses the name the outer reader reports. Each recognised child
                // overwrites its field, so a repeated child keeps only the last one read.
                switch (tagNames.indexOf(unused.getName())) {
                    case 0:
                        /* 0 */
                        errDirection = new ValueElement5(unused);
                        break;
                    case 1:
                        /* 1 */
                        errBarType = new BothSidesValue(unused);
                        break;
                    case 2:
                        /* 2 */
                        errValType = new ErrValTypeElement(unused);
                        break;
                    case 3:
                        /* 3 */
                        noEndCap = new VaryColors(unused);
                        break;
                    case 4:
                        /* 4 */
                        plus = new ChartDataSource(unused);
                        break;
                    case 5:
                        /* 5 */
                        minus = new ChartDataSource(unused);
                        break;
                    case 6:
                        /* 6 */
                        val = new DoubleValue2(unused);
                        break;
                    case 7:
                        /* 7 */
                        spPr = new ShapeProperties6(unused);
                        break;
                    case 8:
                        /* 8 */
                        extLst = new ExtensionList2(unused);
                        break;
                    default:
                        // Names outside tagNames return false, marking the child as not handled by
                        // this filter.
                        return false;
                }

                return true;
            }
        });
    }

    public ErrorBars() {
        // writeElement writes errBarType and errValType with no null check, so this constructor
        // creates both up front. The other children stay null until a newX call or setExtLst.
        errBarType = new BothSidesValue();
        errValType = new ErrValTypeElement();
    }

    @Override
    public void writeElement(String expectedName, OoxmlUriWriter writer, String aliasUri) {
        // expectedName arrives as the prefix and aliasUri as the local name, the same way this
        // method passes "c" and a tag name to each child below.
        writer.writeAttributeValue(expectedName, aliasUri, null);

        if (errDirection != null)
            errDirection.writeElement("c", writer, "errDir");

        // These two are always written, right after the optional errDir, regardless of whether the
        // input had them.
        errBarType.writeElement("c", writer, "errBarType");
        errValType.writeElement("c", writer, "errValType");

        // Each remaining optional child is written only when present, in the order noEndCap, plus,
        // minus, val, spPr, extLst.
        if (noEndCap != null)
            noEndCap.writeElement("c", writer, "noEndCap");

        if (plus != null)
            plus.writeElement("c", writer, "plus");

        if (minus != null)
            minus.writeElement("c", writer, "minus");

        if (val != null)
            val.writeElement("c", writer, "val");

        if (spPr != null)
            spPr.writeElement("c", writer, "spPr");

        if (extLst != null)
            extLst.writeElement("c", writer, "extLst");

        writer.endElement();
    }

    public final ValueElement5 newErrDirection() {
        // Each factory guards its own slot: a second call on a filled field throws instead of
        // replacing it. Otherwise the fresh child is stored and returned for the caller to fill
        // in.
        if (errDirection != null)
            throw new Exception("Only one <errDir> element can be added.");

        errDirection = new ValueElement5();
        return errDirection;
    }

    public final VaryColors newNoEndCap() {
        if (noEndCap != null)
            throw new Exception("Only one <noEndCap> element can be added.");

        noEndCap = new VaryColors();
        return noEndCap;
    }

    public final ChartDataSource newPlus() {
        if (plus != null)
            throw new Exception("Only one <plus> element can be added.");

        plus = new ChartDataSource();
        return plus;
    }

    public final ChartDataSource newMinus() {
        if (minus != null)
            throw new Exception("Only one <minus> element can be added.");

        minus = new ChartDataSource();
        return minus;
    }

    public final DoubleValue2 newVal() {
        if (val != null)
            throw new Exception("Only one <val> element can be added.");

        val = new DoubleValue2();
        return val;
    }

    public final ShapeProperties6 newSpPr() {
        if (spPr != null)
            throw new Exception("Only one <spPr> element can be added.");

        spPr = new ShapeProperties6();
        return spPr;
    }

    /**
     * The group is cast to ExtensionList2, so any other ItemGroup type throws ClassCastException.
     * Unlike the newX methods, this setter replaces an existing list and accepts null.
     */
    public final void setExtLst(ItemGroup extGroup) {
        extLst = (ExtensionList2) extGroup;
    }

    public final ValueElement5 getErrDirection() {
        return errDirection;
    }

    public final BothSidesValue getErrBarType() {
        return errBarType;
    }

    public final ErrValTypeElement getErrValType() {
        return errValType;
    }

    public final VaryColors getNoEndCap() {
        return noEndCap;
    }

    public final ChartDataSource getPlus() {
        return plus;
    }

    public final ChartDataSource getMinus() {
        return minus;
    }

    public final DoubleValue2 getVal() {
        return val;
    }

    public final ShapeProperties6 getSpPr() {
        return spPr;
    }

    /**
     * The value is returned as ItemGroup, although the field holding it is typed ExtensionList2.
     */
    public final ItemGroup getExtLst() {
        return extLst;
    }
}
