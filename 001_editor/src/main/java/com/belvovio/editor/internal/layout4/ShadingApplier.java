package com.belvovio.editor.internal.layout4;

/**
 * Shades every shadable node in a node range, lifting the shading to the highest ancestor the
 * range fully covers.
 */
final class ShadingApplier extends DocumentNodeIterator
{
    private ShadingApplier(Node start, Node end)
    {
        super(new DocumentRange(start, end), true);
    }

    static void setShadingOnRange(Node start, Node end, com.belvovio.editor.internal.support.internal.ColorValue2 shadingColor)
    {
        start.isDescendantOf(end);
        end.isDescendantOf(start);

        // Try and shade the range at as high a level as possible.
        // Both ends must have no nodes before/after them at all levels up to the common root.
        // For example, both ends must be the first/last nodes within their parents, etc.
        Node startRoot = findBoundary(start, end, true);
        // If the end lies inside the start's root, both ends share that root; otherwise the end
        // climbs backward on its own.
        Node endRoot = end.isDescendantOf(startRoot) ? startRoot : findBoundary(end, start, false);

        // Only a single shared root can climb further. It moves up while it has nothing visible on
        // either side.
        if (startRoot == endRoot)
        {
            // Go up for as long as the root has nothing before and after itself.
            while (isEdgeClear(startRoot, true) && isEdgeClear(startRoot, false))
                endRoot = startRoot = startRoot.getParentNode();
        }

        shadeSpan(startRoot, endRoot, shadingColor);
    }

    /**
     * Climbs from candidate while its edge on the given side is clear. The start passes forward
     * true and the end passes false. Stops at the level where reference falls under the parent.
     */
    private static Node findBoundary(Node candidate, Node reference, boolean forward)
    {
        // Exit immediately if they point at the same node.
        if (candidate == reference)
            return candidate;

        Node currentNode;

        // Go up the tree for as long as the current node has nothing before/after it.
        for (currentNode = candidate; isEdgeClear(currentNode, forward); currentNode = currentNode.getParentNode())
        {
            // If the other node is inside the parent then we have a common root level.
            if (reference.isDescendantOf(currentNode.getParentNode()))
            {
                // If nothing lies beyond the other node up to the parent, everything is INSIDE
                // the range to shade and the parent itself can be shaded.
                if (isClearBetween(reference, !forward, currentNode.getParentNode()))
                    return currentNode.getParentNode();

                // There is content between the other node and the parent, so the parent cannot be
                // shaded whole and this level is the highest.
                return currentNode;
            }
        }

        // Reached when a visible sibling stops the climb; the last node with a clear edge is the
        // boundary.
        return currentNode;
    }

    /**
     * Checks that a node has only blank or non-content siblings on the given side and that its parent can be shaded.
     */
    private static boolean isEdgeClear(Node currentNode, boolean forward)
    {
        // Blank nodes of type 21 and non-visual nodes do not block; the first other sibling does.
        Node checkNode = currentNode.getSibling(!forward);
        for (; checkNode != null; checkNode = checkNode.getSibling(!forward))
        {
            // Node type 21 counts as clear when its text is blank.
            boolean isClear = checkNode.getNodeType() == 21
                    ? com.belvovio.editor.internal.support.internal.TextUtil.isBlank(checkNode.getText())
                    : NodeUtil.isNonVisual(checkNode);

            if (!isClear)
               return false;
        }

        // If the parent can be shaded then we can shade its edges too.
        return isShadable(currentNode.getParentNode());
    }

    /**
     * True when every level from inner up to outer, outer excluded, has a clear edge. If inner is
     * outer, this is true at once.
     */
    private static boolean isClearBetween(Node inner, boolean start, Node outer)
    {
        Node currentNode = inner;
        for (; currentNode != outer; currentNode = currentNode.getParentNode())
        {
           if (!isEdgeClear(currentNode, start))
              return false;
        }

        return true;
    }

    /**
     * Applies shading to a range of nodes by top level elements shading individually.
     */
    private static void shadeSpan(Node start, Node end, com.belvovio.editor.internal.support.internal.ColorValue2 shadingColor)
    {
        // Text inside one unfilled shape is shaded by filling the shape rather than the nodes.
        Shape commonShape = findSharedShape(start, end);
        if (commonShape != null)
           applyShape(commonShape, shadingColor);
        else {
           if (start == end) {
              shadeNode(start, shadingColor);
           } else {
              new ShadingApplier(start, end).walk(shadingColor);
           }
        }

    }

    /**
     * If both nodes share an unfilled parent shape, returns that shape.
     */
    private static Shape findSharedShape(Node startNode, Node endNode)
    {
        if (startNode.getParentNode() != endNode.getParentNode())
            return null;

        if (startNode.getParentNode().getNodeType() != NodeType.SHAPE)
            return null;

        Shape common = (Shape) startNode.getParentNode();
        if (common.getFilled())
            return null;

        return common;
    }

    private static void applyShape(Shape shape, com.belvovio.editor.internal.support.internal.ColorValue2 shadingColor)
    {
        // Markup language 0 sets the fill on the shape's appearance binding. Otherwise it turns on
        // a type 0 fill with the colour as fore colour.
        if (shape.getMarkupLanguage() == 0)
        {
            ShapeAppearance apprnace = (ShapeAppearance) shape.getShapeBinding();
            apprnace.setFill(new ShadingReference(ColorValue.fromColor(shadingColor)));
        }
        else
        {
            shape.getActiveFill().setFillType(0);
            shape.getActiveFill().setOn(true);
            shape.getActiveFill().setForeColor(shadingColor);
        }
    }

    private void walk(com.belvovio.editor.internal.support.internal.ColorValue2 shadingColor)
    {
        boolean justDescended = false;

        // The first move never descends. After that, canDescend on the node just visited decides
        // whether to enter its children.
        for (; moveNextOrSkip(justDescended); justDescended = canDescend())
        {
            // Its children are visited separately, so only part of the composite is shaded.
            if (isBoundaryComposite())
               continue;

            shadeNode(getCurrentNode(), shadingColor);
        }
    }

    /**
     * Returns true if the current node is a composite node that contains a boundary of the range.
     */
    private boolean isBoundaryComposite()
    {
        if (!getCurrentNode().isComposite())
            return false;

        // A composite containing a boundary is not shaded as a whole.
        if (getNavigator().getStart().getNode().isDescendantOf(getCurrentNode()))
            return true;

        if (getNavigator().getEnd().getNode().isDescendantOf(getCurrentNode()))
            return true;

        return false;
    }

    /**
     * Misc helper methods.
     */
    private static void shadeNode(Node childNode, com.belvovio.editor.internal.support.internal.ColorValue2 shadingColor)
    {
        // Exit if not shadeable or the property already present.

        if (!isShadable(childNode) || hasShading(childNode))
            return;

        // Reached only for cells, paragraphs and inlines, so the casts in getShading2 hold.
        Shading shading = getShading2(childNode);
        shading.setBackgroundColor(shadingColor);
    }

    private static boolean isShadable(Node node)
    {
        switch (node.getNodeType())
        {
            case NodeType.CELL:
            case NodeType.PARAGRAPH:
                return true;
        }

        // Anything else that is not an Inline is left unshaded.
        return node instanceof Inline;
    }

    private static boolean hasShading(Node node)
    {
        Object shading;
        if ((shading = getShadingAttribute(node)) != null) {
            // Shading equal to a fresh Shading counts as none, so the new colour may replace it.
            return !defaultShading.equals((Shading) shading);
        }

        return false;
    }

    /**
     * Reads the direct attribute only, so inherited shading does not stop new shading. The default
     * branch assumes an Inline.
     */
    private static Object getShadingAttribute(Node node)
    {
        switch (node.getNodeType())
        {
            case NodeType.CELL:
                return ((Cell) node).getAttrs().getDirectAttr(3170);

            case NodeType.PARAGRAPH:
                return ((Paragraph) node).getParagraphAttrs().getDirectAttr(1460);

            default:
               return ((Inline) node).getRunProperties().getDirectAttr(370);
        }
    }

    private static Shading getShading2(Node node)
    {
        switch (node.getNodeType())
        {
            case NodeType.CELL:
                return ((Cell) node).getCellFormat().getShading();

            case NodeType.PARAGRAPH:
                return ((Paragraph) node).getParagraphFormat().getShading();

            default:
                return ((Inline) node).getFont().getShading();
        }
    }

    /**
     * Checks to see if we can go inside the boundary nodes.
     */
    private boolean canDescend()
    {
        // End of the range.
        if (getCurrentNode() == getNavigator().getEnd().getNode())
            return false;

        // Leaves have no children to enter.
        if (!getCurrentNode().isComposite())
            return false;

        // A composite containing the end of the range must be entered.
        if (getNavigator().getEnd().getNode().isDescendantOf(getCurrentNode()))
            return true;

        // Cells and paragraphs that do not hold the end are shaded whole, not entered.
        switch (getCurrentNode().getNodeType())
        {
            case NodeType.CELL:
            case NodeType.PARAGRAPH:
                return false;
        }

        // Atomic composites are treated as one unit and not entered.
        return !NodeUtil.isAtomicComposite(getCurrentNode());
    }

    // Default shading instance to compare against.
    private static Shading defaultShading = new Shading();
}
