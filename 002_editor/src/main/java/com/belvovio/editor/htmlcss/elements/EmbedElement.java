package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.AttributedElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.utils.CollectionChecks;
import com.belvovio.editor.htmlcss.helpers.StringChecks;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.UInt16Extensions;
import com.belvovio.editor.utils.common.Public;

/**
 * Represents the EMBED element.
 * 
 */
public final class EmbedElement extends AttributedElement
{
    /**
     * HTML tag name of EMBED elements.
     * 
     */
    @Public
    public static final String TagName = "embed";

    /**
     * Value of the 'src' attribute.
     * 
     */
    private String _src;

    /**
     * Value of the 'type' attribute.
     * 
     */
    private String _type;

    /**
     * Value of the 'height' attribute.
     * 
     */
    private int height;

    /**
     * Value of the 'width' attribute.
     * 
     */
    private int width;

    @Override
    public String getElementName()
    {
        return TagName;
    }

    @Override
    public int getCategory()
    {
        return 114;
    }

    /**
     * Implements serialization of the attributes.
     * 
     * @param options   Options to use during serialization.
     */
    @Override
    public void serializeAttributes(SerializationOptions options)
    {
        // 'src' is rewritten whenever the field is set or the list already holds the key.
        if (_src != null || attributes.containsKey("src"))
        {
            attributes.set("src", _src);
        }

        // Null or blank _type removes 'type', otherwise it is written. setType already turns
        // blanks into null.
        if (StringChecks.isNullOrWhiteSpace(_type) && attributes.containsKey("type"))
        {
            attributes.removeByKey("type");
        }
        else if (!StringChecks.isNullOrWhiteSpace(_type))
        {
            attributes.set("type", _type);
        }

        // Only the low 16 bits are tested, so 0 means unset. 65536 has low bits 0 and is not
        // written unless 'width' is already present.
        if ((width & 0xFFFF) > 0 || attributes.containsKey("width"))
        {
            attributes.set("width", UInt16Extensions.toString(width));
        }

        if ((height & 0xFFFF) > 0 || attributes.containsKey("height"))
        {
            attributes.set("height", UInt16Extensions.toString(height));
        }
    }

    /**
     * Performs actual deep copying of the element.
     * 
     * @return Deeply cloned element.
     */
    @Override
    public Node2 cloneElement()
    {
        final EmbedElement embedElement = new EmbedElement();
        embedElement._src = _src;
        embedElement._type = _type;
        embedElement.height = height;
        embedElement.width = width;
        // Field-backed attributes are excluded and regenerated from the copied fields on
        // serialization.
        AttributeCollection.copyAttributes(getAttributes(), embedElement.getAttributes(), new String[]{"src", "type", "width", "height"});
        return embedElement;
    }

    /**
     * 
     *  Sets address (URL) of the resource.
     * 
     * @param value address (URL) of the resource.
     */
    public void setSrc(String value)
    {
        // Blank values are stored as null, so serialization treats them as absent.
        _src = (StringChecks.isNullOrWhiteSpace(value)) ? null : value;
    }

    /**
     * 
     *  Sets type of the resource.
     * 
     * @param value type of the resource.
     */
    public void setType(String value)
    {
        _type = (StringChecks.isNullOrWhiteSpace(value)) ? null : value;
    }

    /**
     * 
     *  Sets value of the 'width' attribute.
     * 
     * @param value value of the 'width' attribute.
     */
    public void setWidth(int value)
    {
        width = value;
    }

    /**
     * 
     *  Sets value of the 'height' attribute.
     * 
     * @param value value of the 'height' attribute.
     */
    public void setHeight(int value)
    {
        height = value;
    }

    /**
     * Creates the EMBED element with values loaded from specified attributes.
     * 
     * @param attributes    Element attributes to use.
     * @return The EMBED element with values loaded from specified attributes.
     */
    public static EmbedElement fromAttributes(AttributeCollection attributes)
    {
        final EmbedElement element = new EmbedElement();
        if (CollectionChecks.isNullOrEmpty(attributes))
        {
            return element;
        }

        final String src = attributes.getValue("src");
        if (src != null)
        {
            element.setSrc(src);
        }

        final String type = attributes.getValue("type");
        if (type != null)
        {
            element.setType(type);
        }

        final String width = attributes.getValue("width");
        // tryParse writes into result[0]. A width that is not an unsigned 16-bit number, such as
        // "50%" or "70000", leaves width at 0.
        int[] result = new int[]{0};
        // 3: allow leading and trailing white space
        boolean success = 
                UInt16Extensions.tryParse(width, 
                        3, 
                        CultureInfo.getInvariantCulture(), result);

        int widthValue = result[0];

        // Zero is rejected as well, so "0" and unparseable input both leave the field unset.
        if (success && (widthValue & 0xFFFF) > 0)
        {
            element.setWidth(widthValue);
        }

        final String height = attributes.getValue("height");
        // A fresh holder is used for height so that a failed parse cannot pick up the width value.
        result = new int[]{0};
        success = 
                UInt16Extensions.tryParse(height, 
                        3, 
                        CultureInfo.getInvariantCulture(), result);

        int heightValue = result[0];
        if (success && (heightValue & 0xFFFF) > 0)
        {
            element.setHeight(heightValue);
        }

        // The four field-backed attributes are excluded. A rejected width or height is therefore
        // dropped rather than echoed back.
        AttributeCollection.copyAttributes(attributes, element.getAttributes(), new String[]{"src", "type", "width", "height"});
        return element;
    }

    @Override
    public Object deepClone()
    {
        return cloneElement();
    }
}
