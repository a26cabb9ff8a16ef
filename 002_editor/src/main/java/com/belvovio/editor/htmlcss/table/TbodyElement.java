/*
 * Models the TBODY table element as a container that accepts only rows. validateChild throws on a
 * null child and returns a diagnostic for any child whose exact runtime type is not
 * TableRowElement. allowsText is false and both text-adding methods throw
 * InvalidOperationException. It extends ContainerElement directly rather than
 * TableRowGroupElement, so it states these rules with its own fixed messages and does not admit
 * elements derived from EditElement. Category and kind are 0, no attributes are written, and
 * cloneElement or deepClone return a new TBODY with copied attributes.
 */
package com.belvovio.editor.htmlcss.table;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.Node;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.errors.CssDiagnostic;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * The TBODY element to be placed into TABLE broken into THEAD/TBODY/TFOOT/TR/TD elements.
 */
public final class TbodyElement extends ContainerElement {

    /** Name of the tag for this element. */
    @Public
    public static final String TagName = "tbody";

    /** Name of the element (lowercased tag name). */
    @Override
    public String getElementName() {
        return "tbody";
    }

    @Override
    public int getCategory() {
        return 0;
    }

    @Override
    public int getKind() {
        return 0;
    }

    @Override
    public <T extends Node> CssDiagnostic validateChild(T childElement) {
        if (InputValidator.isNull(childElement)) throw new NullPointerException("childElement");

        // The comparison is on exact runtime type, so even a subclass of TableRowElement produces
        // a diagnostic here.
        if (ObjectExtensions.getType(childElement) != Operators.typeOf(TableRowElement.class))
            return new CssDiagnostic(StringExtensions.format("Only TR element can be added as child to the TBODY element, but not the specified '{0}' element", childElement.getElementName()));

        return CssDiagnostic.SUCCESS;
    }

    @Override
    public boolean allowsText() {
        return false;
    }

    @Override
    public ContainerElement prependText(String text) {
        throw new InvalidOperationException("This operation is permitted - TBODY element cannot have child text nodes");
    }

    /**
     * This throws just as prependText does, so no text node can be added at either end.
     */
    @Override
    public ContainerElement appendText(String text) {
        throw new InvalidOperationException("This operation is permitted - TBODY element cannot have child text nodes");
    }

    @Override
    protected void serializeAttributes(SerializationOptions options) {
    }

    @Override
    public Node cloneElement() {
        TbodyElement copy = new TbodyElement();
        AttributeCollection.copyAttributes(super.getAttributes(), copy.getAttributes(), null);
        return copy;
    }

    @Override
    public Object deepClone(){
        return this.cloneElement();
    }
}
