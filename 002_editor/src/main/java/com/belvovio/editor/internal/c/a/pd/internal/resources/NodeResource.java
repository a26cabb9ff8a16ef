package com.belvovio.editor.internal.c.a.pd.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * A resource whose content is a DOM node held in memory (a document or a part of it): it is not
 * fetched, NodeHandler serializes the node instead.
 */
public class NodeResource extends Resource
{
	private final Node node;

	public NodeResource(Node node, Url url, Url baseUrl, Url ownerUrl, MimeType mimeType)
	{
		super(url, baseUrl, ownerUrl, mimeType, false, false);
		this.node = node;
	}

	public Node getNode()
	{
		return node;
	}
}
