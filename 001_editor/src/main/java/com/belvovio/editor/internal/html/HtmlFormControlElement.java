package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;

/**
 * Represents the behavior common to all Html Form control elements.
 *
 */
public class HtmlFormControlElement extends StyledNode implements FormAssociated
{
    /**
     * Cached FORM. A null value means it has not been found or set yet.
     */
    private HtmlFormElement form;
    public HtmlFormControlElement(QualifiedName fullName, DomDocument document)
    {
        super(fullName, document);
    }

    /**
     * Gets the object that represents the FORM element associated with the control if the control is inside FORM element.
     */
    public final HtmlFormElement getForm()
    {
        // If no FORM ancestor exists, this stays null and the search repeats on each call.
        // setForm(null) likewise falls back to the ancestor search.
        if (form == null)
            form = findAncestorOfType(HtmlFormElement.class);
        return form;
    }
    /**
     * Sets the object that represents the FORM element associated with the control if the control is inside FORM element.
     */
    @Override
    public final void setForm(HtmlFormElement value)
    {
        form = value;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        // Order is visit, then children, then leave, so visitors can pair enter and exit work.
        visitor.visit(this);
        acceptChildren(visitor);
        visitor.leave(this);
    }
}
