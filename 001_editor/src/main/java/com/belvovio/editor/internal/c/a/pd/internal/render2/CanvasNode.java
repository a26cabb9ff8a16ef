/*
 * Models a canvas node in a tree of Node2 objects, holding its child nodes, an optional clip shape
 * and a Matrix2 value. addChild links each child back to this canvas as its parent and then
 * appends it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

/**
 * A canvas that may contain contents and be clipped.
 */
class CanvasNode extends Node2
{
    /**
     * Appending here directly skips the parent link that addChild sets.
     */
    List<Node2> children = new ArrayList<Node2>();
    private Shape clip;
    private Matrix2 resources;

    public CanvasNode()
    {
        super(NodeType2.Canvas);
    }

    public Matrix2 getResources()
    {
        return resources;
    }

    public void setResources(Matrix2 value)
    {
        resources = value;
    }

    public Shape getClip()
    {
        return clip;
    }

    public void setClip(Shape value)
    {
        clip = value;
    }

    public int getChildCount()
    {
        return children.size();
    }

    public void addChild(Node2 node)
    {
        // Duplicates aren't checked, so adding the same node twice lists it twice.
        node.setParent(this);
        children.add(node);
    }
}
