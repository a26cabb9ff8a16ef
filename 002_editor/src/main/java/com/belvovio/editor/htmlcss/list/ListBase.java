package com.belvovio.editor.htmlcss.list;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.EditElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.elements.TemplateElement;
import com.belvovio.editor.htmlcss.errors.CssDiagnostic;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.porting.core.ms.System.Type;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * An HTML base element for lists: OL (ordered list) or UL (unordered list).
 * Content model:  zero or more LI (list item) elements, intermixed with transparent DEL and/or INS editing elements.
 */
public abstract class ListBase extends ContainerElement {
    /**
     * Gets the category of this list element.
     */
    @Override
    public int getCategory() {
        // Category 2 sets the flow bit that DT checks for, so OL and UL pass DT child validation.
        return 2;
    }

    /**
     * Gets the content kind of the list element.
     * @return The content kind of the element.
     */
    @Override
    public int getContentKind() {
        return 0;
    }

    /**
     * Checks if the specified element can be added as a child to the current list element.
     * <remarks>Only LI, SCRIPT or TEMPLATE, or transparent DEL or INS element can be provided as a child.
     * </remarks>
     * @param childElement The element required to be added as a child.
     * @return The {@link CssDiagnostic}, indicating whether the given element is acceptable to be added as a child or
     * an error is encountered.
     */
    @Override
    public <T extends Node2> CssDiagnostic validateChild(T childElement) {
        // Null is rejected before getType is called on the child.
        if (InputValidator.isNull(childElement)) {
            throw new NullPointerException("childElement");
        }
        // All checks below use exact types. A subclass of ListItem is rejected. An element
        // accepted through EditElement must derive from it directly, not through another subclass.
        Type childType = ObjectExtensions.getType(childElement);
        // Script-supporting elements, such as SCRIPT, TEMPLATE,
        // are allowed too. Transparent elements DEL and INS as well.
        if (childType == Operators.typeOf(ListItem.class) || childType.getBaseType() == Operators.typeOf(EditElement.class)
                || childType == Operators.typeOf(TemplateElement.class) || "template".equals(childElement.getElementName())) {
            return CssDiagnostic.SUCCESS;
        }
        // Here the category appears as its raw number, not as a name.
        return new CssDiagnostic(StringExtensions.format(
                "Only LI (list item), script-supporting (SCRIPT or TEMPLATE) or transparent (DEL or INS) element can be added as a child to this '{0}' element, but not the given '{1}' element with content category '{2}'",
                StringExtensions.toUpperInvariant(getElementName()), StringExtensions.toUpperInvariant(childElement.getElementName()),
                childElement.getCategory()));
    }

    /**
     * Indicates if the list element can have text node children.
     * <remarks>Text nodes are not permitted for list element.
     * </remarks>
     * @return The false value.
     */
    @Override
    public boolean allowsChildText() {
        // Callers can test this before adding text. The prepend and append overrides below throw
        // instead of ignoring text.
        return false;
    }

    /**
     * Not applicable for list element. Throws (stops) {@link InvalidOperationException}.
     * 
     * @param text The text being instructed to add as the first child, but the list element can have no text children.
     */
    @Override
    public ContainerElement prependChildText(String text) {
        // This always throws, so no text node can enter a list through this method.
        throw new InvalidOperationException(StringExtensions.format(
                "Prepending child text is permitted - {0} element cannot have child text nodes", getElementName()));
    }

    /**
     * Not applicable for list element. Throws (stops) {@link InvalidOperationException}.
     * 
     * @param text The text being instructed to add as the last child, but the list element can have no text children.
     */
    @Override
    public ContainerElement appendChildText(String text) {
        // This always throws, so no text node can enter a list through this method.
        throw new InvalidOperationException(StringExtensions.format(
                "Appending child text is permitted - {0} element cannot have child text nodes", getElementName()));
    }

}
