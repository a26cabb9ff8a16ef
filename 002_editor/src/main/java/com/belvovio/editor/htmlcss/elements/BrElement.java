package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.AttributedElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/**
 * Represents the BR element.
 * 
 */
public class BrElement extends AttributedElement
{
    /**
     * HTML tag name of BR elements.
     * 
     */
    @Public
    public static final String TagName = "br";

    /**
     * BR extends AttributedElement rather than ContainerElement and does not override
     * getParentCategories.
     */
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
        final BrElement brElement = new BrElement();
        // A null exclusion list copies every attribute to the clone. BR holds none of them in
        // fields.
        AttributeCollection.copyAttributes(super.getAttributes(), brElement.getAttributes(), null);
        return brElement;
    }

    @Override
    public Object deepClone()
    {
        return cloneElement();
    }
}
