package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents an inserted / deleted text element.
 */
public class ModElement extends StyledNode {
    /**
     * Creates a new inserted / deleted text element.
     *
     * @param name     The local name of the element.
     * @param document The owner document.
     */
    public ModElement(QualifiedName name, DomDocument document)
    {
        super(name, document);
    }

    /**
     * Gets the URI for a document that specifies the reason for the change.
     */
    public final String getCite()

    {
        // Empty string when no cite attribute is set.
        return getStringAttribute("cite", StringHelper.EMPTY);
    }

    /**
     * Sets the URI for a document that specifies the reason for the change.
     */
    public final void setCite(String value)
    {
        setStringAttribute("cite", value);
    }

    /**
     * Gets the date and time when this modification was made.
     */
    public final String getDateTime()

    {
        // The value is returned as stored and is not parsed. It is empty when the attribute is
        // absent.
        return getStringAttribute("datetime", StringHelper.EMPTY);
    }

    /**
     * Sets the date and time when this modification was made.
     */
    public final void setDateTime(String value)
    {
        setStringAttribute("datetime", value);
    }

    @Override
    public void accept(NodeVisitor visitor)
    {
        // Reports this element before and after its children, so visitors can bracket the modified
        // content.
        visitor.visit(this);
        acceptChildren(visitor);
        visitor.leave(this);
    }
}
