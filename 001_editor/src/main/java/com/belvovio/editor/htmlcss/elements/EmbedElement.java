package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.PlainElementBase;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.UInt16Extensions;
import com.belvovio.editor.utils.common.Public;

/**
 Represents the &lt;embed&gt; element, which offers a mechanism for embedding external content, such as applications or interactive content, into a document.*/
public final class EmbedElement extends PlainElementBase {

    /** Tag name of this element. */
    @Public
    public static final String TagName = "embed";

    /** Specifies the URL for external file that will be embedded.*/
    private String _src;

    /** Specifies the type of the embedded resource. */
    private String _type;

    /** Specifies width for external tag. */
    private int width;
    
    /** Specifies height for external tag. */
    private int height;

    /** {@inheritDoc} */
    @Override
    public String getElementName() {
        return "embed";
    }

    /** {@inheritDoc} */
    @Override
    public byte getCategory() {
        // 114 is 0x72, which has the 0x40 bit set, so ButtonElement.validateChild rejects embed as
        // a child of a button.
        return 114;
    }

    /** {@inheritDoc} */
    @Override
    public void prepareSerialization(SerializationOptions options) {
        // 'src' is written when it is set or was already present
        if (_src != null || attributes.containsKey("src"))
            attributes.putAttribute("src", _src);

        // A blank type removes any existing attribute, and a non-blank type overwrites it. The
        // setters already turn blank into null.
        if (TextUtils.isBlank(_type) && attributes.containsKey("type"))
            attributes.removeByKey("type");

        else if (!TextUtils.isBlank(_type))
            attributes.putAttribute("type", _type);

        // width and height are unsigned 16-bit values
        if ((width & 0xffff) > 0 || attributes.containsKey("width"))
            attributes.putAttribute("width", UInt16Extensions.toString(width));
        // Only the low 16 bits count in the check: a width of 65536 masks to 0. A zero size is
        // written only when the attribute was already present.
        if ((height & 0xffff) > 0 || attributes.containsKey("height"))
            attributes.putAttribute("height", UInt16Extensions.toString(height));
    }

    /** {@inheritDoc}*/
    @Override
    public HtmlElement copy() {
        EmbedElement elem = new EmbedElement();
        elem._src = _src;
        elem._type = _type;
        elem.height = height;
        elem.width = width;

        // These names must match the fields written by prepareSerialization; otherwise a copied
        // attribute and a field would both hold the value.
        String[] excluded = new String[]{"src", "type", "width", "height"};
        AttributeCollection.copyAttributes(this.getAttributes(), elem.getAttributes(), excluded);
        return elem;
    }

    /** Sets the URL for external file that will be embedded.*/
    public void setSrc(String value) {
        // Blank input becomes null, so an empty src counts as unset.
        _src = TextUtils.isBlank(value) ? null : value;
    }

    /** Specifies type of the resource.*/
    public void setType(String value) {
        _type = TextUtils.isBlank(value) ? null : value;
    }

    /**
     * No range check is made here. Only the low 16 bits are tested at serialization, so 70000
     * masks to 4464.
     */
    public void setWidth(int value) {
        width = value;
    }

    public void setHeight(int value) {
        height = value;
    }

    /** 
     Creates embed element with a set of dictionary object properties.
     @param attributes Key-value collection of properties.
     @return Returns fresh instance of @see EmbedElement .*/
    public static EmbedElement parse(AttributeCollection attributes) {
        EmbedElement embed = new EmbedElement();
        if (CollectionUtils.isEmpty(attributes)) return embed;

        String url = attributes.getValueOf("src");
        if (url != null)
            embed.setSrc(url);

        String typeAttr = attributes.getValueOf("type");
        if (typeAttr != null)
            embed.setType(typeAttr);

        String widthAttr = attributes.getValueOf("width");
        int[] widthAttrValue = {0};
        boolean widthSuccess = UInt16Extensions.tryParse(widthAttr, 3, CultureInfo.getInvariantCulture(), widthAttrValue);
        int widthValue = widthAttrValue[0];
        // A missing, unparseable or zero width leaves the field at 0. Since 'width' is excluded
        // from the copy below, width="0" or width="abc" is dropped from the output.
        if (widthSuccess && (widthValue & 0xffff) > 0)
            embed.setWidth(widthValue);

        String heightAttr = attributes.getValueOf("height");
        int[] heightAttrValue = {0};
        boolean heightSuccess = UInt16Extensions.tryParse(heightAttr, 3, CultureInfo.getInvariantCulture(), heightAttrValue);
        int heightValue = heightAttrValue[0];
        // Same rule as width: a failed or zero parse leaves height at 0, and the excluded
        // attribute is not kept.
        if (heightSuccess && (heightValue & 0xffff) > 0)
            embed.setHeight(heightValue);

        String[] excluded = new String[]{"src", "type", "width", "height"};
        AttributeCollection.copyAttributes(attributes, embed.getAttributes(), excluded);
        return embed;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
