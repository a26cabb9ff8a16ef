package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/**
 * Represents the DIV element.
 * 
 */
public class DivElement extends ContainerElement
{
    /**
     * HTML tag name of DIV elements.
     * 
     */
    @Public
    public static final String TagName = "div";

    @Override
    public String getElementName()
    {
        return TagName;
    }

    @Override
    public int getCategory()
    {
        // DIV uses the same category and parent categories as CENTER and FIELDSET.
        return 2;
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
        return 2;
    }

    /**
     * Implements serialization of the attributes.
     * 
     * @param options   Options to use during serialization.
     */
    @Override
    protected void serializeAttributes(SerializationOptions options)
    {
        // There are no attributes for this element.
    }

    /**
     * Performs actual deep copying of the element.
     * 
     * @return Deeply cloned element.
     */
    @Override
    public Node2 cloneElement()
    {
        // DivElement is not final, but this always builds a plain DivElement. A subclass must
        // override cloneElement to keep its own type and fields.
        final DivElement divElement = new DivElement();
        // A null exclusion list copies every attribute, since DIV keeps none in fields.
        AttributeCollection.copyAttributes(getAttributes(), divElement.getAttributes(), null);
        return divElement;
    }

    @Override
    public Object deepClone()
    {
        return cloneElement();
    }
}
