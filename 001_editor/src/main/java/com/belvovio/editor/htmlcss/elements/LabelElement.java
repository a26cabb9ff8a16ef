/*
 * Models the label element, whose 'for' target id is kept in a field and written into the
 * attribute collection only when serialization is prepared. The one-argument constructor checks
 * the id, and fromAttributes goes through that constructor, so the field holds either null or an
 * id accepted by CssIdentifiers. copy and fromAttributes leave 'for' out of the attribute copy
 * because prepareSerialization regenerates it from the field. Child checks reject a directly
 * nested LabelElement and defer every other child to the container's own rules.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.css.component.CssIdentifiers;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * LABEL element
 */
public final class LabelElement extends ContainerElement {
    @Public
    public static final String TagName = "label";
    /**
     * Null means no 'for' attribute, and prepareSerialization then removes any stale one from the
     * collection.
     */
    private String targetId;

    public LabelElement() {
    }

    public LabelElement(String targetId) {
        // Null skips the check so that a label without a target can be built. Any other value,
        // even an empty string, must pass isValidIdentifier or the constructor throws
        // IllegalArgumentException with the value in the message.
        if (targetId != null && !CssIdentifiers.isValidIdentifier(targetId, true)) {
            throw new IllegalArgumentException(StringExtensions.format("Specified 'for' value '{0}' is not a valid ID value", targetId));
        }
        this.targetId = targetId;
    }

    @Override
    public String getElementName() {
        return "label";
    }

    @Override
    public byte getCategory() {
        return (byte) -46;
    }

    @Override
    public byte getAllowedContentCategory() {
        return (byte) 16;
    }

    @Override
    public <T extends HtmlElement> ValidationResult checkChildContent(T childElement) {
        if (InputValidator.isNull(childElement)) {
            throw new NullPointerException("childElement");
        }
        // The comparison is on exact runtime type, so only a child that is itself a LabelElement
        // is refused here.
        if (ObjectExtensions.getType(childElement) == Operators.typeOf(LabelElement.class)) {
            return new ValidationResult("Specified LABEL element cannot be a child of this LABEL element");
        }
        return super.checkChildContent(childElement);
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {
        if (this.targetId == null) {
            attributes.removeByKey("for");
        } else {
            attributes.putAttribute("for", this.targetId);
        }
    }

    @Override
    public HtmlElement copy() {
        LabelElement copy = new LabelElement(this.targetId);
        AttributeCollection.copyAttributes(getAttributes(), copy.getAttributes(), new String[]{"for"});
        return copy;
    }

    public static LabelElement fromAttributes(AttributeCollection input) {
        if (input == null) {
            throw new ArgumentNullException("input");
        }
        // A missing 'for' gives null and so a label without a target. A present but invalid value
        // makes the constructor throw, so this factory fails instead of copying that value.
        String targetId = input.getValueOf("for");
        LabelElement result = new LabelElement(targetId);
        AttributeCollection.copyAttributes(input, result.getAttributes(), new String[]{"for"});
        return result;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
