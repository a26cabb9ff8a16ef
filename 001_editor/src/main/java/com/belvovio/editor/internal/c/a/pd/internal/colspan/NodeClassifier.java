/*
 * Sorts sibling nodes into slots by their computed display so a handler can write them in a set
 * order. classify is called once per node and fills three single-node slots, where the first node
 * of a kind wins, plus two lists whose order follows the calls. For example, the sequence table,
 * table, list-item, inline, list-item, block gives firstNode = the first table, the second table
 * dropped, middleNode = the first list-item, inlineNodes = [inline, second list-item] and
 * containers = [block].
 */
package com.belvovio.editor.internal.c.a.pd.internal.colspan;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLElement;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.layout18.ComputedStyles;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.Iterator;

/*
 * Helper class for collecting and discriminating between nodes
 */
public class NodeClassifier {
    /**
     * Single slots; after construction all three are null until a matching node is classified.
     */
    private Node firstNode;
    private Node lastNode;
    private Node middleNode;

    /**
     * BLOCK elements, plus block children of table cells or the cells themselves.
     */
    private GenericList<Node> containers;

    /**
     * Inline elements, non-whitespace text and any extra list-item or inline-block elements that
     * could not take a slot.
     */
    private GenericList<Node> inlineNodes;

    /**
     * Both lists start empty and not null, so callers may iterate them without a null check.
     */
    public NodeClassifier() {
        setContainers(new GenericList<Node>());
        setInlineNodes(new GenericList<Node>());
        setFirstNode((Node) null);
        setMiddleNode(null);
        setLastNode(null);
    }

    public GenericList<Node> getContainers() {
        return containers;
    }

    private void setContainers(GenericList<Node> containers) {
        this.containers = containers;
    }

    public GenericList<Node> getInlineNodes() {
        return inlineNodes;
    }

    private void setInlineNodes(GenericList<Node> inlineNodes) {
        this.inlineNodes = inlineNodes;
    }

    public Node getFirstNode() {
        return firstNode;
    }

    private void setFirstNode(Node firstNode) {
        this.firstNode = firstNode;
    }

    public Node getMiddleNode() {
        return middleNode;
    }

    private void setMiddleNode(Node middleNode) {
        this.middleNode = middleNode;
    }

    public Node getLastNode() {
        return lastNode;
    }

    private void setLastNode(Node lastNode) {
        this.lastNode = lastNode;
    }

    /**
     * Accepts element nodes (type 1) and text nodes (type 3); any other type throws
     * InvalidOperationException2.
     */
    public void classify(Node current) {
        if (current.getNodeType() == 1) {
            CSSValue elementDisplay = ComputedStyles
                    .getValue((HTMLElement) current,
                            CssPropertyIds.DISPLAY);
            // A BLOCK element is added to containers as is, without looking at its children.
            if (CSSValue.op_Equality(elementDisplay, CssValues.CssValueConstants.BLOCK)) {
                getContainers().addItem(current);
            } else if (CSSValue.op_Equality(elementDisplay, CssValues.CssValueConstants.TABLE_CELL)) {
                // Only the cell's direct child elements with display BLOCK are added, in child
                // order, and the cell itself is not; deeper descendants and children with other
                // displays are ignored.
                boolean hasContainers = false;
                Iterator iterator = current.getChildNodes().iterator();
                try {
                    while (iterator.hasNext()) {
                        Node chNode = (Node) iterator.next();
                        if (chNode.getNodeType() == 1) {
                            if (CSSValue.op_Equality(
                                    ComputedStyles.getValue(
                                            (HTMLElement) chNode,
                                            CssPropertyIds.DISPLAY),
                                    CssValues.CssValueConstants.BLOCK)) {
                                getContainers().addItem(chNode);
                                hasContainers = true;
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
                if (!hasContainers) {
                    // no block children, so the cell itself is the container
                    getContainers().addItem(current);
                }
            } else if (CSSValue.op_Equality(elementDisplay, CssValues.CssValueConstants.INLINE)) {
                getInlineNodes().addItem(current);
            } else if (CSSValue.op_Equality(elementDisplay, CssValues.CssValueConstants.LIST_ITEM)) {
                // The first list-item seen becomes the middle node; each later one goes to the
                // inline list.
                if (getMiddleNode() == null) {
                    setMiddleNode(current);
                } else {
                    getInlineNodes().addItem(current);
                }
            } else if (CSSValue.op_Equality(elementDisplay, CssValues.CssValueConstants.INLINE_BLOCK)) {
                // The first inline-block seen becomes the last node; each later one goes to the
                // inline list.
                if (getLastNode() == null) {
                    setLastNode(current);
                } else {
                    getInlineNodes().addItem(current);
                }
            } else if (CSSValue.op_Equality(elementDisplay, CssValues.CssValueConstants.TABLE)) {
                // Only the first table is kept; any later table is not stored anywhere and is
                // dropped.
                if (getFirstNode() == null) {
                    setFirstNode(current);
                }
            } else {
                // Every display value not handled above, such as FLEX, is treated as inline.
                getInlineNodes().addItem(current);
            }
        } else if (current.getNodeType() == 3) {
            // Whitespace-only text is dropped, while any other text goes to the inline list.
            if (!TypeHelper.tryCast(current, Text.class)
                    .isElementContentWhitespace()) {
                getInlineNodes().addItem(current);
            }
        } else {
            throw new InvalidOperationException2("wrong node type");
        }
    }
}
