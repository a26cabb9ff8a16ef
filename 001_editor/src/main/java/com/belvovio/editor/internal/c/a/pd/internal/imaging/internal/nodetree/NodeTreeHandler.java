/*
 * Receives parse events from TreeReader and turns them into calls on a ShapeStateReader. An Aps
 * start tag clears the current node, and its end tag picks up the reader's pending element as the
 * result. Other start tags push entries with their attributes and end tags make the reader load
 * handlers. Text and decoded resources are passed straight through.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodetree;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements.ObjectSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements.ShapeStateReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlEntityReference;

class NodeTreeHandler implements Block2
{
    private ShapeStateReader target;
    private Shape2 node;

    public NodeTreeHandler(ShapeStateReader loader)
    {
        this.target = loader;
    }

    public Shape2 getNode()
    {
        return node;
    }

    @Override
    public void clear()
    {
        node = null;
    }

    @Override
    public void beginNode()
    {
        node = this.target.getPendingElement();
    }

    @Override
    public void writeStart(XmlEntityReference reader)
    {
        String name = reader.getEntityName();
        // A name with a registered serializer pushes a full entry; any other name pushes a simple
        // entry with the same attributes.
        ObjectSerializer info = this.target.findHandlerByName(name);
        AttributeList attributes = readAttributes(reader);
        if (info != null)
        {
            this.target.pushEntry(name, attributes, info);
        }
        else
        {
            this.target.pushSimpleEntry(name, attributes);
        }
    }

    @Override
    public void writeEnd(XmlEntityReference reader)
    {
        this.target.loadHandlers();
    }

    @Override
    public void writeText(String text)
    {
        this.target.setSource(text);
    }

    @Override
    public void writeResource(int resourceId, byte[] data)
    {
        this.target.getResources().addResource(resourceId, data);
    }

    private static AttributeList readAttributes(XmlEntityReference reader)
    {
        AttributeList attributes = new AttributeList();
        while (reader.readAttributeValue())
        {
            attributes.add(new AttributeEntry(reader.getValue(), reader.getNamespaceUri()));
        }

        // Moves the reader from its last attribute back to the element, so the caller's later
        // checks on the reader see the element itself.
        reader.moveToElement();
        return attributes;
    }
}
