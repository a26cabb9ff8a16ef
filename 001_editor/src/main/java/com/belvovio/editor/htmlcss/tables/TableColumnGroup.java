package com.belvovio.editor.htmlcss.tables;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/// <SUMMARY>
/// Contains a set of Col (table column) elements. 
/// It allows authors to create column groups and define common properties for all 
/// the columns within a group.
/// </SUMMARY>
/// <REMARKS>
/// A TABLE element may contain several normally empty Col 
/// (table column) elements, specified by the span attribute, or one or more ColGroup 
/// (column group), each containing a specific number of columns. A column group is 
/// required whenever you need to specify different alignment characteristics for different 
/// columns, or when you need table cells belonging to the same column to align on a 
/// specific character (such as the decimal point). Table column groups and table columns 
/// must be specified before any cells information.
/// <BR/>
/// Attributes defined in the ColGroup element apply to all table columns defined in the 
/// element. Setting the span attribute to zero implies that the Col element defines one 
/// column that is part of the enclosing column group.
/// </REMARKS>
/// <EXAMPLE>
/// The table in the following example contains 4 columns and 5 rows. The first column group 
/// contains 3 columns. All the CELLS in these columns inherit the justify and #FF0000 properties,
/// except for those cells with overriding align attributes (i.
/// e.
/// the HeadCell and three DataCell 
/// cells in the second row).
/// <BR/>
/// The cells in the second column group (the last column) have different align properties, 
/// except for the HeadCell cell in the last column, which overrides the center property with right. 
/// <PRE>&lt;TABLE&gt;</PRE>
/// <PRE>&lt;COLGROUP align="justify" char="#FF0000"&gt;</PRE>
/// <PRE>&lt;COL span="3"&gt;
/// &lt;COLGROUP&gt;
/// &lt;COL align="center"&gt;</PRE>
/// <!-- Table headers --> 
/// <PRE>&lt;TR&gt;
/// &lt;TH&gt;Paris&lt;TH&gt;Peking&lt;TH&gt;Seoul&lt;TH align="right"&gt;Frost&lt;/TR&gt;</PRE>
/// <PRE>&lt;TR&gt;
/// &lt;TD&gt;(1)&lt;TD&gt;18,34&lt;TD&gt;19,48&lt;TD&gt;3,84&lt;/TR&gt;</PRE>
/// <PRE>&lt;TR&gt;
/// &lt;TD&gt;(2)&lt;TD&gt;18,348&lt;TD&gt;19,18&lt;TD&gt;3,24&lt;/TR&gt;</PRE>
/// <PRE>&lt;TR&gt;
/// &lt;TD&gt;(3)&lt;TD&gt;19,48&lt;TD&gt;18,348&lt;TD&gt;2,163&lt;/TR&gt;</PRE>
/// <PRE>&lt;TR&gt;
/// &lt;TD&gt;(4)&lt;TD&gt;16&lt;TD&gt;19,368&lt;TD&gt;3,96&lt;/TR&gt;</PRE>
/// <PRE>&lt;/TABLE&gt;</PRE>
/// </EXAMPLE>
public final class TableColumnGroup extends ContainerElement {
    /**
     * Tag name returned by getElementName.
     */
    @Public
    public static final String TagName = "colgroup";
    /// <summary>
    /// Number of columns this property effects. Default value is 1.
    /// Valid value range is from 1 to 255 inclusive.
    /// If 0, i.e. cell spans all columns and the only valid range value is 0 (zero),
    /// otherwise, the range is 1-255, inclusive. Any other setting of the value property will be ignored.
    /// Therefore, the span attribute specifies the number of columns you want the column specifications to
    /// affect. So for example, you could set up a column specification for the first two columns by putting
    /// three columns in that column group. Thus <COLGROUP><COL width="70"><COL width="75"><COL span="2"></COLGROUP>
    /// </summary>
    private byte span = 1;

    /// <summary>
    /// Contains a set of Col (table column) elements. 
    /// </summary>
    public TableColumnGroup() {

    }

    /// <summary>
    /// Gets the number of columns this column group spans.
    /// </summary>
    public final byte getSpan() {
        // Returns the signed byte, so a stored span of 128..255 comes back negative; for example,
        // 200 returns -56.
        return span;
    }

    /// <summary>
    /// Gets the tag name of the current element. Override this property in descendant element classes.
    /// For texts nodes it returns Null value, for elements it returns value remembered during the parsing.
    /// For further information, see <see cref="IDocumentNode.ElementName"/>.
    /// </summary>
    @Override
    public String getElementName() {
        return TagName;
    }

    /// <summary>
    /// Gets categories of the current element: <see cref="ContentCategory.None"/> 
    /// It can appear only as a child of <see cref="TableElement"/>.
    /// </summary>
    @Override
    public byte getCategory() {
        // Category 0 has no Flow bit, so COLGROUP fails flow tests elsewhere.
        return 0;
    }

    /// <summary>
    /// Gets allowed content categories of the element children. Returns <see cref="ContentCategory.None"/>.</summary>
    @Override
    public byte getAllowedContentCategory() {
        // Nothing is admitted by category; checkChild admits COL children by exact type instead.
        return 0;
    }

    /// <summary>
    /// Checks whether the specified element <paramref name="childElement"/> can be added to the current element
    /// as an immediate top-level child node. Only COL elements are permitted, and only while span has its default value.
    /// </summary>
    /// <typeparam name="T">Type of the child element to check.</typeparam>
    /// <param name="childElement">Child element (instance of <typeparamref name="T"/>) to check.</param>
    /// <returns>Returns validation result object.</returns>
    @Override
    public <T extends HtmlElement> ValidationResult checkChildContent(T childElement) {
        {
            // A null child throws instead of producing a validation result.
            if (InputValidator.isNull(childElement))
                throw new NullPointerException("childElement");
        }
        // Any span other than 1 forbids all children. The span test runs first, so a group with
        // span 3 reports the span even when the child is a COL.
        if (this.getSpan() != 1) //! Case for 0
            return new ValidationResult(StringExtensions.format(
                    "'span' attribute is persent and has a non-default value '{0}', so no children are permitted, including specified '{1}' element"
                    , this.getSpan()
                    , childElement.getElementName()));
        // TableColumn is final, so the exact-type test matches every COL instance and nothing
        // else.
        if (ObjectExtensions.getType(childElement) != Operators.typeOf(TableColumn.class))
            return new ValidationResult(StringExtensions.format(
                    "Only COL element can be a child of this COLGROUP element, but not the '{0}' element with content category '{1}'"
                    , childElement.getElementName()
                    , childElement.getCategory()));
        return ValidationResult.SUCCESS;
    }

    /// <summary>
    /// Performs specific preparation prior to DOM hierarchy serialization process into HTML.
    /// </summary>
    @Override
    public void prepareSerialization(SerializationOptions options) {
        // span & 0xff compares the byte as unsigned 0..255. The key stays present after a pass, so
        // it is rewritten each time.
        if ((span & 0xff) > 1 || attributes.containsKey("span"))
            attributes.putAttribute("span", ByteExtensions.toString(span));
    }

    /// <summary>
    /// Creates the copy of the current element with its span value, but no other attributes and no children elements.
    /// </summary>
    @Override
    public HtmlElement copy() {
        // Only span is carried over; attributes are not copied, unlike the other elements' copies.
        final TableColumnGroup el = new TableColumnGroup();
        el.span = this.span;
        return el;
    }

    public static TableColumnGroup fromAttributes(final AttributeCollection attributes) {
        final TableColumnGroup me = new TableColumnGroup();
        // An empty attribute set keeps the default span 1.
        if (CollectionUtils.isEmpty(attributes))
            return me;

        final String spanValue = attributes.getValueOf("span");
        {
            // A failed parse or a value of 0 keeps span at 1; only 1..255 replace it.
            byte[] val = new byte[]{0};
            // 3: leading and trailing white space allowed
            boolean passed = ByteExtensions.tryParse(spanValue, 3, CultureInfo.getInvariantCulture(), val);
            if (passed && (val[0] & 0xff) > 0) {
                me.span = val[0];
            }
        }
        // Only span is taken from the attributes; nothing else is copied into the group.
        return me;
    }

    @Override
    public Object deepClone() {
        // A deep clone is the same span-only copy, without children.
        return copy();
    }
}
