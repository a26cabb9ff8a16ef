package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/**
 * Represents the CENTER element.
 * 
 */
public final class CenterElement extends ContainerElement
{
    /**
     * HTML tag name of CENTER elements.
     * 
     */
    @Public
    public static final String TagName = "center";

    @Override
    public String getElementName()
    {
        return TagName;
    }

    @Override
    public int getCategory()
    {
        // CENTER uses the same category and parent categories as DIV and FIELDSET.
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
    public void serializeAttributes(SerializationOptions options)
    {
        // Element has no attributes.
    }

    /**
     * Performs actual deep copying of the element.
     * 
     * @return Deeply cloned element.
     */
    @Override
    public Node2 cloneElement()
    {
        final CenterElement centerElement = new CenterElement();
        // A null exclusion list copies every attribute. CENTER keeps none in fields, and its
        // serializeAttributes leaves the list untouched, so everything read in is written back
        // unchanged.
        AttributeCollection.copyAttributes(getAttributes(), centerElement.getAttributes(), null);
        return centerElement;
    }

    @Override
    public Object deepClone()
    {
        return cloneElement();
    }
}
