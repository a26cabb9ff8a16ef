package com.belvovio.editor.htmlcss.tables;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.UInt16Extensions;

/// <summary>
/// Abstract base class for table cells (TH and TD elements).
/// </summary>
public abstract class TableCellElement extends ContainerElement {
    /**
     * These names are left out when copying parsed attributes. Span values live in the fields, and
     * prepareSerialization writes them back.
     */
    protected static final String[] spanAttributeNames = new String[]{"rowspan", "colspan"};

    /// <summary>
    /// Gets and sets Rowspan value for the current row.
    /// Value must be between 1 and 65534 (just like in native HTML). Default is 1.
    /// By default, it is only a positive integer that specifies cell's number of rows to span.
    /// Specified by setter value is truncated, because we can take only the number of UInt16 bits, so just kind of mod(2^16-1).
    /// </summary>
    public final int getRowSpan() {
        // The 16-bit mask keeps the result in 0..65535, whatever int was stored.
        return rowSpanValue & 0xffff;
    }

    public final void setRowSpan(int value) {
        // Accepts 1..65534. Zero, negatives and 65535 or more throw.
        if (value < 1 || value >= 65535)
            throw new IllegalArgumentException("value");
        // Within the accepted range the masks leave the value unchanged; for example, 300 is
        // stored as 300.
        rowSpanValue = (value & 0xffffffff) & 0xFFFF;
    }

    /**
     * The default 1 means no spanning, and it is not serialized.
     */
    protected int rowSpanValue = 1;

    /// <summary>
    /// Gets and sets Colspan value for the current row.
    /// Value must be between 1 and 1000 (just like in native HTML). Default is 1.
    /// Specifies, using an integer value, the number of columns across which a cell should span.
    /// A value of 0 means the cell spans all columns from the current column to the last one in the column group
    /// (COLGROUP) to which the cell belongs. The last COLGROUP is the last column group within the current table.
    /// If the value is omitted, the default value of 1 is used. If, when determining the total number of columns in a table, the sum of the spans 
    /// for a row is greater than the total number of columns established by the column group masters, the maximum number across all the rows is used.
    /// See Column and column group attributes under the COLGROUP master above for more information.
    /// Bear in mind that current implementation DOES NOT support zero value of the column span.
    /// </summary>
    public final int getColSpan() {
        return colSpanValue & 0xffff;
    }

    public final void setColSpan(int value) {
        // Accepts 1..1000. Zero, meaning span to the end of the column group, is not supported.
        if (value < 1 || value > 1000)
            throw new IllegalArgumentException("value");

        colSpanValue = (value & 0xffffffff) & 0xFFFF;
    }

    protected int colSpanValue = 1;

    /// <summary>
    /// Returns <b>true</b> if the element has effective RowSpan attribute: value is above the default value (=1). 
    /// </summary>
    public final boolean hasRowSpan() {
        // Only a span above the default 1 counts as effective and is emitted.
        return (rowSpanValue & 0xffff) > 1;
    }

    /// <summary>
    /// Returns <b>true</b> if the element has effective ColSpan attribute: value is above the default value (=1). 
    /// </summary>
    public final boolean hasColSpan() {
        return (colSpanValue & 0xffff) > 1;
    }

    /// <summary>
    /// Gets the content category of the current element: <see cref="ContentCategory.None"/>.
    /// Table cell starts showing a text content or other content when its width and height are
    /// calculated.
    /// </summary>
    @Override
    public byte getCategory() {
        return 0;
    }

    /// <summary>
    /// Gets allowed content categories of the element children. Returns <see cref="ContentCategory.Flow"/>.
    /// </summary>
    @Override
    public byte getAllowedContentCategory() {
        return 2;
    }

    /// <summary>
    /// Performs specific preparation prior to DOM hierarchy serialization process into HTML.
    /// </summary>
    /// <param name="options">Serialize options object.</param>
    @Override
    public void prepareSerialization(SerializationOptions options) {
        // Attributes are produced from the fields. A span of 1 adds nothing, so the default stays
        // implicit in the output.
        if (hasRowSpan())
            attributes.putAttribute("rowspan", UInt16Extensions.toString(rowSpanValue));
        if (hasColSpan())
            attributes.putAttribute("colspan", UInt16Extensions.toString(colSpanValue));
    }

    /// <summary>
    /// Creates the shallow copy of the current element including element attributes, but no children elements.
    /// </summary>
    @Override
    public abstract HtmlElement copy();

    /**
     * An empty attribute set returns early: both spans stay 1 and no attributes are copied. Blank
     * or unparsable values, 0 and 1 also keep the default, without error.
     */
    protected static void readAttributes(TableCellElement el, AttributeCollection attributes) {
        //* If no columns specified or the collection of attributes is empty, set the
        //* span to a default value. Do not treat this as an error
        if (CollectionUtils.isEmpty(attributes))
            return;

        final String rowSpanAttrValue = attributes.getValueOf("rowspan");
        if (!TextUtils.isBlank(rowSpanAttrValue)) {
            // The one-element array receives the parsed value from tryParse.
            int[] val = new int[]{0};
            // 7: leading/trailing white space and leading sign allowed
            boolean passed = (UInt16Extensions.tryParse(rowSpanAttrValue, 7, CultureInfo.getInvariantCulture(), val) && (val[0] & 0xffff) > 1);
            if (passed)
                el.rowSpanValue = val[0];
        }
        final String colSpanAttrValue = attributes.getValueOf("colspan");
        if (!TextUtils.isBlank(colSpanAttrValue)) {
            int[] val = new int[]{0};
            // Same rule as rowspan: a value is taken only when it parses and exceeds 1.
            boolean passed = (UInt16Extensions.tryParse(colSpanAttrValue, 7, CultureInfo.getInvariantCulture(), val) && (val[0] & 0xffff) > 1);
            if (passed)
                el.colSpanValue = val[0];
        }
        // Copies every other attribute. The span names are excluded because prepareSerialization
        // regenerates them from the fields.
        AttributeCollection.copyAttributes(attributes, el.getAttributes(), spanAttributeNames);
    }

    @Override
    public Object deepClone() {
        // A deep clone is the subclass's shallow copy, so children are not cloned.
        return copy();
    }
}
