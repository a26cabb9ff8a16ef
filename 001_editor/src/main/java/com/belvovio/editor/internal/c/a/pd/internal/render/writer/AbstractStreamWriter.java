/*
 * Provides the base for writers that send rendered output to a Stream through a PageWriter.
 * beginWrite wraps the stream in a StreamPageWriter unless a page writer is already set, then
 * starts it; flush finishes the page writer and then flushes the stream. processElement sends Node
 * elements to writeImage and collects the sources of TokenWrapper elements into a list that is
 * created on first use. Subclasses supply writeImage and writeResources, and every WriteException
 * passes through handleError.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render.writer;

import com.belvovio.editor.internal.c.a.pd.internal.imagehandlers.AbstractWriter;
import com.belvovio.editor.internal.c.a.pd.internal.context.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Labeled;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Node;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.TokenWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.output.PageWriter;
import com.belvovio.editor.internal.c.a.pd.internal.output.StreamPageWriter;
import com.belvovio.editor.internal.c.a.pd.internal.output.WriteException;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.source.Source;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

public abstract class AbstractStreamWriter extends AbstractWriter {
    protected PageWriter pageWriter;
    protected Stream outputStream;
    protected ListBuilder resources;

    public AbstractStreamWriter(RenderContext2 context) {
        super(context);
    }

    /**
     * Subclasses can override this to change how write failures surface; by default the message is
     * rethrown as SystemException2.
     */
    protected void handleError(WriteException exception) {
        throw new SystemException2(exception.getMessage());
    }

    @Override
    public void beginWrite(Stream stream) {
        // If setPageWriter was called earlier, that writer is kept and outputStream stays null.
        if (this.pageWriter == null) {
            this.pageWriter = new StreamPageWriter(stream);
            this.outputStream = stream;
        }
        try {
            this.pageWriter.start();
        } catch (WriteException exception) {
            handleError(exception);
        }
    }

    @Override
    public void flush() {
        try {
            this.pageWriter.finish();
        } catch (WriteException exception) {
            handleError(exception);
        }
        // The stream is null when the page writer was supplied from outside, and then only finish
        // runs.
        if (this.outputStream != null) {
            outputStream.flush();
        }
    }

    @Override
    public void processElement(Labeled label) {
        // Nodes are written right away and are never added to the resource list.
        if (label instanceof Node) {
            Node node = (Node) label;
            writeImage(node);
            return;
        }
        if (label instanceof TokenWrapper) {
            TokenWrapper tokenWrapper = (TokenWrapper) label;
            Source source = tokenWrapper.getSource();
            // The list stays null until the first TokenWrapper arrives, and other label types are
            // ignored.
            if (this.resources == null) {
                this.resources = new ListBuilder();
            }
            this.resources.add(source);
        }
    }

    public void setPageWriter(PageWriter writer) {
        // Calling this before beginWrite replaces the default StreamPageWriter, and that stream is
        // then not tracked for flushing.
        this.pageWriter = writer;
    }

    protected abstract void writeResources(ListBuilder listBuilder);

    protected abstract void writeImage(Node node);
}
