/*
 * Models the DL element of the editor's HTML tree. It reports a fixed name, category and content
 * kind, and validateChild decides whether a proposed child may join. Template children pass
 * without further checks. Any other child must be exactly a DIV, DT or DD, and it is compared with
 * the groups already present so that DIV children and DT/DD children never share one list. Copying
 * reproduces only the attribute collection, and deepClone goes through that same path.
 */
package com.belvovio.editor.htmlcss.definition;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ContentCategories;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.elements.TemplateElement;
import com.belvovio.editor.htmlcss.errors.CssDiagnostic;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * An HTML element for DL — definition list. Content model: either DT and DD elements,
 * or DIV elements, but not both groups at once.
 */
public final class DefinitionList extends ContainerElement {
    @Public
    public static final String TagName = "dl";
    @Override
    public String getElementName() {
        return TagName;
    }
    @Override
    public int getCategory() {
        return 2;
    }
    @Override
    public int getContentKind() {
        return 0;
    }
    /**
     * Validates a child element to be added to this DL element.
     *
     * @param childElement The child element to be validated.
     * @return The validation result.
     * @throws NullPointerException Child element cannot be specified as null.
     */
    @Override
    public <T extends Node2> CssDiagnostic validateChild(T childElement) {
        // A null child is a caller error, so it throws instead of returning a diagnostic.
        if (InputValidator.isNull(childElement)) {
            throw new NullPointerException("childElement");
        }
        // Template children skip every check and succeed at the end. They are matched either by
        // exact runtime type or by the element name "template", so they may sit beside either
        // group.
        if (ObjectExtensions.getType(childElement) != Operators.typeOf(TemplateElement.class)
                && !"template".equals(childElement.getElementName())) {
            // This is an exact runtime type match, so a subclass of DivElement2 is rejected as
            // neither group.
            boolean div = ObjectExtensions.getType(childElement) == Operators.typeOf(DivElement2.class);
            boolean dtOrDd = ObjectExtensions.getType(childElement) == Operators.typeOf(DefinitionTerm.class)
                    || ObjectExtensions.getType(childElement) == Operators.typeOf(DefinitionDescription.class);
            // A child that belongs to neither group fails here, before the existing children are
            // looked at. The message names the child's content category through ContentCategories.
            if (!div && !dtOrDd) {
                return new CssDiagnostic(StringExtensions.format("Specified element '{0}' with content category '{1}' cannot be a child of DL element",
                        childElement.getElementName(), ContentCategories.getNames().get(childElement.getCategory())));
            }
            // When the list has no children yet, any DIV, DT or DD may start its group.
            if (!hasChildren()) {
                return CssDiagnostic.SUCCESS;
            }
            int divs = 0;
            int dtdds = 0;
            // Counts the existing children by group. Children that are neither, such as templates,
            // count toward neither total.
            for (Object child : getChildren()) {
                if (Operators.is(child, DivElement2.class)) {
                    divs++;
                } else if (Operators.is(child, DefinitionTerm.class) || Operators.is(child, DefinitionDescription.class)) {
                    dtdds++;
                }
            }
            // A list that already holds both groups is reported as inconsistent and refuses every
            // new child, even one whose group is already present.
            if (divs > 0 && dtdds > 0) {
                return new CssDiagnostic(StringExtensions.format("Internal error — HTML element DL contains children of both DIV ({0}) and DT/DD ({1}) elements, while only one group is permitted",
                        divs, dtdds));
            }
            // Allows ONLY ONE of the child groups to be present
            if (divs > 0 && dtOrDd) {
                // Example: a DL holding one DIV receives a DT, which gives divs 1 and dtOrDd true,
                // so the DT is refused and the message reports 1 DIV child.
                return new CssDiagnostic(StringExtensions.format(
                        "Specified element '{0}' cannot be a child of DL element, because it already contains {1} DIV child(ren)", childElement.getElementName(), divs));
            } else if (dtdds > 0 && div) {
                return new CssDiagnostic(StringExtensions.format(
                        "Specified element '{0}' cannot be a child of DL element, because it already contains {1} DT/DD child(ren)", childElement.getElementName(), dtdds));
            } else {
                // Reached when the child joins the group already present, for example a third DD
                // added to a list of two DTs.
                return CssDiagnostic.SUCCESS;
            }
        }
        return CssDiagnostic.SUCCESS;
    }
    @Override
    public void writeAttributes(SerializationOptions settings) {
    }
    @Override
    public Node2 copyElement() {
        DefinitionList result = new DefinitionList();
        // Passing null excludes no attribute names, so every attribute is copied; children are not
        // copied here.
        AttributeCollection.copyAttributes(super.getAttributes(), result.getAttributes(), null);
        return result;
    }
    @Override
    public Object deepClone() {
        return copyElement();
    }
}
