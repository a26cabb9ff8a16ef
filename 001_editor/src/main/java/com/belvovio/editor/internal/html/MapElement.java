package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents the map element for client-side image maps.
 */
public class MapElement extends StyledNode {
    /**
     * Creates a new map element.
     *
     * @param name     The local name of the element.
     * @param document The owner document.
     */
    public MapElement(QualifiedName name, DomDocument document)
    {
        super(name, document);
    }

    /**
     * Gets the list of area elements.
     */
    public final ElementCollection getAreas()
    {
        // Builds a new collection on each call, over the AREA descendants found by tag name.
        return new HtmlFormControlCollection(getElementsByTagName("AREA"));
    }

    /**
     * Gets the name of the map.
     */
    public final String getName()

    {
        return getStringAttribute("name", StringHelper.EMPTY);
    }

    /**
     * Sets the name of the map.
     */
    public final void setName(String value)
    {
        setStringAttribute("name", value);
    }

    /**
     * Only the children are visited. The map element itself is never reported to the visitor.
     */
    @Override
    public void accept(NodeVisitor visitor)
    {
        acceptChildren(visitor);
    }
}
