/*
 * Models the link element with href, rel and type held in fields that act as the source for those
 * attributes. fromAttributes moves the three values out of the attribute collection into the
 * fields, copy duplicates the fields, and prepareSerialization writes them back, which is why
 * these keys are excluded whenever attributes are copied. The category depends on whether an
 * 'itemprop' attribute is present, so it can change as attributes are edited.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.PlainElementBase;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.utils.common.Public;

/**
 * LINK element
 */
public class LinkElement2 extends PlainElementBase {
    @Public
    public static final String TagName = "link";
    private String href;
    private String rel;
    private String type;

    @Override
    public String getElementName() {
        return "link";
    }

    @Override
    public byte getCategory() {
        // Example: attributes {rel, itemprop} give 19, while attributes {rel} or an empty
        // collection give 1.
        int hasItemProp = (CollectionUtils.isEmpty(attributes) || !attributes.containsKey("itemprop")) ? 0 : 1;
        if (hasItemProp != 0) {
            return (byte) 19;
        }
        return (byte) 1;
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {
        // Only non-blank fields are written. A blank or null field leaves whatever attribute is
        // already in the collection as it is, so clearing a field does not remove a value written
        // earlier.
        if (!TextUtils.isBlank(this.href)) {
            attributes.putAttribute("href", this.href);
        }
        if (!TextUtils.isBlank(this.rel)) {
            attributes.putAttribute("rel", this.rel);
        }
        if (!TextUtils.isBlank(this.type)) {
            attributes.putAttribute("type", this.type);
        }
    }

    @Override
    public HtmlElement copy() {
        LinkElement2 copy = new LinkElement2();
        copy.href = this.href;
        copy.rel = this.rel;
        copy.type = this.type;
        AttributeCollection.copyAttributes(getAttributes(), copy.getAttributes(), new String[]{"href", "rel", "type"});
        return copy;
    }

    public final String getHref() {
        return this.href;
    }

    public final void setHref(String value) {
        this.href = value;
    }

    public final String getRel() {
        return this.rel;
    }

    public final void setRel(String value) {
        this.rel = value;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String value) {
        this.type = value;
    }

    public static LinkElement2 fromAttributes(AttributeCollection input) {
        LinkElement2 result = new LinkElement2();
        // An empty collection yields an element with all three fields unset and no attributes.
        if (CollectionUtils.isEmpty(input)) {
            return result;
        }
        String href = input.getValueOf("href");
        // A value that is present but blank is still stored. prepareSerialization skips blank
        // fields, and the key is excluded from the copy below, so such an attribute does not reach
        // the output.
        if (href != null) {
            result.setHref(href);
        }
        String rel = input.getValueOf("rel");
        if (rel != null) {
            result.setRel(rel);
        }
        String type = input.getValueOf("type");
        if (type != null) {
            result.setType(type);
        }
        AttributeCollection.copyAttributes(input, result.getAttributes(), new String[]{"href", "rel", "type"});
        return result;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
