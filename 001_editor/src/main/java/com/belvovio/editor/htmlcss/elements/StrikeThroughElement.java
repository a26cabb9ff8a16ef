package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/// An &lt;s&gt; HTML element
public final class StrikeThroughElement extends ContainerElement {

    @Public
    public static final String TagName = "s";
    /**
     * Fixed at construction and kept by copy, so a copy serializes under the same tag name.
     */
    private final boolean useStrikeName;

    /// <summary>
    /// Instantiate a new instance of the <see cref="StrikeThroughElement"/> class.
    /// </summary>
    /// <param name="useStrikeName">True if we want to have strike-name, otherwise generate 's' tag name</param>
    public StrikeThroughElement(boolean useStrikeName) {
        super();
        this.useStrikeName = useStrikeName;
    }

    @Override
    public String getElementName() {
        // The TagName constant stays "s" even when this element is written as strike.
        return useStrikeName ? "strike" : "s";
    }

    @Override
    public byte getCategory() {
        // phrasing and flow content
        return 18;
    }

    @Override
    public byte getAllowedContentCategory() {
        // phrasing content
        return 16;
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {
    }

    @Override
    public HtmlElement copy() {
        // The flag is passed on because there is no constructor without it.
        StrikeThroughElement copy = new StrikeThroughElement(this.useStrikeName);
        AttributeCollection.copyAttributes(this.getAttributes(), copy.getAttributes(), null);
        return copy;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
