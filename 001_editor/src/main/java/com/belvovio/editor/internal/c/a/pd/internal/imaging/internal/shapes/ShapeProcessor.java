package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfDrawingLoader;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 Base implementation of shape processor.
 */
public abstract class ShapeProcessor
{
    /**
     Processes the specified shape and node.
     @param shape Drawing loader.
     @param xmlShape Shape node.
     @param node Shape XML node.
     */
    public void process(OdfDrawingLoader shape, TreeNode xmlShape, XmlNode node)
    {
        // The order is body, then children, then finish. Subclasses that override process skip all
        // three steps.
        this.processBody(shape, xmlShape, node);
        this.copyChildren(shape, xmlShape, node);
        this.finish(shape, xmlShape, node);
    }

    protected void copyChildren(OdfDrawingLoader shape, TreeNode xmlShape, XmlNode node)
    {
        // node is used here even when processBody returned early on a null element.
        shape.appendShapes(node.getChildNodes(), xmlShape.getChildCollection(), xmlShape);
    }

    protected abstract void processBody(OdfDrawingLoader shape, TreeNode xmlShape, XmlNode node);

    /**
     * An empty hook by default, so subclasses override it only when needed.
     */
    protected void finish(OdfDrawingLoader shape, TreeNode xmlShape, XmlNode node)
    {
    }
}
