package com.belvovio.editor.htmlcss.definition;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ContentCategories;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.sectioning.FooterElement;
import com.belvovio.editor.htmlcss.sectioning.HeaderElement;
import com.belvovio.editor.htmlcss.errors.CssDiagnostic;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * An HTML element for DT — definition term.
 */
public final class DefinitionTerm extends ContainerElement {
    /**
     * The element tag name — dt.
     */
    @Public
    public static final String TagName = "dt";

    @Override
    public String getElementName() {
        return TagName;
    }

    /**
     * Gets the value, indicating this element categories.
     * 
     * @return No content categories are assigned to DT element.
     */
    @Override
    public int getCategory() {
        // Category 0 has no flow bit, so a DT or DD fails this element's own flow test and cannot
        // nest inside a DT.
        return 0;
    }

    /**
     * Gets the value, indicating this element content kinds. It is preferred to
     * always test content kind of an element before adding a child to it.
     * 
     * @return The content kind of the element.
     */
    @Override
    public int getContentKind() {
        return 2;
    }

    /**
     * Validates a child element to be added to current container, if the child contradicts some semantic rules of DT (definition term),
     * then the diagnostic details are emitted.
     * 
     * @param childElement The child element to be validated.
     * @return The validation result. Success means that the given element can be added as a child.
     */
    @Override
    public <T extends Node2> CssDiagnostic validateChild(T childElement) {
        // The child content category must be FLOW (2), but sectioning (4) or heading (8) is prohibited
        if ((childElement.getCategory() & 2) != 2) {
            // This is reached when bit 2 is clear, e.g. category 0 (DT, DD, LI). A null child
            // throws NullPointerException on the getCategory call above.
            return new CssDiagnostic(
                    StringExtensions.format(
                            "Only elements with the 'Flow' content category are permitted to be the children of the 'DT' element, while specified element '{0}' has content category '{1}'",
                            childElement.getElementName(), ContentCategories.getNames().get(childElement.getCategory())));
        }
        // Category is a bit set, so a child can be flow and sectioning at once. For example,
        // category 6 passes the flow test but fails here.
        if ((childElement.getCategory() & 4) == 4) {
            return new CssDiagnostic(StringExtensions.format(
                    "DT element cannot have a sectioning descendants, to which a specified child '{0}' belongs", childElement.getElementName()));
        }
        // For example, category 10 (2 | 8) passes the flow and sectioning tests but fails here.
        if ((childElement.getCategory() & 8) == 8) {
            return new CssDiagnostic(StringExtensions.format(
                    "DT element cannot have a heading descendants, to which a specified child '{0}' belongs", childElement.getElementName()));
        }
        // Check also that the child is neither a HEADER nor a FOOTER element
        if (ObjectExtensions.getType(childElement) == Operators.typeOf(HeaderElement.class)) {
            // HEADER and FOOTER are matched by exact runtime type, not by category bits, so their
            // subclasses are not caught here.
            return new CssDiagnostic("Specified HEADER element cannot be a descendant of DT element");
        }
        if (ObjectExtensions.getType(childElement) == Operators.typeOf(FooterElement.class)) {
            return new CssDiagnostic("Specified FOOTER element cannot be a descendant of DT element");
        }
        // For example, a DL, OL or UL (category 2) is accepted.
        return CssDiagnostic.SUCCESS;
    }

    /**
     * Writes this element attributes, using the specified serialization settings.
     * DT element has no own attributes to write.
     * 
     * @param settings The serialization settings.
     */
    @Override
    public void writeAttributes(SerializationOptions settings) {
    }

    /**
     * Copies the current element. All owned attributes of the copy are new
     * instances, but have same values as the ones of the original.
     */
    @Override
    public Node2 copyElement() {
        DefinitionTerm result = new DefinitionTerm();
        // No exclusion list is passed, because DT keeps no attribute values in fields.
        AttributeCollection.copyAttributes(super.getAttributes(), result.getAttributes(), null);
        return result;
    }

    @Override
    public Object deepClone() {
        // The clone gets only the element and its attributes. Children are not copied.
        return copyElement();
    }
}
