package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.PlainElementBase;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.utils.common.Public;

import java.util.Arrays;

/**
 * An &lt;source&gt; HTML element
 */
public final class SourceElement extends PlainElementBase {

    @Public
    public static final String TagName = "source";

    /**
     * Url of the resource, if any
     */
    private String _src;

    /**
     * MIME-type of the resource, if any
     */
    private String _type;

    /**
     * @return the value of the src attribute; otherwise
     * <c>null</c>
     */
    public final String getSrc() {
        // Set only through fromElement or copy; there is no setter.
        return _src;
    }

    @Override
    public String getElementName() {
        return "source";
    }

    @Override
    public byte getCategory() {
        return 0;
    }

    @Override
    protected void prepareSerialization(SerializationOptions options) {
        // The field wins. Whenever a src attribute exists or the field is set, the attribute is
        // written from the field.
        if (attributes.containsKey("src") || _src != null)
            attributes.putAttribute("src", _src);
        else if (_src == null && attributes.containsKey("src"))
            attributes.removeByKey("src");

        // Same rule for type: the field is written whenever it is set or a type attribute exists.
        if (attributes.containsKey("type") || _type != null)
            attributes.putAttribute("type", _type);
        else if (_type == null && attributes.containsKey("type"))
            attributes.removeByKey("type");
    }

    @Override
    public HtmlElement copy() {
        SourceElement copy = new SourceElement();
        // The fields are copied directly. src and type are left out of the attribute copy because
        // prepareSerialization writes them.
        copy._src = this._src;
        copy._type = this._type;
        AttributeCollection.copyAttributes(this.getAttributes(), copy.getAttributes(),
                new String[]{"src", "type"});
        return copy;
    }

    /**
     * Creates new instance of the source-element from the list of attributes
     *
     * @param element List of attributes to copy
     * @return The new instance with initialized properties
     */
    public static SourceElement fromElement(AttributeCollection element) {
        SourceElement ret = new SourceElement();

        if (CollectionUtils.isEmpty(Arrays.asList(new AttributeCollection[]{element})))
            return ret;

        // src and type are taken exactly as given, with no blank check.
        ret._src = element.getValueOf("src");
        ret._type = element.getValueOf("type");

        // copying the other (non-standard) attributes
        AttributeCollection.copyAttributes(element, ret.getAttributes(),
                new String[]{"src", "type"});

        return ret;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
