/*
 * Models the meta element, keeping name, http-equiv, content and charset in fields that
 * prepareSerialization writes into the attribute collection. fromAttributes parses the four
 * attributes into fields, turning the charset text into an Encoding, and copies the rest. copy
 * duplicates the fields and the remaining attributes. Both copy and fromAttributes exclude the
 * four keys from attribute copies because the fields regenerate them, and an 'itemprop' attribute
 * switches the category byte as it does for link.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.PlainElementBase;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.utils.common.Public;

/**
 * META element
 */
public class MetaElement extends PlainElementBase implements IEquatable<MetaElement> {
    @Public
    public static final String TagName = "meta";
    private String name;
    private String httpEquiv;
    private String content;
    /**
     * Held as an Encoding rather than as text, so the value written out comes from getWebName, not
     * from the text that was parsed.
     */
    private Encoding charset;

    public MetaElement() {
    }

    public MetaElement(Encoding charset) {
        this.charset = charset;
    }

    @Override
    public String getElementName() {
        return "meta";
    }

    @Override
    public byte getCategory() {
        // Example: attributes {name, itemprop} give 19, while attributes {name} give 1.
        int hasItemProp = (CollectionUtils.isEmpty(attributes) || !attributes.containsKey("itemprop")) ? 0 : 1;
        if (hasItemProp != 0) {
            return (byte) 19;
        }
        return (byte) 1;
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {
        if (this.charset != null) {
            attributes.putAttribute("charset", this.charset.getWebName());
        }
        // A field is written when it has text or when its attribute already exists. In the second
        // case the field's value is passed to putAttribute even if it is blank or null, so the
        // existing attribute is overwritten with whatever the field holds.
        if (!TextUtils.isBlank(this.name) || attributes.containsKey("name")) {
            attributes.putAttribute("name", this.name);
        }
        if (!TextUtils.isBlank(this.httpEquiv) || attributes.containsKey("http-equiv")) {
            attributes.putAttribute("http-equiv", this.httpEquiv);
        }
        if (!TextUtils.isBlank(this.content) || attributes.containsKey("content")) {
            attributes.putAttribute("content", this.content);
        }
    }

    @Override
    public HtmlElement copy() {
        MetaElement copy = new MetaElement();
        copy.content = this.content;
        copy.name = this.name;
        copy.httpEquiv = this.httpEquiv;
        copy.charset = this.charset;
        AttributeCollection.copyAttributes(getAttributes(), copy.getAttributes(), new String[]{"name", "http-equiv", "content", "charset"});
        return copy;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final void setHttpEquiv(String value) {
        this.httpEquiv = value;
    }

    public final void setContent(String value) {
        this.content = value;
    }

    public final Encoding getCharset() {
        return this.charset;
    }

    public final void setCharset(Encoding value) {
        this.charset = value;
    }

    public static MetaElement fromAttributes(AttributeCollection input) {
        MetaElement result = new MetaElement();
        // An empty collection gives an element with all four fields null and no attributes.
        if (CollectionUtils.isEmpty(input)) {
            return result;
        }
        String nameValue = input.getValueOf("name");
        if (nameValue != null) {
            result.setName(nameValue);
        }
        String httpEquivValue = input.getValueOf("http-equiv");
        if (httpEquivValue != null) {
            result.setHttpEquiv(httpEquivValue);
        }
        String contentValue = input.getValueOf("content");
        if (contentValue != null) {
            result.setContent(contentValue);
        }
        String charsetValue = input.getValueOf("charset");
        if (charsetValue != null) {
            try {
                // The name is lowercased with the invariant culture before lookup. If getEncoding
                // throws ArgumentException for an unknown name, the element falls back to UTF-8
                // instead of failing, so an unrecognised charset is written out as UTF-8.
                result.setCharset(Encoding.getEncoding(StringExtensions.toLowerInvariant(charsetValue)));
            } catch (ArgumentException e) {
                result.setCharset(Encoding.getUTF8());
            }
        }
        AttributeCollection.copyAttributes(input, result.getAttributes(), new String[]{"name", "http-equiv", "content", "charset"});
        return result;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
