package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

public class Link extends Node2
{
	private Node2 node;
	/**
	 * Gets Node.
	 *
	 * @return Node.
	 */
	public final Node2 getNode()
	{
		return node;
	}

	/**
	 * Sets Node.
	 * @param value Node.
	 */
	public final void setNode(Node2 value)
	{
		node = value;
	}

	private int type;

	/**
	 * Gets Type.
	 *
	 * @return Type.
	 */

	public final int getType()
	{
		return type;
	}

	/**
	 * Sets Type.
	 * @param value Type.
	 */
	public final void setType(int value)
	{
		type = value;
	}

    /**
     * Calculates the byte size
     */
	public int calculateSize()
	{
		// Four bytes for the link itself. A null node contributes nothing more.
		int size = 4;
		if (node != null)
		{
			if (node instanceof EmfPlusPathRecordData)
			{
				size += ((EmfPlusPathRecordData) node).calculateSize();
			}
			else if (node instanceof Branch)
			{
				// Recurses through branches, so a cycle of links and branches never ends. The
				// structure must be acyclic.
				size += ((Branch) node).calculateSize();
			}
			else
			{
				// Any other node type counts as a fixed 16 bytes.
				size += 16;
			}
		}
		return size;
	}
}
