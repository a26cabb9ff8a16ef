/*
 * Ties a LegacyDiagram into the group-shape tree: the constructor registers the node with its root
 * group and marks it attached, and onAttached copies the diagram's styles onto the node.
 */
package com.belvovio.editor.internal.presentation;

class LegacyDiagramNode extends GroupShapeNode
{
	LegacyDiagramNode(LegacyDiagram owner, GroupShapeNode parent)
	{
		super(parent);

		this.owner = owner;

		rootShape = owner.getRootShape();

		this.getRootGroup().addNode(this);
		this.attached = true;
	}

	@Override
	void onAttached()
	{
		DiagramShapeConverter.copyDiagramStyles(this);
	}

	final LegacyDiagram getDiagram()
	{
		return (LegacyDiagram)owner;
	}

	@Override
	Shape getShape()
	{
		return this.getDiagram();
	}
}
