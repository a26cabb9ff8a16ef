package com.belvovio.editor.htmlcss.dom;

import com.belvovio.editor.htmlcss.tree.TreeNode;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;

/**
 * Abstract parent class for pseudo-elements element (has content, but no attributes or element-specific properties)
 */
public abstract class PseudoElementBase extends ElementNode implements IEquatable<PseudoElementBase> {
    /**
     * Creates new element instance
     */
    public PseudoElementBase(TreeNode<ElementNode> node) {
        super(node);
    }

    /**
     * Text content of this pseudo-element
     */
    protected String text;

    /**
     * Text content of this pseudo-element
     */
    public final String getText() {
        // Subclasses set this field. TextNode never leaves it null.
        return text;
    }

    @Override
    public String setParent(SerializationOptions options) {
        // Serializes the whole node to a string.
        return HtmlCssSerializer.serializeNode(this, options).toString();
    }

    @Override
    public void serializeTo(SerializationOptions options, TextWriter writer) {
        // Writes the same output as setParent, but to the writer instead of building a string.
        HtmlCssSerializer.writeNode(this, options, writer);
    }
}
