package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.InnerTextElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.utils.common.Public;

import java.util.Arrays;

/**
 * A &lt;style&gt; HTML element
 */
public class StyleElement extends InnerTextElement {

    @Public
    public static final String TagName = "style";

    /**
     * Attributes handled by this class itself, which are excluded when copying the other attributes.
     */
    private static final String[] allowedAttributes = new String[] {
            "type",
            "media",
            "title"};

    /**
     * Type of the style, set by the value of the "type"-attribute of STYLE elements.
     */
    private String _type = "text/css";

    /**
     * Stays null unless a non-blank media value is given, and then no media attribute is emitted.
     */
    private String _media = null;

    private String _title = null;

    @Override
    public String getElementName() {
        return "style";
    }

    /**
     * @return 3 if the element has the "scoped" attribute, otherwise 1
     */
    @Override
    public byte getCategory() {
        // Only the presence of scoped matters, not its value.
        boolean hasAttributes = CollectionUtils.isEmpty(Arrays.asList(new AttributeCollection[]{attributes})) == false
                && attributes.containsKey("scoped");
        return hasAttributes ? (byte) 3 : (byte) 1;
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {

        // Always written, replacing any existing type attribute. The field is never blank, because
        // fromElement keeps the default for blank input.
        attributes.putAttribute("type", _type);

        // A blank field removes an existing media attribute and a non-blank one replaces or adds
        // it. A blank field with no attribute changes nothing.
        if (TextUtils.isBlank(_media) && attributes.containsKey("media")) {
            attributes.removeByKey("media");
        } else if (TextUtils.isBlank(_media) == false) {
            attributes.putAttribute("media", _media);
        }

        // Same rule as for media.
        if (TextUtils.isBlank(_title) && attributes.containsKey("title")) {
            attributes.removeByKey("title");
        } else if (TextUtils.isBlank(_title) == false) {
            attributes.putAttribute("title", _title);
        }
    }

    @Override
    public HtmlElement copy() {
        StyleElement clone = new StyleElement();
        clone.innerText = this.innerText;
        clone._type = this._type;
        clone._media = this._media;
        clone._title = this._title;

        // The three handled attributes are excluded because the fields above carry them and
        // prepareSerialization writes them back.
        AttributeCollection.copyAttributes(this.getAttributes(), clone.getAttributes(), allowedAttributes);
        return clone;
    }

    public final String getType() {
        return _type;
    }

    /**
     * Initializes a new instance of the <c>StyleElement</c> class from the specified list of attributes.
     *
     * @param element The list of attributes
     * @return New instance of the <c>StyleElement</c> class, without attributes if the specified list of
     * attributes is empty
     */
    public static StyleElement fromElement(AttributeCollection element) {
        final StyleElement ret = new StyleElement();

        if (CollectionUtils.isEmpty(Arrays.asList(new AttributeCollection[]{element})))
            return ret;

        // copy type if present, otherwise the default value stays
        final String type_value = element.getValueOf("type");
        if (TextUtils.isBlank(type_value) == false)
            ret._type = type_value;

        final String media_value = element.getValueOf("media");
        // Blank media and title values are skipped and stay null.
        if (TextUtils.isBlank(media_value) == false) {
            ret._media = media_value;
        }

        final String title_value = element.getValueOf("title");
        if (TextUtils.isBlank(title_value) == false) {
            ret._title = title_value;
        }

        // copying the other (non-standard) attributes
        AttributeCollection.copyAttributes(element, ret.getAttributes(), allowedAttributes);

        return ret;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
