/*
 * Models the optgroup element, which requires a non-blank label and may be disabled, with both
 * held in fields. The constructor goes through setLabel, so every instance starts with a label
 * that passed the blank check. fromAttributes checks the label first so that it can throw
 * ArgumentException with a more specific message. prepareSerialization always writes 'label' and
 * adds or removes a boolean 'disabled' attribute to match the flag, which is why copies leave
 * those two keys out. Only OptionElement children are accepted, and text cannot be prepended.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ContentCategory;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.attributes.BooleanAttribute;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * The Optgroup element
 */
public final class OptgroupElement extends ContainerElement {
    @Public
    public static final String TagName = "optgroup";
    private boolean disabled;
    private String label;

    public OptgroupElement(String label) {
        setLabel(label);
    }

    public final void setDisabled(boolean value) {
        this.disabled = value;
    }

    public final void setLabel(String value) {
        // Null, empty and whitespace-only values throw IllegalArgumentException, so this setter
        // never leaves the label blank.
        if (TextUtils.isBlank(value)) {
            throw new IllegalArgumentException("Label cannot be NULL or empty string");
        }
        this.label = value;
    }

    @Override
    public String getElementName() {
        return "optgroup";
    }

    @Override
    public byte getCategory() {
        return (byte) 0;
    }

    @Override
    public byte getAllowedContentCategory() {
        return (byte) 0;
    }

    @Override
    public <T extends HtmlElement> ValidationResult checkChildContent(T childElement) {
        if (InputValidator.isNull(childElement)) {
            throw new NullPointerException("childElement");
        }
        ObjectExtensions.getType(childElement);
        // The test is on exact runtime type, so only OptionElement itself passes; OptionElement is
        // final, so no subclass of it exists to be refused. The message includes the child's name
        // and its category name.
        if (ObjectExtensions.getType(childElement) != Operators.typeOf(OptionElement.class)) {
            return new ValidationResult(StringExtensions.format("Only OPTION element can be added as child to the OPTGROUP element, but not the specified '{0}' element with content category '{1}'", childElement.getElementName(), ContentCategory.getCategoryNames().get(Byte.valueOf(childElement.getCategory()))));
        }
        return ValidationResult.SUCCESS;
    }

    @Override
    public boolean isStandalone2() {
        return false;
    }

    @Override
    public ContainerElement prependText2(String text) {
        // Every call throws InvalidOperationException, so this method can never add text to the
        // element.
        throw new InvalidOperationException("This operation is permitted - OPTGROUP element cannot have child text nodes");
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {
        attributes.putAttribute("label", this.label);
        // There are three cases. A false flag with the attribute present removes it, a true flag
        // adds or replaces a BooleanAttribute, and a false flag with no attribute does nothing.
        if (!this.disabled && attributes.containsKey("disabled")) {
            attributes.removeByKey("disabled");
        } else if (this.disabled) {
            attributes.addOrReplace(new BooleanAttribute("disabled", true));
        }
    }

    @Override
    public HtmlElement copy() {
        OptgroupElement copy = new OptgroupElement(this.label);
        copy.disabled = this.disabled;
        AttributeCollection.copyAttributes(getAttributes(), copy.getAttributes(), new String[]{"label", "disabled"});
        return copy;
    }

    public static OptgroupElement fromAttributes(AttributeCollection input) {
        if (input == null) {
            throw new ArgumentNullException("input");
        }
        String label = input.getValueOf("label");
        // Missing and blank labels are reported separately. The missing case states how many
        // attributes were given, for example 'amongst 2 attribute(s)' for an input holding only id
        // and class.
        if (label == null) {
            throw new ArgumentException(StringExtensions.format("Cannot find a mandatory 'label' attribute amongst {0} attribute(s) for creating the OPTGROUP element", Integer.valueOf(input.size())), "input");
        }
        if (TextUtils.isBlank(label)) {
            throw new ArgumentException("Value of the mandatory 'label' attribute cannot be empty string or contain only whitespaces for creating the OPTGROUP element", "input");
        }
        OptgroupElement result = new OptgroupElement(label);
        String disabledValue = input.getValueOf("disabled");
        // Only a value equal to "disabled" under the comparison mode passed to
        // StringExtensions.equals sets the flag. Any other value, such as an empty string, leaves
        // the flag false, and because 'disabled' is excluded from the copy below, that value is
        // dropped.
        if (disabledValue != null && StringExtensions.equals("disabled", disabledValue, (short) 5)) {
            result.setDisabled(true);
        }
        AttributeCollection.copyAttributes(input, result.getAttributes(), new String[]{"label", "disabled"});
        return result;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
