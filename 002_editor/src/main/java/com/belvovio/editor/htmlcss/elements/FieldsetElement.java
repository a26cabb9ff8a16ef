package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.errors.CssDiagnostic;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * Represents the FIELDSET element.
 * 
 */
public final class FieldsetElement extends ContainerElement
{
    /**
     * HTML tag name of FIELDSET elements.
     * 
     */
    @Public
    public static final String TagName = "fieldset";

    @Override
    public String getElementName()
    {
        return TagName;
    }

    @Override
    public int getCategory()
    {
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
     * Decides what is the semantic category of the specified child element: whether the child can be actually added to this element.
     * 
     * @param childElement The element, which has been selected as a child.
     * @return Information whether the child is allowed: success if so, error information otherwise.
     * @throws NullPointerException In case the childElement equals to null reference.
     */
    @Override
    public <T extends Node2> CssDiagnostic validateChild(T childElement)
    {
        // Null children are refused before any type check.
        if (childElement == null)
        {
            throw new NullPointerException("childElement");
        }

        // LEGEND is admitted by an exact runtime-type match before the general rules run, so a
        // LEGEND child never depends on its category.
        if (ObjectExtensions.getType(childElement) == Operators.typeOf(LegendElement.class))
        {
            return CssDiagnostic.SUCCESS;
        }
        else
        {
            // Every other child is judged by the ContainerElement rules.
            return super.validateChild(childElement);
        }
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
        final FieldsetElement fieldsetElement = new FieldsetElement();
        // A null exclusion list copies every attribute. FIELDSET keeps none in fields, and its
        // serializeAttributes leaves the list untouched, so attributes read in are written back
        // unchanged.
        AttributeCollection.copyAttributes(getAttributes(), fieldsetElement.getAttributes(), null);
        return fieldsetElement;
    }

    @Override
    public Object deepClone()
    {
        return cloneElement();
    }
}
