package com.belvovio.editor.htmlcss.dom;

import com.belvovio.editor.htmlcss.attributes.ClassAttributeAccessor;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.tree.TreeNode;
import com.belvovio.editor.htmlcss.tree.TreeNodeRelation;
import com.belvovio.editor.internal.c.a.ms.System.ICloneable;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Represents a basic element, used inside HTML and CSS file and provides access to its open/close tags and HTML
 * attributes
 */
abstract public class HtmlElement extends ElementNode implements ICloneable {
    /**
     * Gets attribute set for the element
     */
    protected final AttributeCollection attributes = new AttributeCollection();
    
    /**
     * Creates new standalone HTML basic element
     */
    protected HtmlElement(){
        super();
    }
    
    public final AttributeCollection getAttributes(){
        // Returns the same live collection every time, so changes made through it apply to this
        // element.
        return attributes;
    }

    /**
     * The class names of this element (its attributes' class list).
     */
    public final ClassAttributeAccessor getClassList(){
        return attributes.getClassList();
    }
    
    /**
     * Inserts an existing HTML element as a previous sibling to current element
     */
    public <T extends HtmlElement> T insertBefore(T element)
    {
        // A root element has no container, so no child validation takes place.
        if (super.getParentContainer() != null)
        {
            super.getParentContainer().validateChild(element);
        }
    
        TreeNode<ElementNode> elementNode = element.getNode();
        node.addSiblingBefore(elementNode);
        // Passing this element's depth minus one as the parent depth gives the inserted element
        // the same depth, e.g. 3 gives 2 and then 3 again.
        super.attachSubtree(element, super.document, (byte) ((super.depth & 0xff) - 1));
        return element;
    }
    
    /**
     * Inserts a text node with specified text content as a previous sibling to current element
     */
    public TextNode prependText(String text){
        if (StringExtensions.isNullOrEmpty(text))
        {
            throw new IllegalArgumentException("Cannot prepend a text node with NULL or empty string content");
        }
    
        // All checks happen before any node is created, so a rejected call leaves the tree
        // unchanged.
        if (this.getParentContainer() == null)
        {
            throw new IllegalStateException(StringExtensions.format("Current element '{0}' is a root node, so cannot prepend a specified element as a previous sibling",
                    getElementName()));
        }
    
        if (!super.getParentContainer().isStandalone2())
        {
            throw new IllegalStateException(StringExtensions.format("Cannot prepend a new node with specified text '{0}' (first 30 chars) to the current element '{1}', because its parent element '{2}' cannot have textual child nodes",
                    TextUtils.getSubstringInclusive(text, 0, 30), getElementName(), super.getParentContainer().getElementName()));
        }
    
        // A fresh tree node gives the text node depth 1 at first; attachSubtree then corrects it
        // to the sibling level.
        TreeNode<ElementNode> newNode = TreeNodeRelation.createNode();
        TextNode textNode = new TextNode(newNode, text);
        node.addSiblingBefore(newNode);
        super.attachSubtree(textNode, super.document, (byte) ((super.depth & 0xff) - 1));
        return textNode;
    }
    
    /**
     * Inserts an existing HTML element as a next sibling to current element
     */
    public <T extends HtmlElement> T insertAfter(T element){
        if (super.getParentContainer() != null)
        {
            super.getParentContainer().validateChild(element);
        }
    
        TreeNode<ElementNode> elementNode = element.getNode();
        node.addSiblingAfter(elementNode);
        super.attachSubtree(element, super.document, (byte) ((super.depth & 0xff) - 1));
        return element;
    }
    
    public abstract String getElementName();
    
    public abstract byte getCategory();
    
    @Override
    public String setParent(SerializationOptions options){
        // Both serialization paths run prepareSerialization first.
        prepareSerialization(options);
        // serialize into a string
        return HtmlCssSerializer.serializeNode(this, options).toString();
    }
    
    @Override
    public void serializeTo(SerializationOptions options, TextWriter writer) {
        prepareSerialization(options);
        HtmlCssSerializer.writeNode(this, options, writer);
    }
    
    /**
     * Prepares element for serialization
     */
    protected abstract void prepareSerialization(SerializationOptions options);
    
    /**
     * Simply clones the element without its subtree
     */
    public abstract HtmlElement copy();
    
    @Override
    public String toString(){
        return getElementName();
    }
    
    @Override
    public Object deepClone(){
        // Only the element itself is copied, not its subtree.
        return copy();
    }
}
