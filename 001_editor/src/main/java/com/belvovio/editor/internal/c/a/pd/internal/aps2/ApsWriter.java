package com.belvovio.editor.internal.c.a.pd.internal.aps2;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.ContainerNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * APS document writer.
 */
public class ApsWriter
{
	private DocumentWriter output;

	public static final String ROOT_NAME = "Aps";

	/**
	 * Creates APS document writer.
	 */
	public ApsWriter(DocumentWriter output)
	{
		this.output = output;
	}

	/**
	 * Writes document data into stream.
	 */
	public void write(ApsNode node)
	{
		// Header of document
		output.getCache().writeStartDocument(ROOT_NAME);
		{
			writeNode(node);

			// Save resources
			output.getResources().writeResources();
		}

		output.getCache().writeEndDocument();
	}

	/**
	 * Recursively write nodes into stream.
	 */
	public void writeNode(ApsNode node)
	{
		// Write the node with the serializer registered for it.
		((SerializerProvider) output).findHandler(node).writeNode(node, output);

		// Recursively process child nodes.
		ContainerNode containerNode = TypeHelper.<ContainerNode>cast(node, ContainerNode.class);
		// Nodes that are not containers have no children to write and are closed at once.
		if (containerNode != null)
			writeChildNodes(containerNode);

		// Close element
		output.getCache().writeEndElement();
	}

	private void writeChildNodes(ContainerNode containerNode)
	{
		// Children are written in index order, so the stored order matches the container.
		for (int n = 0; n < containerNode.getChildCount(); n++)
			writeNode(containerNode.getChild(n));
	}
}
