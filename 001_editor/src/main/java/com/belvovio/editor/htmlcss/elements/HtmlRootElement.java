/*
 * Models the document root: an element with no parent or siblings whose only permitted children
 * are HEAD and BODY elements. checkChildContent enforces that child rule. The navigation overrides
 * return null and detach throws, so tree walks stop at this node and it cannot be removed. copy,
 * and deepClone through it, build a new root that carries over only the attributes.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ContentCategory;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * Root html element. Root html element has no parents.
 */
public class HtmlRootElement extends ContainerElement {
    /**
     * The HTML tag name of the elements
     */
    @Public
    public static final String TagName = "html";

    @Override
    public String getElementName() {
        return TagName;
    }

    @Override
    public byte getCategory() {
        return 0;
    }

    @Override
    public byte getAllowedContentCategory() {
        return 0;
    }

    @Override
    public <T extends HtmlElement> ValidationResult checkChildContent(T childElement) {
        // A child for which InputValidator.isNull holds is a caller error and throws; it is never
        // reported as a ValidationResult.
        if (InputValidator.isNull(childElement))
            throw new NullPointerException("childElement");

        // Both conditions must hold to reject, so a child passes only when its type is exactly
        // HeadElement or exactly BodyElement. The error message names the child and looks up its
        // category in ContentCategory's name map.
        if (ObjectExtensions.getType(childElement) != Operators.typeOf(HeadElement.class)
                && ObjectExtensions.getType(childElement) != Operators.typeOf(BodyElement.class)) {
            return new ValidationResult(
                    StringExtensions.format(
                            ("Only HEAD and BODY elements can be added as child to the HTML root element, but not" +
                                    " the specified '{0}' element with content category '{1}'"),
                            childElement.getElementName(),
                            ContentCategory.getCategoryNames().get(childElement.getCategory())
                    )
            );
        }

        // The shared SUCCESS instance is returned, so no new result is created for an accepted
        // child.
        return ValidationResult.SUCCESS;
    }

    /**
     * The root has no container above it, so upward walks end here with null.
     */
    @Override
    public ContainerElement getParentContainer() {
        return null;
    }

    /**
     * With no siblings, the forward and backward element searches below also return null
     * immediately.
     */
    @Override
    public ElementNode getNextSibling() {
        return null;
    }

    @Override
    public HtmlElement findPreviousElement() {
        return null;
    }

    @Override
    public HtmlElement findNextElement() {
        return null;
    }

    @Override
    public boolean isStandalone2() {
        return false;
    }

    /**
     * Always throws NotSupportedException with a formatted message, so no text can be inserted
     * through this call on the root.
     */
    @Override
    public ContainerElement prependText2(String text) {
        throw new NotSupportedException(StringExtensions.format("Cannot {0} {1} {2} root HTML element",
                "append", "text", "after"));
    }

    @Override
    public void detach() {
        // Detaching is refused outright, so the root stays in its tree.
        throw new NotSupportedException("Cannot detach a root element");
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {
        // no additional processing is needed
    }

    /**
     * Only attributes reach the copy; this method adds no child nodes to the new root.
     */
    @Override
    public HtmlElement copy() {
        HtmlRootElement newCopy = new HtmlRootElement();

        AttributeCollection.copyAttributes(super.getAttributes(), newCopy.getAttributes(), null);
        return newCopy;
    }

    @Override
    public Object deepClone() {
        // Delegates to copy, so a deep clone has the same attributes-only result.
        return copy();
    }
}
