/*
 * Base class for HTML tree builders. A subclass supplies the parsing entry points: a full
 * document, a fragment under a context element, incremental text, end of input and stop. This
 * class holds the browsing context, its active document, and the error service looked up from that
 * document's context at construction. Reports from any stage go through reportMessage, reportError
 * or reportException, which wrap them as DOMError with byte code 2 and hand them to that service.
 * Two script-holder queues and one list live here, and their getters let subclasses and
 * collaborators share the same instances.
 */
package com.belvovio.editor.internal.html.parser.tree;

import com.belvovio.editor.internal.c.a.pd.internal.documentloading.ParseOptions;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.AtomSet;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMError;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMLocator;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ErrorService;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.CircularQueue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.script.ScriptHolder;

import java.util.concurrent.atomic.AtomicReference;

public abstract class HtmlTreeBuilder2 {
    public ParserAtoms atoms = new ParserAtoms();
    public int depth;
    protected DocumentBrowsingContext document;
    protected HtmlDocument activeDocument;

    private ErrorService errorLogger;
    private CircularQueue<ScriptHolder> pendingNodes = new CircularQueue<ScriptHolder>();
    private CircularQueue<ScriptHolder> openNodes = new CircularQueue<ScriptHolder>();
    private GenericList<ScriptHolder> deferredItems = new GenericList<ScriptHolder>();

    /**
     * The context must have an active document, because its getContext() is dereferenced here; a
     * null active document makes construction fail with NullPointerException.
     */
    protected HtmlTreeBuilder2(DocumentBrowsingContext context) {
        this.document = context;
        this.activeDocument = context.getActiveDocument();
        this.errorLogger = this.activeDocument.getContext().getService(ErrorService.class);
    }

    // True when the 0x80 security flag is not set
    public boolean isSecurityRestricted() {
        // Masking with 0x80 leaves either 0 or 128, so comparing with 128 tests that single bit,
        // and other flags in the value cannot change the result.
        return (this.document.getSecurity() & 0x80) != 128;
    }

    public HtmlDocument getActiveDocument() {
        return activeDocument;
    }

    public ErrorService getErrorLogger() {
        return errorLogger;
    }

    public abstract HtmlDocument parse(ParseOptions options);

    public abstract Node parseFragment(ParseOptions options, Element context);

    public abstract void processText(String text);

    public abstract void processEndOfInput();

    public abstract void stopParsing();

    public void reportMessage(String message) {
        // Messages with no source position get a locator built from -1, -1, 0, 0 and two nulls, so
        // callers need not build one.
        reportError(message, new DOMLocator(-1L, -1L, 0L, 0L, null, null));
    }

    public void reportError(String message, DOMLocator position) {
        // If no ErrorService was obtained in the constructor, the report is dropped without
        // raising anything.
        if (this.errorLogger != null) {
            this.errorLogger.log(new DOMError((byte) 2, message, null, null, null, position));
        }
    }

    public void reportException(SystemException2 exception, DOMLocator position) {
        if (this.errorLogger != null) {
            // Unlike reportError, this attaches the exception object to the DOMError alongside its
            // message.
            this.errorLogger
                    .log(new DOMError((byte) 2, exception.getMessage(), null, exception, null,
                            position));
        }
    }

    /**
     * The live queue is returned, so callers that enqueue or dequeue change the builder's own
     * state.
     */
    public CircularQueue<ScriptHolder> getPendingNodes() {
        return pendingNodes;
    }

    public CircularQueue<ScriptHolder> getOpenNodes() {
        return openNodes;
    }

    public GenericList<ScriptHolder> getDeferredItems() {
        return deferredItems;
    }

    public static class ParserAtoms extends AtomSet {
        public final static int NONE = 0x0000;
        public final static int notParserInsertedAtom;
        public static int parserInsertedAtom;
        /**
         * Holds the table built in the static block; every ParserAtoms constructor reads it and
         * passes it to AtomSet, so all instances share one table.
         */
        private static AtomicReference<AtomSet.AtomTable> atomTable;

        static {

            atomTable = new AtomicReference<>(null);

            AtomTable atomTable1 = new AtomTable();
            parserInsertedAtom = atomTable1.add("parser-pause");
            parserInsertedAtom = atomTable1.add("parser-inserted");
            notParserInsertedAtom = atomTable1.add("not parser-inserted");

            // The table is published only after all names are added, so no instance is constructed
            // over a partly filled table.
            atomTable.set(atomTable1);
        }

        public ParserAtoms() {
            super(atomTable.get());
        }
    }
}
