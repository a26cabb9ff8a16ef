package com.belvovio.editor.htmlcss.tables;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.PlainElementBase;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.utils.common.Public;

import java.util.Arrays;

/// <summary>
/// Specifies table column properties.
/// It can appear only as a child of <see cref="TableColumnGroup"/>.
/// Covered by: 14.2.3 Columns and column groups
/// https://www.w3.org/TR/html4/struct/tables.html#h-11.3
/// </summary>
public final class TableColumn extends PlainElementBase {
    /**
     * Tag name returned by getElementName.
     */
    @Public
    public static final String TagName = "col";

    /// <summary>
    /// Specifies table column properties.
    /// It can appear only as a child of <see cref="TableColumnGroup"/>.
    /// </summary>
    public TableColumn() {
        // The default span is 1, so nothing is emitted for it unless the attribute key is present.
        this.span = Byte.parseByte("1",10);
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
    /// Width of the column(s) specified by Col.
    /// </summary>
    private Length width = new Length();

    /// <summary>
    /// Gets or sets the number of columns this property effects. Default value is 1.
    /// Valid value range is from 1 to 255 inclusive.
    /// If 0, i.e. cell spans all columns and the only valid range value is 0 (zero),
    /// otherwise, the range is 1-255, inclusive. Any other setting of the value property will be ignored.
    /// Therefore, the span attribute specifies the number of columns you want the column specifications to
    /// affect. So for example, you could set up a column specification for the first two columns by putting
    /// three columns in that column group. Thus <COLGROUP><COL width="70"><COL width="75"><COL span="2"></COLGROUP>
    /// </summary>
    private byte span;

    /// <summary>
    /// Gets categories of the current element: <see cref="ContentCategory.None"/> A col in the sense that it
    /// can be inside a colgroup, but it will show nothing. A cell can show a text content or other content when
    /// its width and height are calculated.
    /// </summary>
    @Override
    public byte getCategory() {
        return 0;
    }

    /// <summary>
    /// Performs specific preparation prior to DOM hierarchy serialization process into HTML.
    /// </summary>
    @Override
    public void prepareSerialization(SerializationOptions options) {
        // span & 0xff reads the byte as unsigned 0..255; a parsed 200 is stored as -56 and still
        // compares as 200. This method puts the key into attributes, so once present it is
        // rewritten on every later pass.
        if ((span & 0xff) > 1 || attributes.containsKey("span"))
            attributes.putAttribute("span", ByteExtensions.toString(span));
        // Width is emitted when non-zero, or when the key is already present from a previous pass.
        if (!width.isUnitlessZero() || attributes.containsKey("width"))
            attributes.putAttribute("width", width.serializeDefault());
    }

    /// <summary>
    /// Creates the shallow copy of the current element including element attributes, but no children elements.
    /// </summary>
    @Override
    public HtmlElement copy() {
        final TableColumn el = new TableColumn();
        // Span and width are copied as fields and excluded from the attribute copy, because
        // prepareSerialization regenerates both.
        this.width.CloneTo(el.width);
        el.span = this.span;
        AttributeCollection.copyAttributes(getAttributes(), el.getAttributes(), new String[]{"span", "width"});
        return el;
    }

    public static TableColumn fromAttributes(final AttributeCollection attributes) {
        final TableColumn me = new TableColumn();
        if (CollectionUtils.isEmpty(Arrays.asList(attributes)))
            return me;
        final String spanValue = attributes.getValueOf("span");
        {
            // A failed parse or a value of 0 leaves span at 1; only 1..255 replace it.
            byte[] val = new byte[]{0};
            // 3: leading and trailing white space allowed
            boolean passed = ByteExtensions.tryParse(spanValue, 3, CultureInfo.getInvariantCulture(), val);
            if (passed && (val[0] & 0xff) > 0) {
                me.span = val[0];
            }
        }

        final String widthValue = attributes.getValueOf("width");
        Length parsedWidth = new Length();
        // tryParse may place its result in the array slot, so the value is read back from
        // parsed[0] rather than from parsedWidth.
        Length[] parsed = new Length[]{parsedWidth};
        boolean passed = Length.tryParse(widthValue, parsed);
        parsed[0].CloneTo(parsedWidth);
        // When parsing fails, width keeps its default value.
        if (passed)
            parsedWidth.CloneTo(me.width);

        // Other attributes are copied; span and width are excluded because they live in fields.
        AttributeCollection.copyAttributes(attributes, me.getAttributes(), new String[]{"span", "width"});
        return me;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
