package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.PlainElementBase;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.utils.common.Public;

/**
 * Class of the 'link' element, which links an external resource such as a stylesheet
 */
public final class LinkElement extends PlainElementBase {

    @Public
    public static final String TagName = "link";

    private String href;
    private String rel;
    private String type;

    public LinkElement() {
    }

    /**
     * Link element constructor
     *
     * @param href the URL of the linked resource
     */
    public LinkElement(String href) {
        this.href = href;
    }

    /**
     * Link element constructor
     *
     * @param href the URL of the linked resource
     * @param rel  the relationship of the linked resource, such as "stylesheet"
     * @param type the MIME type of the linked resource, such as "text/css"
     */
    public LinkElement(String href, String rel, String type) {
        this.href = href;
        this.rel = rel;
        this.type = type;
    }

    public final void setHref(String href) {
        this.href = href;
    }

    public final void setRel(String rel) {
        this.rel = rel;
    }

    public final void setType(String type) {
        this.type = type;
    }

    @Override
    public String getElementName() {
        return TagName;
    }

    @Override
    public byte getCategory() {
        return 1;
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {
        // A blank value writes nothing and leaves any existing attribute of that name in place.
        if (!TextUtils.isBlank(rel)) {
            attributes.putAttribute("rel", this.rel);
        }
        if (!TextUtils.isBlank(type)) {
            attributes.putAttribute("type", this.type);
        }
        if (!TextUtils.isBlank(href)) {
            attributes.putAttribute("href", this.href);
        }
    }

    /**
     * Creates a copy of the current link element
     *
     * @return a copy of the LinkElement
     */
    @Override
    public HtmlElement copy() {
        LinkElement link = new LinkElement(this.href, this.rel, this.type);
        AttributeCollection.copyAttributes(this.getAttributes(),
                link.getAttributes(),
                new String[]{"href", "rel", "type"});
        return link;
    }

    /**
     * Creates a link element from the attributes of its tag
     *
     * @param attributes the link's attributes, or null
     * @return the parsed LinkElement
     */
    public static LinkElement fromAttributes(AttributeCollection attributes) {
        LinkElement link = new LinkElement();

        if (CollectionUtils.isEmpty(attributes)) {
            return link;
        }

        link.setHref(attributes.getValueOf("href"));
        link.setRel(attributes.getValueOf("rel"));
        link.setType(attributes.getValueOf("type"));

        // href, rel and type, named below, are held in fields and rewritten by prepareSerialization.
        AttributeCollection.copyAttributes(attributes, link.getAttributes(),
                new String[]{"href", "rel", "type"});

        return link;
    }

    /**
     * Creates a deep copy of the link element
     *
     * @return a copy of the LinkElement
     */
    @Override
    public Object deepClone() {
        return copy();
    }
}
