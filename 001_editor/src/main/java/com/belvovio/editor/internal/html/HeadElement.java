package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * The document head element, which produces no visitor callback of its own.
 */
public class HeadElement extends StyledNode {

    /**
     * Creates a new head element.
     *
     * @param name     The local name of the element.
     * @param document The owner document.
     */
    public HeadElement (QualifiedName name, DomDocument document)
    {
        super(name, document);
    }

    /**
     * Gets the named dictionary indicating the location of the META data for the document.
     */
    public final String getProfile()

    {
        return getStringAttribute("profile", StringHelper.EMPTY);
    }

    /**
     * Sets the named dictionary indicating the location of the META data for the document.
     */
    public final void setProfile(String value)
    {
        setStringAttribute("profile", value);
    }

    /**
     * Visits the children only, so the head itself is skipped by visitors.
     */
    @Override
    public void accept(NodeVisitor visitor)
    {
        acceptChildren(visitor);
    }
}
