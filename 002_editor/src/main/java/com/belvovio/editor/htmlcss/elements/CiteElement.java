package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/**
 * Represents the CITE element.
 * 
 */
public final class CiteElement extends ContainerElement
{
    /**
     * HTML tag name of CITE elements.
     * 
     */
    @Public
    public static final String TagName = "cite";

    @Override
    public String getElementName()
    {
        return TagName;
    }

    @Override
    public int getCategory()
    {
        // CITE shares this category and parent category pair with BDI, BDO, CODE and EM.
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
    protected void serializeAttributes(SerializationOptions options)
    {
        // We have no extra attributes for this element.
    }

    /**
     * Performs actual deep copying of the element.
     * 
     * @return Deeply cloned element.
     */
    @Override
    public Node2 cloneElement()
    {
        final CiteElement citeElement = new CiteElement();
        // A null exclusion list copies every attribute. No attribute lives in a field, and
        // serializeAttributes leaves the list as is, so all attributes read in are written back
        // unchanged.
        AttributeCollection.copyAttributes(getAttributes(), citeElement.getAttributes(), null);
        return citeElement;
    }

    @Override
    public Object deepClone()
    {
        return cloneElement();
    }
}
