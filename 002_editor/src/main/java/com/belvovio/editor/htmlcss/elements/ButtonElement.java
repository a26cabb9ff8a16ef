package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ContentCategories;
import com.belvovio.editor.htmlcss.dom.EditElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.utils.CollectionChecks;
import com.belvovio.editor.htmlcss.helpers.NullChecks;
import com.belvovio.editor.htmlcss.helpers.StringChecks;
import com.belvovio.editor.htmlcss.errors.CssDiagnostic;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * Represents the BUTTON element.
 * 
 */
public final class ButtonElement extends ContainerElement
{
    /**
     * HTML tag name of BUTTON elements.
     * 
     */
    @Public
    public static final String TagName = "button";

    /**
     * Values are plain ints: 0 is submit, 1 is reset and 2 is button, matching serializeAttributes
     * and parseType.
     */
    public static final class ButtonType extends com.belvovio.editor.internal.c.a.ms.System.Enum
    {
        private ButtonType()
        {
        }

        /**
         * Gets all values of the enumeration.
         * 
         * @return Values of the enumeration.
         */
        public static int[] getValues()
        {
            // setType accepts only these ints. Adding a type means updating this array, the
            // serializeAttributes switch and parseType together.
            return new int[] { 0, 1, 2};
        }
    }

    /**
     * Value of the 'type' attribute.
     * 
     */
    private int _type;

    /**
     * Value of the 'name' attribute.
     * 
     */
    private String _name;

    /**
     * Value of the 'value' attribute.
     * 
     */
    private String _value;

    /**
     * Value of the 'disabled' attribute.
     * 
     */
    private boolean disabled;

    /**
     * 
     *  Sets type of the button, which controls its default behavior (e.g. for click events).
     * 
     * @param value type of the button, which controls its default behavior (e.g. for click events).
     */
    public void setType(int value)
    {
        // Values outside getValues() throw, so _type stays within 0..2. A new button keeps _type 0
        // and serializes as type 'submit'.
        if (!com.belvovio.editor.internal.org.apache.commons.lang3.ArrayUtils.contains(ButtonType.getValues(), value))
        {
            throw new InvalidEnumArgumentException("value", value & 0xFF, ObjectExtensions.getType(ButtonType.class));
        }

        _type = value;
    }

    /**
     * 
     *  Sets name of the button (to use when reporting form data).
     * 
     * @param value name of the button (to use when reporting form data).
     */
    public final void setName(String value)
    {
        _name = value;
    }

    /**
     * 
     *  Sets initial value of the button (the actual value upon report is what's set in the 'value' attribute).
     * 
     * @param value initial value of the button (the actual value upon report is what's set in the 'value' attribute).
     */
    public void setValue(String value)
    {
        _value = value;
    }

    /**
     * 
     * Sets a value indicating whether this button is disabled.
     * 
     */
    public void setDisabled(boolean value)
    {
        disabled = value;
    }

    @Override
    public String getElementName()
    {
        return TagName;
    }

    @Override
    public int getCategory()
    {
        return 210;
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
     * Decides what is the semantic category of the specified child element: whether the child can be actually added to this element.
     * 
     * @param childElement The element, which has been selected as a child.
     * @return Information whether the child is allowed: success if so, error information otherwise.
     * @throws NullPointerException In case the childElement equals to null reference.
     */
    @Override
    public <T extends Node2> CssDiagnostic validateChild(T childElement)
    {
        if (NullChecks.isNull(childElement))
        {
            throw new NullPointerException("childElement");
        }

        // Only the exact base type is compared. A class deriving from a subclass of EditElement
        // falls through to the category check below.
        if (ObjectExtensions.getType(childElement).getBaseType() == Operators.typeOf(EditElement.class))
        {
            // Direct subclasses of EditElement are always allowed.
            return CssDiagnostic.SUCCESS;
        }
        else if ((childElement.getCategory() & 0x40) == 64)
        {
            // The 0x40 bit marks interactive content. BUTTON's own category 210 (0xD2) and EMBED's
            // 114 (0x72) both have it, so neither may be nested in a button. The whole category
            // value is the key for the name lookup.
            return new CssDiagnostic(StringExtensions.format("Specified element '{0}' has content category '{1}', while interactive content is prohibited for the '{2}' element", StringExtensions.toUpperInvariant(childElement.getElementName()), ContentCategories.getCategoryNames().get(childElement.getCategory()), TagName));
        }
        else
        {
            // Children not rejected above go through the general ContainerElement rules.
            return super.validateChild(childElement);
        }
    }

    /**
     * Implements serialization of the attributes.
     * 
     * @param options   Options to use during serialization.
     */
    @Override
    public void serializeAttributes(SerializationOptions options)
    {
        // An empty name or value is treated like null, and the attribute is removed rather than
        // written empty.
        if (StringExtensions.isNullOrEmpty(_name))
        {
            attributes.removeByKey("name");
        }
        else
        {
            attributes.set("name", _name);
        }

        if (StringExtensions.isNullOrEmpty(_value))
        {
            attributes.removeByKey("value");
        }
        else
        {
            attributes.set("value", _value);
        }

        // _type is always 0..2, so one of these cases always overwrites 'type'. No path removes
        // it.
        switch (_type)
        {
            case 0:

                attributes.set("type", "submit");
                break;
            case 1:

                attributes.set("type", "reset");
                break;
            case 2:

                attributes.set("type", "button");
                break;
        }
        // 'disabled' is written in the boolean-attribute form disabled="disabled".
        if (!disabled)
        {
            attributes.removeByKey("disabled");
        }
        else
        {
            attributes.set("disabled", "disabled");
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
        final ButtonElement buttonElement = new ButtonElement();
        buttonElement._name = _name;
        buttonElement._value = _value;
        buttonElement._type = _type;
        buttonElement.disabled = disabled;
        // The four field-backed attributes are excluded, so the clone's serialization rebuilds
        // them from the copied fields.
        AttributeCollection.copyAttributes(getAttributes(), buttonElement.getAttributes(), new String[]{"name", "value", "type", "disabled"});
        return buttonElement;
    }

    /**
     * Creates instance of the class from the specified attributes.
     * 
     * @param attributes    Value of the class instance's fields to use.
     * @return Initialized instance of the class.
     */
    public static ButtonElement fromAttributes(AttributeCollection attributes)
    {
        final ButtonElement button = new ButtonElement();
        // A null or empty list yields a submit button with no name, no value and no disabled flag.
        if (CollectionChecks.isNullOrEmpty(attributes))
        {
            return button;
        }

        final String name = attributes.getValue("name");
        if (!StringExtensions.isNullOrEmpty(name))
        {
            button.setName(name);
        }

        final String value = attributes.getValue("value");
        if (!StringExtensions.isNullOrEmpty(value))
        {
            button.setValue(value);
        }

        final String disabled = attributes.getValue("disabled");
        // 5: ordinal, case-insensitive comparison
        if (disabled != null && StringExtensions.equals("disabled", disabled, (short) 5))
        {
            // Only a value equal to "disabled", ignoring case, sets the flag. A present but empty
            // 'disabled' leaves the button enabled.
            button.setDisabled(true);
        }

        final String type = attributes.getValue("type");
        if (!StringExtensions.isNullOrEmpty(type))
        {
            // parseType never throws and returns only 0..2, so setType's range check cannot fail
            // here.
            button.setType(parseType(type));
        }

        // The raw 'type' is excluded, so an unrecognised type such as "foo" is lost and serialized
        // as 'submit'.
        AttributeCollection.copyAttributes(attributes, button.getAttributes(), new String[]{"name", "value", "type", "disabled"});
        return button;
    }

    private static int parseType(String value)
    {
        // Blank input and unknown words both give 0 (submit). Matching trims and lowercases, so "
        // Reset " gives 1.
        if (StringChecks.isNullOrWhiteSpace(value))
        {
            return 0;
        }

        // Unknown types fall back to 'submit'.
        switch (StringExtensions.toLowerInvariant(StringExtensions.trim(value)))
        {
            case "submit":
                return 0;
            case "reset":
                return 1;
            case "button":
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public Object deepClone()
    {
        return cloneElement();
    }
}
