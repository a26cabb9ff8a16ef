package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents a document's meta data element.
 */
public class MetaElement extends StyledNode {
    /**
     * Creates a new meta data element.
     *
     * @param name     The local name of the element.
     * @param document The owner document.
     */
    public MetaElement(QualifiedName name, DomDocument document)
    {
        super(name, document);
    }

    /**
     * Gets the meta information.
     */
    public final String getContent()

    {
        // Empty string when the attribute is absent. The other getters here behave the same way.
        return getStringAttribute("content", StringHelper.EMPTY);
    }

    /**
     * Sets the meta information.
     */
    public final void setContent(String value)
    {
        setStringAttribute("content", value);
    }

    /**
     * Gets the HTTP response header name.
     */
    public final String getHttpEquiv()

    {
        // The attribute name keeps its hyphen: "http-equiv".
        return getStringAttribute("http-equiv", StringHelper.EMPTY);
    }

    /**
     * Sets the HTTP response header name.
     */
    public final void setHttpEquiv(String value)
    {
        setStringAttribute("http-equiv", value);
    }

    /**
     * Gets the name of the meta attribute.
     */
    public final String getName()

    {
        return getStringAttribute("name", StringHelper.EMPTY);
    }

    /**
     * Sets the name of the meta attribute.
     */
    public final void setName(String value)
    {
        setStringAttribute("name", value);
    }

    /**
     * Gets the select-list that can be used to interpret the meta information.
     */
    public final String getScheme()

    {
        return getStringAttribute("scheme", StringHelper.EMPTY);
    }

    /**
     * Sets the select-list that can be used to interpret the meta information.
     */
    public final void setScheme(String value)
    {
        setStringAttribute("scheme", value);
    }

    /**
     * The body is empty, so neither this element nor any of its children reaches the visitor.
     */
    @Override
    public void accept(NodeVisitor visitor)
    {
    }
}
