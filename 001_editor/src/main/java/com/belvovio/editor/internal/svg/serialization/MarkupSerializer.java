package com.belvovio.editor.internal.svg.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.fo.Annotation2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlnodes.DocumentTree;
import com.belvovio.editor.internal.c.a.pd.internal.htmlnodes.NodeNavigator;
import com.belvovio.editor.internal.c.a.pd.internal.htmlnodes.StyledNode;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.RawNode;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo2.ContainerNode;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo2.SingleChildNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Abstract base class for serializing styled markups to a text stream.
 */
public abstract class MarkupSerializer {
    /**
     * One writer is held per instance and replaced on every `serialize` call. One instance
     * therefore serves one serialization at a time.
     */
    private BaseTextWriter writer;
    private String newLine;

    /**
     * Initializes the serializer with the environment's new line code.
     */
    protected MarkupSerializer() {
        this.newLine = Environment2.getNewLine();
    }

    /**
     * Creates a MarkupSerializer.
     *
     * @return The created serializer.
     */
    public static SvgMarkupSerializer createSerializer() {
        return new SvgMarkupSerializer();
    }

    /**
     * Gets the new line code.
     *
     * @return The used new line code.
     */
    public String getText() {
        // Returns the line separator captured at construction. Nothing in this class writes it.
        return this.newLine;
    }

    /**
     * Gets the text writer of the current session.
     *
     * @return The current text writer.
     */
    protected BaseTextWriter getWriter() {
        return this.writer;
    }

    /**
     * Serializes the current element to an existing text writer.
     *
     * @param element  The element to serialize.
     * @param textWriter The TextWriter to write to.
     * @return Always true.
     */
    public boolean serialize(DocumentTree element, BaseTextWriter textWriter) {
        this.writer = textWriter;
        // Serializes from the tree's style root and flushes through `serializeNode`.
        return this.serializeNode(element.getStyleRoot());
    }

    /**
     * Serializes the current element to an existing text writer.
     *
     * @param n  The element to serialize.
     * @param w The TextWriter to write to.
     * @return Always true.
     */
    public boolean serialize(StyledNode n, BaseTextWriter w) {
        this.writer = w;
        // `writeNode` always returns true, so the writer is always flushed here.
        boolean result = this.writeNode(n);
        if (result) {
            this.getWriter().flush();
        }

        return result;
    }

    /**
     * Serializes the current element to an existing text writer.
     *
     * @param n  The element to serialize.
     * @return Always true.
     */
    protected boolean serializeNode(StyledNode n) {
        boolean result = this.writeNode(n);
        if (result) {
            this.getWriter().flush();
        }

        return result;
    }

    /**
     * Only type 1 (text) and type 0 (element) produce output. Other types are skipped yet still
     * count as success. An element's body is chosen in this order: single child, container, raw
     * node, then annotation content plus navigator children. Start and end tags surround every
     * element, including raw ones.
     */
    private boolean writeNode(StyledNode node) {
        switch (node.getNodeType()) {
            case 1: // text node
                this.writeGraphic((TextNode) node);
                break;
            case 0: // element node
                this.writeStartTag(node);
                if (TypeHelper.isInstance(node, SingleChildNode.class)) {
                    this.writeNode(((SingleChildNode) node).getChild());
                } else if (TypeHelper.isInstance(node, ContainerNode.class)) {
                    // Container children are key/value pairs. Only the values are written, in
                    // iteration order.
                    Iterator iterator = ((ContainerNode) node).getChildren().iterator();

                    try {
                        while (iterator.hasNext()) {
                            KeyValuePair2 pair = (KeyValuePair2) iterator.next();
                            this.writeNode((StyledNode) pair.getValue());
                        }
                    } finally {
                        // The iterator is disposed even when writing a child throws.
                        if (TypeHelper.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                } else if (TypeHelper.isInstance(node, RawNode.class)) {
                    // The raw element's outer markup is written unchanged between this node's own
                    // start and end tags.
                    this.writeText(node.getElement().getOuterHTML());
                } else {
                    // The cast gives null for non-annotation nodes. Annotation content is written
                    // before the navigator's children.
                    Annotation2 annotation = TypeHelper.cast(node, Annotation2.class);
                    if (annotation != null && annotation.getContent() != null) {
                        this.writeNode(annotation.getContent());
                    }

                    this.writeChildren(node);
                }

                this.writeEndTag(node);
                break;
        }

        return true;
    }


    private void writeChildren(StyledNode node) {
        NodeNavigator n = node.getNavigator();
        // A node without a navigator has no children to write.
        if (n == null) {
            return;
        }

        while (n.hasNext()) {
            this.writeNode(n.getPrevious());
        }
    }

    /**
     * Functionality to write a simple string value.
     *
     * @param str The string to write to the stream.
     */
    protected abstract void writeText(String str);

    /**
     * Functionality to write a text element.
     *
     * @param textElement The text element to write to the stream.
     */
    protected abstract void writeGraphic(TextNode textElement);

    /**
     * Writes a start tag to the stream.
     *
     * @param node The current node.
     */
    protected abstract void writeStartTag(StyledNode node);

    /**
     * Writes an end tag to the stream.
     *
     * @param node The current node.
     */
    protected abstract void writeEndTag(StyledNode node);
}
