package com.belvovio.editor.internal.layout4;

final class NodeSpan
{
    /**
	 * Gets the displaceable node.
	 *
	 */
    private Node node;

    /**
	 * Gets the {@code True} if this is a start marker.
	 *
	 */
    private boolean isStart;

    /**
	 * Gets the displacing marker.
	 *
	 */
    private Node marker;

    /**
	 * Gets the displaceable node boundary.
	 *
	 */
    private Node boundary;

    /**
	 * Gets the {@code True} if the node is displaced by marker.
	 *
	 */
    private boolean hasDisplaced;

    /**
	 * Gets the previous sibling of the node.
	 *
	 */
    private Node previousSibling;

    /**
	 * Gets the displaceable node next sibling.
	 *
	 */
    private Node nextSibling;

    /**
	 * Gets the parent node.
	 *
	 */
    private CompositeNode parent;

    /**
	 * Initializes a new instance of the {@link NodeSpan} class.
	 *
	 * @param node The node.
	 * @param isBookmarkStart The {@code True} if this is a start marker.
	 *
	 */
    NodeSpan(Node node, boolean isBookmarkStart)
    {
        this(node, isBookmarkStart, null, null);
    }

    /**
	 * Initializes a new instance of the {@link NodeSpan} class.
	 *
	 * @param node The node.
	 * @param isBookmarkStart The {@code True} if starts a marker.
	 * @param displacedByCustomXmlMarker The displacing marker.
	 * @param displacedByCustomXmlBoundary The displaceable node boundary.
	 *
	 */
    NodeSpan(Node node, boolean isBookmarkStart, Node displacedByCustomXmlMarker, Node displacedByCustomXmlBoundary)
    {
        this.node = node;
        this.previousSibling = node.getPreviousSibling();
        this.nextSibling = node.getNextSibling();
        this.parent = node.getParentNode();
        this.isStart = isBookmarkStart;
        if (displacedByCustomXmlMarker != null)
        {
            StyleResolver2.check(displacedByCustomXmlMarker);
        }

        this.marker = displacedByCustomXmlMarker;
        this.boundary = displacedByCustomXmlBoundary;
        this.hasDisplaced = displacedByCustomXmlBoundary != null && displacedByCustomXmlBoundary.isDisplacedBy(displacedByCustomXmlMarker);
    }

    /**
     Gets the node.
    @return The node.
    */
    final Node getNode()
    {
        return node;
    }

    /**
     Gets the is being a start node.
    @return The is start node.
    */
    final boolean isStart()
    {
        return isStart;
    }

    /**
     Gets the marker.
    @return The marker.
    */
    final Node getMarker()
    {
        return marker;
    }

    /**
     Gets the boundary.
    @return The boundary.
    */
    final Node getBoundary()
    {
        return boundary;
    }

    /**
     Gets the displacement code.
    @return The displacement code.
    */
    final int getDisplacement()
    {
        if (boundary != null)
        {
            return ((CustomXmlDisplaceable) boundary).getDisplacedByCustomXml();
        }

        return 2;
    }

    /**
     Gets the is displaced.
    @return The is displaced.
    */
    final boolean isDisplaced()
    {
        return hasDisplaced;
    }

    /**
     Gets the previous sibling.
    @return The previous sibling.
    */
    final Node getPreviousSibling()
    {
        return previousSibling;
    }

    /**
     Gets the next sibling.
    @return The next sibling.
    */
    final Node getNextSibling()
    {
        return nextSibling;
    }

    /**
     Gets the parent node.
    @return The parent node.
    */
    final CompositeNode getParentNode()
    {
        return parent;
    }
}
