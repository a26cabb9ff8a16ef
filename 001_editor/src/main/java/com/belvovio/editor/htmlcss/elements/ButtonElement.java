package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.CitedDateElement;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ContentCategory;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import org.apache.commons.lang3.ArrayUtils;
import com.belvovio.editor.utils.common.Public;

/** Leverages &lt;button&gt; element. The button element represents a clickable button, used to submit forms or anywhere in a document that requires simple, standard button functionality.*/
public final class ButtonElement extends ContainerElement {

    /** Tag name of this element. */
    @Public
    public static final String TagName = "button";

    /** The type of this button.*/
    private byte type;
    
    /** The property value that reflects the name of this button for form submission.*/
    private String _name;
    
    /** The value of this button, which is submitted together with the name in the form submission process.*/
    private String _value;
    
    /** Determines whether this button element is disabled.*/
    private boolean disabled;

    /** Sets the type of the button element. The specified <paramref name="buttonType" /> must be one of @see ButtonType values.*/
    public void setType(byte buttonType) {
        // Only 0, 1 and 2 pass. The exception reports the byte as unsigned, so (byte)-1 is shown
        // as 255.
        if (!ArrayUtils.contains(ButtonType.values(), buttonType))
            throw new InvalidEnumArgumentException("value", buttonType & 0xff, ObjectExtensions.getType(ButtonType.class));

        type = buttonType;
    }

    /** Sets the name of this button, which is submitted together with the value in the form submission process. */
    public final void setName(String buttonName) {
        _name = buttonName;
    }

    /** Sets the value of this button element. */
    public void setValue(String value) {
        _value = value;
    }

    /** Sets the value that determines whether this button element is disabled or not. */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /** {@inheritDoc} */
    @Override
    public String getElementName() {
        return "button";
    }

    /** {@inheritDoc} */
    @Override
    public byte getCategory() {
        // As an unsigned byte, -46 is 0xD2, which has the 0x40 bit set. A button is therefore
        // interactive content, and validateChild rejects it as a child of another button.
        return -46;
    }

    /** {@inheritDoc} */
    @Override
    public byte getAllowedContentCategory() {
        return 16;
    }

    /** {@inheritDoc} */
    @Override
    public <T extends HtmlElement> ValidationResult checkChildContent(T childElement) {
        // A null child is an error, not a failed validation.
        if (InputValidator.isNull(childElement))
            throw new NullPointerException("childElement");

        // This only matches types whose direct base class is CitedDateElement, such as DelElement.
        // Such children are accepted before the interactive check, and deeper subclasses fall
        // through to it.
        if (ObjectExtensions.getType(childElement).getBaseType() == Operators.typeOf(CitedDateElement.class))
            return ValidationResult.SUCCESS;

            // interactive content cannot be child of the button element
        else if ((childElement.getCategory() & 0x40) == 64)
            return new ValidationResult(StringExtensions.format(
                    "Specified element '{0}' has content category '{1}', while interactive content is prohibited for the '{2}' element",
                    StringExtensions.toUpperInvariant(childElement.getElementName()),
                    ContentCategory.getCategoryNames().get(childElement.getCategory()),
                    ButtonElement.TagName));

        else
            return super.checkChildContent(childElement);
    }

    /** {@inheritDoc} */
    @Override
    public void prepareSerialization(SerializationOptions options) {
        // name and value are written as they are; empty ones are dropped
        if (StringExtensions.isNullOrEmpty(_name))
            this.attributes.removeByKey("name");
        else
            this.attributes.putAttribute("name", _name);

        // An empty name or value is never written, even if one was set explicitly.
        if (StringExtensions.isNullOrEmpty(_value))
            this.attributes.removeByKey("value");
        else
            this.attributes.putAttribute("value", _value);

        // type is always 0, 1 or 2, because setType rejects other values and parseType returns
        // only these. So 'type' is always written, and a button parsed without one serializes as
        // type="submit".
        switch (type) {
            case 0:
                this.attributes.putAttribute("type", "submit");
                break;
            case 1:
                this.attributes.putAttribute("type", "reset");
                break;
            case 2:
                this.attributes.putAttribute("type", "button");
                break;
        }

        // The attribute's presence carries the meaning, so it is either removed or written as
        // disabled="disabled".
        if (!disabled)
            attributes.removeByKey("disabled");
        else
            attributes.putAttribute("disabled", "disabled");
    }

    /** {@inheritDoc} */
    @Override
    public HtmlElement copy() {
        // The four fields replace the attributes of the same names. Those are excluded from the
        // copy so that serialization rebuilds them from the fields.
        ButtonElement dest = new ButtonElement();
        // name and value properties don't need to be preprocessed on assignment
        dest._name = _name;
        dest._value = _value;
        dest.type = type;
        dest.disabled = disabled;
        AttributeCollection.copyAttributes(this.getAttributes(), dest.getAttributes(),
                new String[]{"name", "value", "type", "disabled"});
        return dest;
    }

    public static ButtonElement parse(AttributeCollection attributes) {
        ButtonElement button = new ButtonElement();
        // With no attributes, the result is a submit button that is enabled and has no name or
        // value.
        if (CollectionUtils.isEmpty(attributes)) return button;

        String name = attributes.getValueOf("name");
        if (!StringExtensions.isNullOrEmpty(name))
            button.setName(name);

        String btnValue = attributes.getValueOf("value");
        if (!StringExtensions.isNullOrEmpty(btnValue))
            button.setValue(btnValue);

        // Only a value equal to "disabled", ignoring case, sets the flag. Any other value,
        // including an empty one, leaves the button enabled, and the raw attribute is dropped
        // because it is excluded below.
        String disabled = attributes.getValueOf("disabled");
        // ordinal comparison, ignoring case
        if (disabled != null && StringExtensions.equals("disabled", disabled, (short) 5))
            button.setDisabled(true);

        String btnTypeStr = attributes.getValueOf("type");
        if (!StringExtensions.isNullOrEmpty(btnTypeStr))
            button.setType(parseType(btnTypeStr));

        AttributeCollection.copyAttributes(attributes, button.getAttributes(),
                new String[]{"name", "value", "type", "disabled"});
        return button;
    }

    /**
     * The text is trimmed and lowercased first, so " Reset " gives 1. A blank or unknown value
     * falls back to 0 (submit) instead of failing.
     */
    private static byte parseType(String rawText) {
        if (TextUtils.isBlank(rawText))
            return 0;

        String str = StringExtensions.toLowerInvariant(StringExtensions.trim(rawText));
        switch (str) {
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
    public Object deepClone() {
        return copy();
    }

    /** Denotes the type of the button: 0 is submit, 1 is reset, 2 is a plain button.*/
    public static final class ButtonType extends com.belvovio.editor.internal.c.a.ms.System.Enum {

        /**
         * A private constructor, so nothing can create ButtonType instances; only its byte values
         * are used.
         */
        private ButtonType() {
        }

        public static byte[] values() {
            // A new array is built on every call, so a caller that changes it does not affect
            // later validation.
            return new byte[] { 0, 1, 2 };
        }
    }
}
