package com.belvovio.editor.htmlcss.tables;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.utils.common.Public;

/// <summary>
/// Groups the footer content in a table. It can have only TR rows or transparent elements as children, but not other elements or text.
/// Despite the THEAD, TFOOT, and TBODY elements being optional in the syntax of the TABLE element,
/// the rows contained by child elements will not render properly in some user agents (notably recent Mozilla browser versions) without them. 
/// https://www.w3.org/TR/html4/struct/tables.html#h-11.2.2
/// Elements THEAD, TBODY, and TFOOT are covered by the: 14.2.2 Row groups: the THEAD, TFOOT, and TBODY elements
/// </summary>
public class TableFooter extends TableRowGroupBase {
    /**
     * Tag name returned by getElementName; it also appears in the child-validation message from
     * TableRowGroupBase.
     */
    @Public
    public static final String TagName = "tfoot";

    /// <summary>
    /// Gets the tag name of the current element. Override this property in descendant element classes.
    /// For texts nodes it returns Null value, for elements it returns value remembered during the parsing.
    /// For further information, see <see cref="IDocumentNode.ElementName"/>.
    /// </summary>
    @Override
    public String getElementName() {
        // Child rules, the text ban and serialization behaviour come from TableRowGroupBase.
        return TableFooter.TagName;
    }

    /// <summary>
    /// Creates the shallow copy of the current element including element attributes, but no children elements.
    /// </summary>
    @Override
    public HtmlElement copy() {
        final TableFooter el = new TableFooter();
        // Shallow copy with attributes and no children.
        AttributeCollection.copyAttributes(super.getAttributes(), el.getAttributes(), null);
        return el;
    }

    @Override
    public Object deepClone() {
        // A deep clone is the shallow copy, so rows are not cloned.
        return copy();
    }
}
