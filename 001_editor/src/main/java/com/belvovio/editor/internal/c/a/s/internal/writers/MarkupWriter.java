/*
 * Serializes a node tree through a Canvas. write or format chooses the output, and writeNode
 * dispatches on node kind, recursing through writeChildren for containers. For each kind it calls
 * an abstract hook that a subclass implements. The constructor reads the render host and document
 * settings from the loader, including an optional error handler and a pretty-print flag read with
 * checkNotNull. An optional filter can veto nodes by kind mask and by a per-node answer. Errors go
 * through reportError, which notifies the handler and then always throws.
 */
package com.belvovio.editor.internal.c.a.s.internal.writers;

import com.belvovio.editor.internal.dom.HtmlDocumentLoader;
import com.belvovio.editor.internal.dom.NodeData;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.html.IStyleProvider;
import com.belvovio.editor.internal.io2.StringWriter2;
import com.belvovio.editor.internal.io2.TextWriter2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.AttributeNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.CDataNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.CommentNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ContainerNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.DocumentType2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ElementNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.EntityReference2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.KeyedValueProvider;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.NodeFilter2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ProcessingInstructionNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.render.Canvas;
import com.belvovio.editor.internal.c.a.s.internal.render.Formatter2;
import com.belvovio.editor.internal.c.a.s.internal.render.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.render.RenderFactory;
import com.belvovio.editor.internal.c.a.s.internal.render.Timestamped;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;

import java.util.Iterator;

// Base class that serializes nodes as markup.

public abstract class MarkupWriter implements Formatter2 {
    private RenderFactory writer;
    private KeyedValueProvider document;
    private NodeFilter2 errorHandler;
    /**
     * Optional node filter; when null, writeNode writes every node of a kind it handles.
     */
    private Timestamped filter;
    private boolean prettyPrint;
    private String newLine;

    /**
     * Canvas to write to
     */
    private Canvas output;
    private HtmlDocumentLoader settings;

    protected MarkupWriter(HtmlDocumentLoader loader) {
        settings = loader;
        // format gets its canvas from this factory, so the render host must be usable as a
        // RenderFactory for format to work.
        writer = TypeHelper.<RenderFactory>asType(loader.getDocument().getRenderHost(), RenderFactory.class);
        document = loader.getDocument().getSettings();
        // Optional handler looked up under error-handler; reportError checks it for null before
        // calling it.
        errorHandler = TypeHelper.<NodeFilter2>asType(document.getItem("error-handler"), NodeFilter2.class);
        prettyPrint = TypeHelper.checkNotNull(document.getItem("format-pretty-print"), boolean.class).booleanValue();
        newLine = PlatformEnvironment.getNewLine();
    }

    /**
     * Valid only after write has stored a canvas; subclasses call it from their hooks while
     * writeNode runs.
     */
    protected final TextWriter2 getWriter() {
        return output.getState();
    }

    /**
     * A null canvas goes to reportError, which always throws, so output is assigned only a
     * non-null canvas. The writer is flushed only when the top-level node was written, that is
     * when the result is true.
     */
    public final boolean write(ValueNode2 node, Canvas canvas) {
        if (canvas == null)
            reportError("no-output-specified");

        output = canvas;

        boolean result = writeNode(node);
        if (result)
            getWriter().flush();
        return result;
    }

    // Node kinds outside the filter's mask are not written; a filter result of 2 rejects the node,
    // 3 skips it (containers still write their children).
    private boolean writeNode(ValueNode2 node) {
        // Kinds not listed here, such as 2, write nothing and return true. Results of recursive
        // writeNode calls are ignored, so a rejected child never stops its siblings from being
        // written.
        switch (node.getKind()) {
            case 1: {
                IStyleProvider resolver = TypeHelper.<IStyleProvider>asType(node, IStyleProvider.class);

                if (filter != null) {
                    // The mask bit for a kind is 1 shifted left by kind minus one: kind 1 tests 1,
                    // kind 3 tests 4, kind 12 tests 0x800. A cleared bit drops the node and its
                    // whole subtree before filterNode is asked.
                    if ((filter.getTimestamp() & 1L) == 0)
                        return false;

                    switch (filter.filterNode(node)) {
                        case 2:
                            return false;
                        case 3:
                            // Result 3 keeps the content: the element's own tags are dropped, but
                            // its children, or the style node of an IStyleProvider, are still
                            // written.
                            if (resolver == null)
                                writeChildren(node);
                            else
                                writeNode(resolver.getStyleNode());
                            return true;
                    }
                }

                // An element that is an IStyleProvider writes its style node between the tags in
                // place of its own children.
                writeStartElement((Element2) node);

                if (resolver == null)
                    writeChildren(node);
                else
                    writeNode(resolver.getStyleNode());

                writeEndElement((Element2) node);
            }
            break;
            // Leaf kinds treat result 3 like 2, because they have no children to keep.
            case 3: {
                if (filter != null) {
                    if ((filter.getTimestamp() & 4L) == 0)
                        return false;
                    switch (filter.filterNode(node)) {
                        case 2:
                        case 3:
                            return false;
                    }
                }

                writeText((EntityReference2) node);
            }
            break;
            case 4: {
                if (filter != null) {
                    if ((filter.getTimestamp() & 8L) == 0)
                        return false;

                    switch (filter.filterNode(node)) {
                        case 2:
                        case 3:
                            return false;
                    }
                }

                writeCData((CDataNode) node);
            }
            break;
            case 5: {
                if (filter != null) {
                    if ((filter.getTimestamp() & 0x10L) == 0)
                        return false;

                    switch (filter.filterNode(node)) {
                        case 2:
                        case 3:
                            return false;
                    }
                }

                writeEntityReference((CommentNode) node);
            }
            break;
            case 6: {
                if (filter != null) {
                    if ((filter.getTimestamp() & 0x20L) == 0)
                        return false;

                    switch (filter.filterNode(node)) {
                        case 2:
                        case 3:
                            return false;
                    }
                }

                writeEntity((ElementNode) node);
            }
            break;
            case 7: {
                if (filter != null) {
                    if ((filter.getTimestamp() & 0x40L) == 0)
                        return false;

                    switch (filter.filterNode(node)) {
                        case 2:
                        case 3:
                            return false;
                    }
                }

                writeProcessingInstruction((ProcessingInstructionNode) node);
            }
            break;
            case 8: {
                if (filter != null) {
                    if ((filter.getTimestamp() & 0x80L) == 0)
                        return false;

                    switch (filter.filterNode(node)) {
                        case 2:
                        case 3:
                            return false;
                    }
                }

                writeComment((AttributeNode) node);
            }
            break;
            // Kind 9 has no markup of its own and only its children are written, so result 3 ends
            // with the same output as acceptance.
            case 9: {
                if (filter != null) {
                    if ((filter.getTimestamp() & 0x100L) == 0)
                        return false;

                    switch (filter.filterNode(node)) {
                        case 2:
                            return false;
                        case 3:
                            writeChildren(node);
                            return true;
                    }
                }

                writeChildren(node);
            }
            break;
            case 10: {
                if (filter != null) {
                    if ((filter.getTimestamp() & 0x200L) == 0)
                        return false;

                    switch (filter.filterNode(node)) {
                        case 2:
                        case 3:
                            return false;
                    }
                }

                writeDocType((DocumentType2) node);
            }
            break;
            case 11: {
                if (filter != null) {
                    if ((filter.getTimestamp() & 0x400L) == 0)
                        return false;

                    // As with kind 9, result 3 writes the children, but here the method reports
                    // false to its caller, which stops write from flushing at top level.
                    switch (filter.filterNode(node)) {
                        case 2:
                            return false;
                        case 3:
                            writeChildren(node);
                            return false;
                    }
                }

                writeChildren(node);
            }
            break;
            case 12: {
                if (filter != null) {
                    if ((filter.getTimestamp() & 0x800L) == 0)
                        return false;

                    switch (filter.filterNode(node)) {
                        case 2:
                        case 3:
                            return false;
                    }
                }

                writeNotation((ContainerNode) node);
            }
            break;
        }
        return true;
    }

    /**
     * Children come from the iterator of getTypeInfo. The iterator is disposed in finally when it
     * implements IDisposable, even if a child write throws.
     */
    private void writeChildren(ValueNode2 container) {
        Iterator enumerator = container.getTypeInfo().iterator();
        try {
            while (enumerator.hasNext()) {
                writeNode((ValueNode2) enumerator.next());
            }
        } finally {
            if (TypeHelper.isInstanceOf(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }
    }

    @Override
    public final String format(ValueNode2 node) {
        // format renders into a fresh in-memory builder. The surface's state is replaced by a
        // StringWriter2 over the builder, so write output collects there and is returned as text.
        // The surface is disposed afterwards, even on failure.
        Canvas buffer = writer.getSurface();
        try {
            TextBuilder2 builder = new TextBuilder2();
            buffer.setState(new StringWriter2(builder));
            write(node, buffer);
            return builder.toString();
        } finally {
            if (buffer != null)
                buffer.dispose();
        }
    }

    protected abstract void writeDocType(DocumentType2 documentType);

    protected abstract void writeText(EntityReference2 nodeText);

    protected abstract void writeComment(AttributeNode comment);

    protected abstract void writeCData(CDataNode cdata);

    protected abstract void writeEntity(ElementNode node);

    protected abstract void writeEntityReference(CommentNode entityReference);

    protected abstract void writeNotation(ContainerNode notation);

    protected abstract void writeProcessingInstruction(ProcessingInstructionNode processing);

    protected abstract void writeStartElement(Element2 element);

    protected abstract void writeEndElement(Element2 element);

    /**
     * The message is packaged as a NodeData with severity fatal and passed to the error handler
     * when one is configured. The RenderException is thrown either way, so no caller continues
     * after a report.
     */
    protected final void reportError(String message) {
        NodeData data = new NodeData((byte) 0x03, message, "fatal", null, null, null);
        if (errorHandler != null)
            errorHandler.accept(data);
        throw new RenderException(82, message);
    }
}
