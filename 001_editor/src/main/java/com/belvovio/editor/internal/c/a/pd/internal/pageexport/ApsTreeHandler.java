/*
 * Receives the parser's callbacks and forwards them to an AttributeReader that builds the node
 * tree. An Aps start clears the result, each element start passes its attributes and any
 * serializer found for the tag, and text is appended. The Aps end stores the reader's root as the
 * result returned by getNode. Resource data from the first parse pass is forwarded to the reader's
 * resource sink, and dispose also disposes the AttributeReader.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pageexport;

import com.belvovio.editor.internal.c.a.pd.internal.aps2.AttributeReader;
import com.belvovio.editor.internal.c.a.pd.internal.aps2.NodeSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.resources.ResourceAttribute;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

class ApsTreeHandler implements ResourceSink, Disposable
{
    private AttributeReader state;
    private ApsNode node;

    public ApsTreeHandler(AttributeReader state)
    {
        this.state = state;
    }

    /*
     * Retrieves root element of the tree built or null if not built.
     *
     */
	public ApsNode getNode()
    {
        return node;
    }

    /*
     * Resets state to build a new tree.
     */
    public void clearNode()
    {
        node = null;
    }

    /*
     * Takes the root of the tree built by the state.
     */
    public void readNode()
    {
        node = state.getRoot();
    }

    public void handleRecord(XmlReader2 reader)
    {
        String tag = reader.getName();
        // A tag with a registered serializer starts a serialized element; any other tag starts a
        // plain element with the same attributes.
        NodeSerializer serializer = state.findSerializer(tag);

        ResourceRegistry attrs = readChildren(reader);
        if (serializer != null)
        {
            state.beginElement(tag, attrs, serializer);
        }
        else
        {
            state.beginElementSimple(tag, attrs);
        }
    }

    public void handleEnd(XmlReader2 reader)
    {
        state.getHandlers();
    }

    public void handleTag(String text)
    {
        state.appendText(text);
    }

    public void setResourceData(int id, byte[] data)
    {
        state.getResourceSink().setResourceData(id, data);
    }

	/**
	 * Copies every attribute of the current element as a name and value pair, in document order.
	 */
	private ResourceRegistry readChildren(XmlReader2 reader)
    {
        ResourceRegistry attrs = new ResourceRegistry();
        while (reader.moveToNextAttribute())
        {
            attrs.add(new ResourceAttribute(reader.getAttributeName(), reader.getValue()));
        }
        reader.close();
        return attrs;
    }

    public void dispose()
    {
        state.dispose();
    }
}
