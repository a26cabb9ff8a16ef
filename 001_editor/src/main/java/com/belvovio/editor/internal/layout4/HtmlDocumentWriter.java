/*
 * Writes an HTML or XHTML document through an element writer, keeping its own stack of open
 * elements so each close knows how its start was formatted and which close call to use.
 * writeRootElement runs first to write the doctype and root, openElement and closeElement then
 * pair up, and closeAll pops whatever is still open before finishing the writer.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.EncodingHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class HtmlDocumentWriter {
    private HtmlSaveOptions options;
    private OpenXmlElementWriter writer;
    private ObjectStack<OpenElement> stack;

    HtmlDocumentWriter(final DataStream dataStream, final HtmlSaveOptions saveOptions) throws Exception {
        this.options = saveOptions;
        this.writer = new OpenXmlElementWriter(dataStream, EncodingHelper.fromHolder(saveOptions.getEncodingHolder()), saveOptions.getPrettyFormat(), true);
        this.stack = new ObjectStack<>();
    }

    public final void writeRootElement(final String localName) {
        // Kinds 1 and 3 write an XHTML doctype, choosing 1.1 when CSS saving was called and 1.0
        // Transitional otherwise; kind 2 writes a doctype with only the name; kind 0 writes none.
        // Any other kind writes nothing, so no root is pushed.
        switch (this.options.getOutputKind()) {
            case 1:
            case 3: {
                this.writer.setXmlDeclaration(false);
                this.writer.writeDocType(localName, (this.options.isCssSavingCalled()) ? "-//W3C//DTD XHTML 1.1//EN" : "-//W3C//DTD XHTML 1.0 Transitional//EN", (this.options.isCssSavingCalled()) ? "http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd" : "http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd", null);
                this.openElement(localName, 0);
                // Root attributes are written straight after openElement, while the root start tag
                // is still the current one.
                this.writer.writeAttribute("xmlns", "http://www.w3.org/1999/xhtml");
                if (this.options.getExportDocumentProperties()) {
                    this.writer.writeAttribute("xmlns:o", "urn:schemas-microsoft-com:office:office");
                    break;
                }
                break;
            }
            case 2: {
                this.writer.writeDocType(localName, null, null, null);
                this.openElement(localName, 0);
                break;
            }
            case 0: {
                this.openElement(localName, 0);
                if (this.options.getExportDocumentProperties()) {
                    this.writer.writeAttribute("xmlns:o", "urn:schemas-microsoft-com:office:office");
                    break;
                }
                break;
            }
        }
    }

    public final void closeAll() {
        while (this.stack.size() != 0) {
            this.closeElement(null);
        }
        switch (this.options.getOutputKind()) {
            case 1:
            case 3: {
                this.writer.closeAll();
                break;
            }
            default: {
                this.writer.flush();
                break;
            }
        }
    }

    public final void flush() {
        this.writer.flush();
    }

    public final void openElement(final String localName, final int depth) {
        // A list tag turns pretty formatting back on before its start tag, even inside inline
        // content.
        if (this.options.getPrettyFormat() && !isNotListTag(localName)) {
            this.writer.setPrettyFormat(true);
        }
        // Elements nested inside an inline element are written without pretty formatting.
        boolean inline = false;
        // Inline spreads down: a child of an inline entry is inline, as is any child of a depth-2
        // entry. Under a depth-2 parent, for example, a span is inline but a ul is not.
        if (this.options.getPrettyFormat() && this.stack.size() > 0
                && isNotListTag(localName) && (this.stack.peek().isInline() || this.stack.peek().getDepth() == 2)) {
            inline = true;
        }
        this.writer.startElement(localName, inline);
        if (this.options.getPrettyFormat()) {
            this.writer.setPrettyFormat(!inline);
        }
        this.stack.push(new OpenElement(depth, inline));
    }

    public final void closeCurrent() {
        this.closeElement(null);
    }

    public final void closeElement(final String name) {
        final OpenElement openElement = this.stack.pop();
        if (this.options.getPrettyFormat()) {
            // Restores the formatting mode the element's start was written with, so its end tag
            // matches.
            this.writer.setPrettyFormat(!openElement.isInline());
        }
        // Depth 1 entries close through the writer's closeElement and all others through
        // endElement; the name is passed on unchanged, and the calls within this class pass null.
        if (openElement.getDepth() == 1) {
            this.writer.closeElement(name);
        } else {
            this.writer.endElement(name);
        }
    }

    public final void writeElement(final String name, final String contents) {
        this.openElement(name, 0);
        this.writeText(contents);
        this.closeElement(null);
    }

    public final void writeAttribute(final String localName, final String value) {
        this.writer.writeAttribute(localName, value);
    }

    public final void writeText(final String text) {
        this.writer.writeText(text);
    }

    public final void writeRaw(final String text, final boolean escape) {
        this.writer.writeRaw(text, escape);
    }

    final void writeConditionalStart(final String s) {
        // Wraps the condition in a conditional comment start; writeConditionalEnd writes the
        // matching end, and content written between them sits inside the comment.
        this.writer.writeRaw(StringFormatter.format("<!--[if {0}]>", s), true);
    }

    final void writeConditionalEnd() {
        this.writer.writeRaw("<![endif]-->", true);
    }

    /**
     * Case-sensitive: only lower-case ol and ul count as lists, so OL is treated as any other tag.
     */
    private static boolean isNotListTag(final String strA) {
        return !"ol".equals(strA) && !"ul".equals(strA);
    }

    /**
     * Stack entry recording the depth passed to openElement and whether the start tag was written
     * inline.
     */
    static final class OpenElement {
        private int depth;
        private boolean inline;

        OpenElement(final int depth, final boolean inline) {
            this.depth = depth;
            this.inline = inline;
        }

        final int getDepth() {
            return this.depth;
        }

        final boolean isInline() {
            return this.inline;
        }
    }
}
