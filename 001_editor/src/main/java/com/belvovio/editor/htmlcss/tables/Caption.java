package com.belvovio.editor.htmlcss.tables;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/// <summary>
/// Used as the caption or title of the parent <see cref="TableElement"/>.
/// This element defines the caption or title of the table. It can be placed in any position relative to the table, by specifying LEFT, RIGHT, TOP or BOTTOM.
/// The default position depends on the user agent. If the caption is not the first element inside the table element, the user agent may render a blank line
/// between the top of the table and the top of the caption.
/// </summary>
public final class Caption extends ContainerElement {
    /**
     * Tag name returned by getElementName.
     */
    @Public
    public static final String TagName = "caption";

    /// <summary>
    /// Gets the name of the current element. Returns "caption".
    /// </summary>
    @Override
    public String getElementName() {
        return Caption.TagName;
    }

    /// <summary>
    /// Gets categories of the current element. Returns <see cref="ContentCategory.None"/>.
    /// </summary>
    @Override
    public byte getCategory() {
        // Category 0 has no Flow bit, so CAPTION is refused by the flow test in ADDRESS, HEADER
        // and FOOTER.
        return 0;
    }

    /// <summary>
    /// Gets allowed content categories of the element children. Returns <see cref="ContentCategory.Flow"/>.
    /// </summary>
    @Override
    public byte getAllowedContentCategory() {
        // Its own children must carry the Flow bit 2, just like sectioning elements.
        return 2;
    }

    /// <summary>
    /// Performs specific preparation prior to DOM hierarchy serialization process into HTML.
    /// </summary>
    /// <param name="options">Serialize options object.</param>
    @Override
    public void prepareSerialization(SerializationOptions options) {
    }

    /// <summary>
    /// Creates the shallow copy of the current element including element attributes, but no children elements.
    /// </summary>
    @Override
    public HtmlElement copy() {
        final Caption el = new Caption();
        // Shallow copy with attributes and no children.
        AttributeCollection.copyAttributes(super.getAttributes(), el.getAttributes(), null);
        return el;
    }

    @Override
    public Object deepClone() {
        // A deep clone is the shallow copy, so children are not cloned.
        return copy();
    }
}
