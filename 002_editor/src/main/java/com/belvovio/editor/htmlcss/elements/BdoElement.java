package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.attributes.Direction;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.htmlcss.helpers.StringChecks;
import com.belvovio.editor.utils.common.Public;

/**
 * Represents the BDO element.
 * 
 */
public final class BdoElement extends ContainerElement
{
    /**
     * HTML tag name of BDO elements.
     * 
     */
    @Public
    public static final String TagName = "bdo";

    /**
     * Value of the 'dir' attribute.
     * 
     */
    private boolean rtl;

    /**
     * Initializes instance of the class.
     * 
     * @param rtl   Value to use for the 'rtl' field.
     */
    public BdoElement(boolean rtl)
    {
        this.rtl = rtl;
    }

    /**
     * 
     * Gets value that controls how the text inside the element is to be rendered.
     * 
     */
    public Direction getDirection()
    {
        // The boolean has no third state, so a BDO is always LTR or RTL and never AUTO.
        if (rtl)
        {
            return Direction.RTL;
        }
        else
        {
            return Direction.LTR;
        }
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
        // 'dir' is written unconditionally and overwrites whatever is in the list. Every
        // serialized BDO therefore carries an explicit direction.
        attributes.setAttribute(getDirection().toAttribute());
    }

    /**
     * Performs actual deep copying of the element.
     * 
     * @return Deeply cloned element.
     */
    @Override
    public Node2 cloneElement()
    {
        // The rtl flag owns 'dir', so it is excluded from the attribute copy and regenerated on
        // serialization.
        final BdoElement bdoElement = new BdoElement(rtl);
        AttributeCollection.copyAttributes(getAttributes(), bdoElement.getAttributes(), new String[]{"dir"});
        return bdoElement;
    }

    /**
     * Creates instance of the class from the specified attributes.
     * 
     * @param input    Value of the class instance's fields to use.
     * @return Initialized instance of the class.
     */
    public static BdoElement fromAttributes(AttributeCollection input)
    {
        BdoElement result;
        // Unlike the other elements, a BDO cannot be built without a direction. Null input, a
        // missing, blank or unparseable 'dir', and AUTO all throw instead of producing a default.
        if (input == null)
        {
            throw new NullPointerException("input");
        }

        final String valueString = input.getValue("dir");
        if (valueString == null)
        {
            throw new ArgumentException(StringExtensions.format("Cannot find a mandatory 'dir' attribute amongst {0} attribute(s) for creating the BDO element", Integer.valueOf(input.size())), "input");
        }
        // Blank values are checked before parsing, so they get their own message rather than the
        // generic invalid-value one.
        if (StringChecks.isNullOrWhiteSpace(valueString))
        {
            throw new ArgumentException("Value of the mandatory 'dir' attribute cannot be empty string or contain only whitespaces for creating the BDO element", "input");
        }

        final Direction value = Direction.parse(valueString);
        if (value == null)
        {
            throw new ArgumentException(StringExtensions.format("Value of the mandatory 'dir' attribute '{0}' is not valid while creating the BDO element", valueString), "input");
        }
        else if (Direction.areEqual(value, Direction.LTR))
        {
            result = new BdoElement(false);
        }
        else if (Direction.areEqual(value, Direction.RTL))
        {
            result = new BdoElement(true);
        }
        else
        {
            // Parsing succeeded but gave neither LTR nor RTL, which leaves AUTO. That value is
            // refused here.
            throw new ArgumentException("'Auto' value must not be specified for creating the BDO element", "input");
        }

        // All other attributes carry over unchanged. 'dir' is skipped because the rtl flag now
        // holds it.
        AttributeCollection.copyAttributes(input, result.getAttributes(), new String[]{"dir"});
        return result;
    }

    @Override
    public Object deepClone()
    {
        return cloneElement();
    }
}
