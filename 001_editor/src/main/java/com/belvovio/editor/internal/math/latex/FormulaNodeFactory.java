/*
 * Static helpers that build scene-node trees for formulas through the factory held by the
 * ElementFactoryBuilder singleton. Nodes are wrapped in an annotation, the annotation in a text
 * line carrying a color, and the text line in either a factory wrapper or a block node. buildNode
 * and buildTransformedNode size the block to the document page, place it at the document location
 * and give it a translation derived from the document origin and offset. unwrapNode walks the
 * block, text line and annotation nesting back down to the first inner node, and the class cannot
 * be instantiated.
 */
package com.belvovio.editor.internal.math.latex;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.BlockNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.ImageNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineAnnotation2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineElement;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.ShapeNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.ElementFactoryBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

public class FormulaNodeFactory
  {

    private FormulaNodeFactory()
    {
    }

    public static SceneNode wrapInGroup(Color2 backgroundColor, SceneNode... nodes)
    {
        // Only a null array returns null here; an empty array still reaches the factory, unlike
        // buildNode and createGroup.
        if (nodes == null)
            return null;

        LineAnnotation2 annotation = ElementFactoryBuilder.getInstance().getFactory().createAnnotation(nodes);
        // A missing color falls back to black, both for this text line and in
        // buildTransformedNode.
        Color2 color = backgroundColor == null ? Color2.BLACK : backgroundColor;
        TextLine textLine = ElementFactoryBuilder.getInstance().getFactory().createTextLine(color, annotation);

        return ElementFactoryBuilder.getInstance().getFactory().wrapTextLine(textLine);
    }

    /**
     * Wraps the nodes into a text line placed in a block node that is positioned and transformed by the document
     *
     * @param textLineBrush whether the text line is painted with a solid brush of the color
     * @return transformed block node
     */
    public static SceneNode buildTransformedNode(Document2 doc, Color2 backgroundColor, boolean textLineBrush, SceneNode... nodes)
    {
        if (nodes == null)
            return null;

        LineAnnotation2 annotation = ElementFactoryBuilder.getInstance().getFactory().createAnnotation(nodes);
        Color2 color = backgroundColor == null ? Color2.BLACK : backgroundColor;
        TextLine textLine = ElementFactoryBuilder.getInstance().getFactory().createTextLine(color, annotation);
        // The text line gets a solid brush of the same color only on request; otherwise its paint
        // stays as the factory created it.
        if (textLineBrush)
        {
            textLine.setPaint(new SolidBrush2(color));
        }
        // A new point is built from the document location, and the block takes the page size as
        // its size.
        PointF2 location = new PointF2(doc.getLocation().x, doc.getLocation().y);
        BlockNode simpleBlockNode = ElementFactoryBuilder.getInstance().getFactory().createBlock(location,
                new SizeF2(doc.getPageInfo().getSize()), textLine);
        // Pure translation with x = origin.x - offset.x and y = offset.y - origin.y, where a null
        // offset counts as zero; for origin (10, 20) and offset (3, 4) this gives (7, -16).
        simpleBlockNode.setTransform(
                new Matrix2(
                        1, 0, 0, 1,
                        -(doc.getOffset() == null ? 0 : doc.getOffset().x) + doc.getOrigin().x,
                        (doc.getOffset() == null ? 0 : doc.getOffset().y) - doc.getOrigin().y));
        return simpleBlockNode;
    }

    /**
     * Extracts the inner node of a block node
     *
     * @param node block node
     * @return inner node
     */
    public static SceneNode unwrapNode(SceneNode node)
    {
        // Only block nodes can be unwrapped; any other node, including null, yields null.
        if (!(node instanceof BlockNode))
            return null;
        BlockNode block = (BlockNode) node;
        // An image child is returned directly because it has no text line or annotation layer
        // around it.
        if (block.getChild(0) instanceof ImageNode)
        {
            SceneNode imageNode = block.getChild(0);
            return imageNode;
        }
        else if ((block.getChild(0) instanceof TextLine) == false)
            return null;
        TextLine oldTextLine = (TextLine) block.getChild(0);
        if ((oldTextLine.getChild(0) instanceof LineAnnotation2) == false)
            return null;
        LineAnnotation2 annotation = (LineAnnotation2) oldTextLine.getChild(0);
        // The innermost child must be a line element or a shape; unlike the null returns above,
        // any other kind raises ArgumentException2.
        if ((annotation.getChild(0) instanceof LineElement) == false &&
                (annotation.getChild(0) instanceof ShapeNode) == false)
            throw new ArgumentException2("Specified 'apsNode' can NOT be unwrapped: " + node);
        return annotation.getChild(0);
    }

    /**
     * Builds a group node from the specified node
     *
     * @param node node to group
     * @return scene node
     */
    public static SceneNode toNode(SceneNode node)
    {
        // A null node returns null without reaching the factory.
        if (node == null)
            return null;
        return ElementFactoryBuilder.getInstance().getFactory().createGroup(node);
    }

    /**
     * Places the nodes in a block node that is positioned and transformed by the document
     *
     * @return transformed block node. Where: .Transform = (1, 0, 0, 1, xPos, yPos); .Location = (x, y)
     */
    public static SceneNode buildNode(Document2 doc, SceneNode... nodes)
    {
        // Both a null and an empty array return null, so the factory is only called with at least
        // one node.
        if (nodes == null || nodes.length == 0)
            return null;

        PointF2 location = new PointF2(doc.getLocation().x, doc.getLocation().y);
        BlockNode simpleBlockNode = ElementFactoryBuilder.getInstance().getFactory().createBlock(
                location, new SizeF2(doc.getPageInfo().getSize()), nodes);
        // Same translation as in buildTransformedNode: origin minus offset on x, offset minus
        // origin on y.
        simpleBlockNode.setTransform(
                new Matrix2(
                        1, 0, 0, 1,
                        -(doc.getOffset() == null ? 0 : doc.getOffset().x) + doc.getOrigin().x,
                        (doc.getOffset() == null ? 0 : doc.getOffset().y) - doc.getOrigin().y));
        return simpleBlockNode;
    }

    public static SceneNode createGroup(SceneNode... nodes)
    {
        // A null or empty array returns null before reaching the factory.
        if (nodes == null || nodes.length == 0)
            return null;
        return ElementFactoryBuilder.getInstance().getFactory().createGroup(nodes);
    }

}
