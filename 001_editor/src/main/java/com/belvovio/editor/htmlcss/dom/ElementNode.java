package com.belvovio.editor.htmlcss.dom;

import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.serialization.TextSerializer;
import com.belvovio.editor.htmlcss.tree.TreeNode;
import com.belvovio.editor.htmlcss.tree.TreeNodeRelation;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Iterator;

/**
 * Represents a single HTML element physically placed in an HTML element tree.
 */
abstract public class ElementNode implements NodeHost, TextSerializer {
    
    /**
     * Relation tree node
     */
    public final TreeNode<ElementNode> node; 
    
    /**
     * Containing dom or null if not attached
     */
    protected HtmlDom document; 
    
    /**
     * Absolute tree depth
     */
    protected byte depth; 

    /**
     * Creates new standalone node
     **/
    protected ElementNode(){
        node = TreeNodeRelation.createNode();
        // Back-link needed by getParentContainer, getNextSibling and the sibling searches, which
        // all read getValue().
        node.setValue(this);
        // force standalone depth
        depth = 1; 
    }

    /**
     * Creates new node from given relation tree node. Uses passed node directly without cloning it.
     *
     * @param node Non null Tree node instance
     */
    ElementNode(TreeNode<ElementNode> node){
        if (node == null)
        {
            throw new NullPointerException("node");
        }
    
        this.node = node;
        
        // A fresh node has no value yet, so the element starts as a standalone root at depth 1.
        if(this.node.getValue() == null){
            this.depth = 1;
        }
        else{
            // If the node already holds an element, the new one sits one level below it; the mask
            // reads the byte as unsigned, e.g. 3 becomes 4 and 200 becomes 201 rather than a
            // negative value.
            this.depth = (byte)((this.node.getValue().depth & 0xff) + 1) ;
        }
        // Replaces any previous holder, so the old element is no longer reachable through this
        // node.
        this.node.setValue(this);
    }
    
    /**
     * Gets parent element or null if current is a root element
     */
    public ContainerElement getParentContainer(){
        TreeNode<ElementNode> parent = node.getParent();
        if (parent == null)
        {
            return null;
        }
    
        // Parent values are cast directly; a parent holding anything but a ContainerElement throws
        // ClassCastException.
        return (ContainerElement) parent.getValue();
    }
    
    /**
     * Gets next sibling element. Returns null if this is a last node in the parent
     */
    public ElementNode getNextSibling(){
        return node.getNextSibling() == null ? null : node.getNextSibling().getValue();
    }
    
    /**
     * Finds previous HTML element (not a text or any other node type) in the parent container. Returns null if no siblings left
     */
    public HtmlElement findPreviousElement(){
        Object tempObject;
        tempObject = node.getPreviousSibling();
        // Walks backwards past text, comment and other non-HtmlElement siblings; Operators.as
        // yields null for them, so the loop keeps going.
        for (TreeNode<ElementNode> sibling = (TreeNode<ElementNode>) tempObject; sibling != null; sibling = sibling.getPreviousSibling())
        {
            Object tempObject2;
            tempObject2 = sibling.getValue();
            HtmlElement element;
            if ((element = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(tempObject2, HtmlElement.class)) != null)
            {
                return element;
            }
        }
    
        return null;
    }

    /**
     * Finds next HTML element (not a text or any other node type) in the parent container. Returns null if no siblings left
     */
    public HtmlElement findNextElement(){
        Object tempObject;
        tempObject = node.getNextSibling();
        for (TreeNode<ElementNode> sibling = (TreeNode<ElementNode>) tempObject; sibling != null; sibling = sibling.getNextSibling())
        {
            Object tempObject2;
            tempObject2 = sibling.getValue();
            HtmlElement element;
            if ((element = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(tempObject2, HtmlElement.class)) != null)
            {
                return element;
            }
        }
    
        return null;
    }
    
    /**
     * Gets relative depth in element tree. Root elements have value = 1 and it grows regarding to parent element level.
     */
    public final byte getDepth() {
        return depth;
    }
    
    /**
     * Represents current node as an HTML element of the requested type.
     */
    public <T extends HtmlElement>T asElement(){
        // Unchecked cast: because of erasure a wrong T fails at the caller's assignment, not here.
        return (T) this;
    }
    
    /**
     * Checks if current node is attached to a specific document
     */
    public boolean isAttached(){
        return document != null;
    }
    
    /**
     * Dom document this node from. {@code null} if not attached
     */
    public HtmlDom getDocument(){
        return document;
    }
    
    /**
     * Detaches current element including all its subtree and sets detached element to be standalone root of the element
     */
    public void detach(){
        // Passing parent depth 0 makes this node depth 1 with no document, and every descendant is
        // renumbered and cleared in the same way.
        node.detach();
        attachSubtree(this, null, (byte)0);
    }
    
    /**
     * Gets standalone flag of the element. If true, the element cannot have parent
     */
    public final boolean isStandalone(){
        return node.isIsolated();
    }
    
    /**
     * Pushes the specified HTML element as a parent for the current element. Old parent, if existed is replaced with the new parent element. All subtree is preserved
     */
    public <T extends HtmlElement>ElementNode wrapIn(T newParent){
        if (newParent == null)
        {
            throw new NullPointerException("newParent");
        }
    
        // Wrapping an element in itself would create a cycle in the tree.
        if (ObjectExtensions.referenceEquals(this, newParent))
        {
            throw new ArgumentException("Cannot push new parent for itself", "newParent");
        }
    
        // The new parent must not have a parent of its own, or it would be pulled out of another
        // tree.
        if (!newParent.isStandalone())
        {
            throw new ArgumentException("New parent HTML element should be standalone", "newParent");
        }
        
        ContainerElement container = this.getParentContainer();
        // A root has no slot to hand over, so the new parent can only take it in as its first
        // child, and it must then be a container.
        if(container == null){
            // no parent container for the element, handling standalone root
            Object tempObject;
            tempObject = newParent;
            ContainerElement newContainer;
            if ((newContainer = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(tempObject, ContainerElement.class)) != null)
            {
                Object tempObject2;
                tempObject2 = this;
                HtmlElement element;
                if ((element = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(tempObject2, HtmlElement.class)) != null)
                {
                    newContainer.prependElement(element);
                }
                else if (com.belvovio.editor.internal.c.a.ms.lang.Operators.is(this, CommentNode.class))
                {
                    newContainer.prependComment(((CommentNode)this).getComment());
                }
                else if (com.belvovio.editor.internal.c.a.ms.lang.Operators.is(this, TextNode.class))
                {
                    newContainer.prependComment(((TextNode)this).getTextContent());
                }
                else
                {
                    // unknown element type implementing ElementBase
                    throw new InvalidOperationException(StringExtensions.format("Current element has unknown type '{0}', which implements 'ElementBase'", ObjectExtensions.getType(this).getFullName()));
                }
                return this;
            }
            throw new InvalidOperationException(StringExtensions.format("Cannot push a new parent of type '{0}' for the current element of type '{1}', which is a root", ObjectExtensions.getType(newParent).getFullName(), ObjectExtensions.getType(this).getFullName()));
        }
        
        // Validation runs before the index is read and the node is detached, so if it throws the
        // tree is still unchanged.
        container.validateChild(newParent);
        // replacing the current parent by the new parent
        int index = node.getIndex();
    
        // detaches the current node; the saved container and index are used to put the new parent in its place
        this.detach();
    
        // preserving location in the tree and setting new node to the location
        container.node.insertChild(newParent.node, index);
        // The new parent takes the old slot first, then this node becomes its child.
        newParent.node.appendChild(node);
    
        // Depths restart from the container, e.g. container depth 2 gives the new parent 3 and
        // this node 4; the container's document spreads to the whole moved subtree.
        container.attachSubtree(newParent, container.getDocument(), container.getDepth());
        return this;
    }
    
    @Override
    public final TreeNode<ElementNode> getNode(){
        return node;
    }
    
    /**
     * Sets containing document for the node
     */
    @Override
    public final void setDocument(HtmlDom document){
        // Only this node is updated; unlike attachSubtree, nothing cascades to children.
        this.document = document;
    }
    
    // serialization methods declared by TextSerializer
    @Override
    abstract public String setParent(SerializationOptions options);
    
    @Override
    abstract public void serializeTo(SerializationOptions options, TextWriter writer);

    /**
     * The depth argument is the parent's depth: the subtree root gets one more and each level
     * below adds one. Recursion is as deep as the subtree.
     */
    protected final void attachSubtree(ElementNode rootOfSubtree, HtmlDom document, byte depth){
        if (rootOfSubtree == null)
        {
            throw new NullPointerException("rootOfSubtree");
        }
    
        // Values above 255 wrap when cast back, e.g. 255 becomes 0.
        depth = (byte)((depth & 0xff) + 1); // virtual depth, relative to the new parent
    
        // assigning
        rootOfSubtree.document = document;
        rootOfSubtree.depth = depth;
    
        // cascade
        ContainerElement container;
        if ((container = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(rootOfSubtree, ContainerElement.class)) != null)
        {
            Iterator iterator = container.getChildNodes().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    attachSubtree((ElementNode) iterator.next(), document, depth);
                }
            }
            finally
            {
                // Runs in finally, so the iterator is disposed even if a nested call throws.
                if (Operators.is(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }
}
