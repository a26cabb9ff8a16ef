package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/**
 * Represents the BODY element.
 * 
 */
public final class BodyElement extends ContainerElement
{
    /**
     * HTML tag name of BODY elements.
     * 
     */
    @Public
    public static final String TagName = "body";

    @Override
    public String getElementName()
    {
        return TagName;
    }

    @Override
    public int getCategory()
    {
        // The same category and parent categories as BLOCKQUOTE's parent value, matching CENTER,
        // DIV and FIELDSET.
        return 4;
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
        // There are no other attributes here.
    }

    /**
     * Performs actual deep copying of the element.
     * 
     * @return Deeply cloned element.
     */
    @Override
    public Node2 cloneElement()
    {
        final BodyElement bodyElement = new BodyElement();
        // A null exclusion list copies every attribute. BODY keeps no attribute in a field, and
        // its serializeAttributes leaves the list untouched, so everything read in is written back
        // as is.
        AttributeCollection.copyAttributes(super.getAttributes(), bodyElement.getAttributes(), null);
        return bodyElement;
    }

    @Override
    public Object deepClone()
    {
        return cloneElement();
    }
}
