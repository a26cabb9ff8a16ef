package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.EditElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.utils.common.Public;

/**
 * Represents the DEL element.
 * 
 */
public final class DelElement extends EditElement
{
    /**
     * HTML tag name of DEL elements.
     * 
     */
    @Public
    public static final String TagName = "del";

    /**
     * DEL is a direct subclass of EditElement, which ButtonElement.validateChild admits without
     * looking at its category.
     */
    @Override
    public String getElementName()
    {
        return TagName;
    }

    /**
     * Performs actual deep copying of the element.
     * 
     * @return Deeply cloned element.
     */
    @Override
    public Node2 cloneElement()
    {
        final DelElement delElement = new DelElement();
        // A null exclusion list copies every attribute to the clone.
        AttributeCollection.copyAttributes(getAttributes(), delElement.getAttributes(), null);
        return delElement;
    }

    @Override
    public Object deepClone()
    {
        return cloneElement();
    }
}
