/*
 * Flattens a node tree, or a list of root nodes laid end to end, into one text buffer and records
 * in nodeIndex the buffer offset at which each node's text starts. update rebuilds everything and
 * must run before lookups; getText13 then builds the ChunkedText once from the buffer. getNodeAt
 * and getNodeStart map a text position to the entry covering it through a binary search, and the
 * last position and its result stay cached until the index changes. Subclasses steer collection by
 * overriding getNodeType2, getNodeText, getCompositeText and appendText.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AngleMap;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.ArrayList;

class TextExtractor2
{
    private Node rootNode;
    private int cachedPosition = -1;
    private int cachedIndex = -1;
    private OrderedNodeMap nodeIndex;
    private StringBuilder textBuffer;
    private ChunkedText text;
    private ArrayList<Node> nodes;

    TextExtractor2(Node node)
    {
        this.nodeIndex = new OrderedNodeMap();
        this.textBuffer = new StringBuilder();
        this.rootNode = node;
    }

    TextExtractor2(ArrayList<Node> nodes)
    {
        this.nodeIndex = new OrderedNodeMap();
        this.textBuffer = new StringBuilder();
        this.nodes = nodes;
    }

    final Node getNodeAt(int i)
    {
        return this.nodeIndex.valueAt(locateIndex(i));
    }

    final int getNodeStart(int i)
    {
        return this.nodeIndex.keyAt(locateIndex(i));
    }

    final void replaceNodes(int i, int i1, Node node)
    {
        this.nodeIndex.replaceNode(i, i1, node);
        invalidateCache();
    }

    final void addNode(int i, Node node)
    {
        this.nodeIndex.set(i, node);
        invalidateCache();
    }

    /**
     * Offsets continue across the list: each root starts where the previous root's text ended.
     * After the loop, rootNode is the last list entry.
     */
    final void update() throws Exception
    {
        this.textBuffer.setLength(0);
        this.text = null;
        this.nodeIndex.clear();
        invalidateCache();

        if (this.nodes != null)
        {
            int i = 0;
            for (Node node : this.nodes)
            {
                this.rootNode = node;
                i += collectText(node, i);
            }
        }
        else
            collectText(this.rootNode, 0);
    }

    /**
     * Expects getText13 to have been called since the last update, because it edits the existing
     * ChunkedText. The index is asked to shift entries by the inserted length before i is mapped
     * to node.
     */
    final void insertText(int i, Node node, String s)
    {
        this.nodeIndex.shiftValues(i, s.length());
        this.nodeIndex.set(i, node);
        this.text.insert(i, s);
        invalidateCache();
    }

    /**
     * Default type 0 collects the text of every node.
     */
    int getNodeType2(Node node) throws Exception
    {
        return 0;
    }

    protected String getNodeText(Node node)
    {
        return node.getText();
    }

    protected String getCompositeText(CompositeNode node)
    {
        return node.getText();
    }

    protected void appendText(int i, Node node, String s)
    {
        MapUtil.appendTo(this.textBuffer, s);
        this.nodeIndex.set(i, node);
    }

    private int locateIndex(int position)
    {
        if (position != this.cachedPosition)
        {
            this.cachedPosition = position;
            this.cachedIndex = binarySearch(position);
        }

        return this.cachedIndex;
    }

    /**
     * Finds the entry whose start is at or below i and whose next entry starts above it; the last
     * entry reaches to Integer.MAX_VALUE. With starts 0, 5, 12 and i = 7, mid 1 covers 5 to 11 and
     * is returned; i = 3 narrows to entry 0. If no entry matches, the result falls back to 0.
     */
    private int binarySearch(int i)
    {
        int low = 0;
        int high = this.nodeIndex.getCount();
        do
        {
            int mid = (low + high) >> 1;
            int midStart = this.nodeIndex.keyAt(mid);
            int midEnd = mid + 1 < this.nodeIndex.getCount() ? this.nodeIndex.keyAt(mid + 1) : Integer.MAX_VALUE;
            if (i < midStart)
                high = mid - 1;
            else
            {
                if (i < midEnd)
                    return mid;
                low = mid + 1;
            }
        }
        while (low <= high);

        return 0;
    }

  // Node type 1 skips the node, 3 takes its text whole, 2 skips its own text.
  private int collectText(Node node, int position) throws Exception
  {
    int nodeType;
    if ((nodeType = getNodeType2(node)) == 1)
      return 0;
    if (nodeType == 3)
    {
      String nodeText = getNodeText(node);
      appendText(position, node, nodeText);
      return nodeText.length();
    }
    int length;
    CompositeNode compositeNode;
    String text;
    if (node.isComposite())
    {
      length = 0;
      for (Node child : (Iterable<Node>)(compositeNode = (CompositeNode)node).getChildNodes(0, false))
      {
        int childLength = collectText(child, position);
        position += childLength;
        length += childLength;
      }
      if ((nodeType = getNodeType2(compositeNode)) != 2)
        if ((text = getCompositeText(compositeNode)).length() > 0)
        {
          appendText(position, compositeNode, text);
          length += text.length();
        }
      return length;
    }
    if (nodeType == 2)
      return 0;
    if ((text = getNodeText(node)).length() > 0)
      appendText(position, node, text);
    return text.length();
  }

    private void invalidateCache()
    {
        this.cachedIndex = -1;
        this.cachedPosition = -1;
    }

    final AngleMap<Node> getNodeIndex()
    {
        return this.nodeIndex;
    }
    final ChunkedText getText13()
    {
      if (this.text == null)
        this.text = new ChunkedText(this.textBuffer.toString());
      return this.text;
    }

    final Node getRootNode()
    {
        return this.rootNode;
    }
}
