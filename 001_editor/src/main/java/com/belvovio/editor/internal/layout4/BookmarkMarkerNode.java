/*
 * Wraps a bookmark start or end node as a zero-numbered style entry that reports itself as a
 * marker and links to a peer marker; its kind and name come from whichever bookmark node it wraps.
 */
package com.belvovio.editor.internal.layout4;

class BookmarkMarkerNode extends NumberedStyle
{
    private Node node;
    private BookmarkMarkerNode peer;
    
    BookmarkMarkerNode(Node node)
    {
        super(0);
        this.node = node;
    }
    
    @Override
    final CharacterInfo getPeer()
    {
        return peer;
    }
    
    @Override
    final void setPeer(CharacterInfo value)
    {
        // The cast means the peer must be another BookmarkMarkerNode.
        peer = (BookmarkMarkerNode)value;
    }
    
    @Override
    final boolean isMarker()
    {
        return true;
    }
    
    @Override
    final int getKind()
    {
        // A wrapped BookmarkStart gives kind 2; any other node gives 3.
        return asBookmarkStart() != null ? 2 : 3;
    }
    
    @Override
    final CharacterInfo copy() throws Exception
    {
        // The clone wraps the same node, and copyTo carries over the base-class state.
        BookmarkMarkerNode clone = new BookmarkMarkerNode(node);
        copyTo(clone);
        return clone;
    }
    
    final String getName()
    {
        // Requires the node to be a BookmarkStart or a BookmarkEnd.
        return asBookmarkStart() != null ? asBookmarkStart().getName() : asBookmarkEnd().getName();
    }
    
    private BookmarkStart asBookmarkStart()
    {
        return node instanceof BookmarkStart ? (BookmarkStart)node : null;
    }
    
    private BookmarkEnd asBookmarkEnd()
    {
        return node instanceof BookmarkEnd ? (BookmarkEnd)node : null;
    }
    
    final Node getNode()
    {
        return node;
    }
}
