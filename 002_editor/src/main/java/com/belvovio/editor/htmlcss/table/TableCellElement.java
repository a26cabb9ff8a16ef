package com.belvovio.editor.htmlcss.table;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.Node;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.utils.CollectionChecks;
import com.belvovio.editor.htmlcss.util.StringChecks;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.UInt16Extensions;

/**
 * TD and TH elements of a HTML table.
 */
public abstract class TableCellElement extends ContainerElement {

    /** "rowspan" and "colspan" HTML attributes for this TD or TH element. */
    protected static final String[] spanAttributes = new String[] { "rowspan", "colspan" };

    /**  Value of the "rowspan" HTML attribute for this TD or TH element. Value 1 means default behavior. */
    protected int rowSpan = 1;

    /**  Value of the "colspan" HTML attribute for this TD or TH element. Value 1 means default behavior. */
    protected int colSpan = 1;

    /** Gets the value of the "rowspan" HTML attribute for this TD or TH element. */
    public final int getRowSpan() {
        // The value is read as an unsigned 16-bit number. For example, 3 returns 3.
        return rowSpan & 0xffff;
    }

    /**
     * Sets the value of the "rowspan" HTML attribute for this TD or TH element.
     *
     * @param value A value between 1 and 65534 inclusive.
     */
    public final void setRowSpan(int value) {
        // 0xFFFF itself is rejected, so the accepted range is 1..65534.
        if (value < 1 || value >= 0xFFFF)
            throw new IllegalArgumentException("value");

        // The mask changes nothing for values that passed the range check.
        rowSpan = (int)(value & 0xffff);
    }

    /** Gets the value of the "colspan" HTML attribute for this TD or TH element */
    public final int getColSpan() {
        return colSpan & 0xffff;
    }

    /**
     * Sets the value of the "colspan" HTML attribute for this TD or TH element
     * @param value A value between 1 and 1000 inclusive.
     */
    public final void setColSpan(int value) {
        // The column limit (1000) is much lower than the row limit.
        if (value < 1 || value > 1000)
                throw new IllegalArgumentException("value");
        colSpan = (int)(value & 0xffff);
    }

    /**
     * Indicates if this cell has value of "rowspan" HTML attribute greater than default.
     */
    public final boolean hasRowSpan() {
        // 1 is the default, so only spans of 2 or more count.
        return (rowSpan & 0xffff) > 1;
    }

    /**
     * Indicates if this cell has value of "colspan" HTML attribute greater than default.
     */
    public final boolean hasColSpan()
    {
        return (colSpan & 0xffff) > 1;
    }

    @Override
    public int getCategory() {
        // Category 0 keeps cells out of the flow-content parents.
        return 0;
    }

    /**  Display behavior kind of the element. */
    @Override
    public int getKind() {
        return 2;
    }

    /**
     * Writes attributes to generated HTML text.
     *
     * @param options HTML formatting and serialization options.
     */
    @Override
    public void serializeAttributes(SerializationOptions options) {
        // Spans are written from the fields. A span of 1 writes nothing, because parseSpans never
        // copies the source rowspan/colspan attributes.
        if (hasRowSpan()) {
            attributes.set("rowspan", UInt16Extensions.toString(rowSpan));
        }

        if (hasColSpan()) {
            attributes.set("colspan", UInt16Extensions.toString(colSpan));
        }
    }

    /**  Clones the element (subtree). */
    @Override
    public abstract Node cloneElement();

    /** Parses TD or TH cell attributes from input attributes list. */
    protected static void parseSpans(TableCellElement cell, AttributeCollection attributes) {
        // With no attributes, the cell keeps spans of 1 and gets no copied attributes.
        if (CollectionChecks.isEmpty((Iterable) attributes))
            return;

        String attr = attributes.getAttribute("rowspan");
        if (!StringChecks.isNullOrEmpty(attr)) {
            int[] val = new int[1];
            // A value that fails to parse, or parses to 0 or 1, leaves the default in place. For
            // example, "3" sets 3, while "1" or "abc" keep 1.
            boolean parsed = UInt16Extensions.tryParse(attr, 7, CultureInfo.getInvariantCulture(), val) && (val[0] & 0xffff) > 1;
            // This is read even when parsing failed, but it is used only when parsed is true.
            int max = val[0];

            if (parsed) {
                cell.rowSpan = max;
            }

        }

        attr = attributes.getAttribute("colspan");
        if (!StringChecks.isNullOrEmpty(attr)) {
            int[] val = new int[1];
            // Same rule as rowspan: only a valid unsigned 16-bit value above 1 is taken.
            boolean parsed = UInt16Extensions.tryParse(attr, 7, CultureInfo.getInvariantCulture(), val) && (val[0] & 0xffff) > 1;
            int max = val[0];

            if (parsed) {
                cell.colSpan = max;
            }
        }

        // rowspan and colspan are excluded here because serializeAttributes writes them back from
        // the fields.
        AttributeCollection.copyAttributes(attributes, cell.getAttributes(), spanAttributes);
    }

    @Override
    public Object deepClone(){
        // Delegates to the subclass's cloneElement.
        return this.cloneElement();
    }
}
