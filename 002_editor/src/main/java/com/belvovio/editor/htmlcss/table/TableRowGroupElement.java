/*
 * Shared base for table row-group elements that hold rows but no text. Subclasses supply the
 * element name, which this class reads only to build its messages. validateChild admits a
 * TableRowElement or an element whose immediate superclass is EditElement. allowsText reports
 * false and both text-adding methods throw InvalidOperationException, so text cannot be added by
 * either route. Category and kind are both 0, and no attributes are written.
 */
package com.belvovio.editor.htmlcss.table;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.EditElement;
import com.belvovio.editor.htmlcss.dom.Node;
import com.belvovio.editor.htmlcss.errors.CssDiagnostic;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * The THEAD, TFOOT, TBODY abstract element. to be placed into TABLE broken into THEAD, TBODY, TFOOT elements.
 */
abstract class TableRowGroupElement extends ContainerElement {

    @Override
    public int getCategory(){
        return 0;
    }

    @Override
    public int getKind() {
        return 0;
    }

    @Override
    public <T extends Node> CssDiagnostic validateChild(T childElement) {
        // A null child ends in an exception rather than a returned diagnostic.
        if (InputValidator.isNull(childElement)) throw new NullPointerException("childElement");

        // The base-type check looks only one level up. A class two levels below EditElement is
        // rejected, and so is EditElement itself, since its own base type is not EditElement.
        RuntimeType childType = ObjectExtensions.getType(childElement);

        // Accepts TR rows and elements derived directly from the transparent element base.
        if ((childType != Operators.typeOf(TableRowElement.class))
            && ObjectExtensions.getType(childElement).getBaseType() != Operators.typeOf(EditElement.class))
            return new CssDiagnostic(StringExtensions.format(
                "Only TR element or transparent element can be added as a child to this '{0}' element, but not '{1}'",
                this.getElementName(), childElement.getElementName()));

        return CssDiagnostic.SUCCESS;
    }

    @Override
    public void serializeAttributes(SerializationOptions options) {
    }

    @Override
    public boolean allowsText() {
        return false;
    }

    /**
     * This throws instead of adding text, which matches allowsText returning false. The message
     * takes the name from the concrete subclass.
     */
    @Override
    public ContainerElement prependText(String text) {
        throw new InvalidOperationException(StringExtensions.format(
                "Prepending a child text node is permitted - {0} element cannot have child text nodes", this.getElementName()));
    }

    @Override
    public ContainerElement appendText(String text) {
        throw new InvalidOperationException(StringExtensions.format(
                "Appending a child text node is permitted - {0} element cannot have child text nodes", this.getElementName()));
    }
}
