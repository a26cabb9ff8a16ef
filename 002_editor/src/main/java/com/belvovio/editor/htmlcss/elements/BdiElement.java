package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.attributes.Direction;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/**
 * Represents the BDI element.
 * 
 */
public final class BdiElement extends ContainerElement
{
    /**
     * HTML tag name of BDI elements.
     * 
     */
    @Public
    public static final String TagName = "bdi";

    /**
     * Value of the 'dir' attribute.
     * 
     */
    private byte direction;

    /**
     * 
     *  Gets value of the 'dir' attribute.
     * 
     * @return value of the 'dir' attribute.
     */
    public final Direction getDirection()
    {
        // Byte 1 reads as LTR and byte 2 as RTL. The field's default 0 and any other byte read as
        // AUTO, so a new element starts as AUTO.
        switch (direction)
        {
            case 1:

                return Direction.LTR;
            case 2:

                return Direction.RTL;
            default:

                return Direction.AUTO;
        }
    }

    /**
     * 
     *  Sets value of the 'dir' attribute.
     * 
     * @param value value to set.
     */
    public final void setDirection(Direction value)
    {
        direction = Direction.toByte(value);
    }

    @Override
    public String getElementName()
    {
        return TagName;
    }

    @Override
    public int getCategory()
    {
        return 18;
    }

    /**
     * 
     * Gets possible parent categories for this element.
     * 
     * @return Categories of allowed parent content.
     */
    @Override
    public int getParentCategories()
    {
        return 16;
    }

    /**
     * Implements serialization of the attributes.
     * 
     * @param options   Options to use during serialization.
     */
    @Override
    public void serializeAttributes(SerializationOptions options)
    {
        // The 'dir' attribute is rebuilt from the field every time. AUTO writes nothing and drops
        // any 'dir' still in the list, so the field always wins over the raw attribute.
        if (Direction.areNotEqual(getDirection(), Direction.AUTO))
        {
            attributes.setAttribute(getDirection().toAttribute());
        }
        else if (attributes.containsKey("dir"))
        {
            attributes.removeByKey("dir");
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
        final BdiElement bdiElement = new BdiElement();
        // The direction travels in the field, so 'dir' is left out of the attribute copy and
        // serialization writes it back.
        bdiElement.direction = direction;
        AttributeCollection.copyAttributes(getAttributes(), bdiElement.getAttributes(), new String[]{"dir"});
        return bdiElement;
    }

    /**
     * Creates instance of the class from the specified attributes.
     * 
     * @param attributes    Value of the class instance's fields to use.
     * @return Initialized instance of the class.
     */
    public static BdiElement fromAttributes(AttributeCollection attributes)
    {
        final BdiElement instance = new BdiElement();
        // A null list yields a plain AUTO element with no attributes.
        if (attributes == null)
        {
            return instance;
        }

        final String direction = attributes.getValue("dir");
        if (direction != null)
        {
            // A 'dir' value that Direction.parse cannot read is ignored, and the element stays
            // AUTO.
            final Direction directionValue = Direction.parse(direction);
            if (directionValue != null)
            {
                instance.setDirection(directionValue);
            }
        }
        AttributeCollection.copyAttributes(attributes, instance.getAttributes(), new String[]{"dir"});
        return instance;
    }

    @Override
    public Object deepClone()
    {
        return cloneElement();
    }
}
