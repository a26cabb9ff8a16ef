/*
 * Immutable bundle describing one node: a kind byte, a local name, a namespace URI, two untyped
 * payload objects and a NodeContext. All values are set in the constructor and read through
 * getters.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Filterable;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Visitable;

public class NodeData implements Filterable
{
    public NodeData(byte kind, String localName, String namespaceUri, Object data, Object extra, NodeContext context)
    {
        this.kind = kind;
        this.localName = localName;
        this.namespaceUri = namespaceUri;
        this.data = data;
        this.extra = extra;
        nodeContext = context;
    }

    private byte kind;

    public final byte getKind()
    {
        return kind;
    }

    private String localName;

    public final String getLocalName()
    {
        return localName;
    }

    private String namespaceUri;

    public final String getNamespaceUri()
    {
        return namespaceUri;
    }

    private Object data;

    public final Object getData()
    {
        return data;
    }

    private Object extra;

    public final Object getExtra()
    {
        return extra;
    }

    private NodeContext nodeContext;

    /**
     * The context is stored as NodeContext but handed out only through the Visitable interface
     * that class implements.
     */
    public final Visitable getNodeContext()
    {
        return nodeContext;
    }
}
