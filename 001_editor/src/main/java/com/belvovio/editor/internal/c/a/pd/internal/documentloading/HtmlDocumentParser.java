/*
 * Loads a document into a browsing context's active document. It picks a tree builder from the
 * MIME type and runs three actions as a task group on the context's task scheduler. The first
 * parses and marks the document interactive, the second blocks while the document's PENDING flag
 * is set, and the third queues readyState complete and the load event, then sets the LOADING and
 * LOADED flags. A failure in the group dispatches an error event, still moves readyState to
 * complete, and rethrows. The parser field is shared with parseFragment, reset, write and
 * writeLines, so parseDocument or parseFragment must run before the last three, or getParser()
 * returns null and they throw NullPointerException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.documentloading;

import com.belvovio.editor.internal.c.a.pd.internal.async.ExecutionContext;
import com.belvovio.editor.internal.c.a.pd.internal.async.TaskExecutor;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.UIEvent;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.c.a.pd.internal.treebuilder.AltTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.promise.PromiseUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class HtmlDocumentParser implements DocumentParser {
    /**
     * Only the value 2 counts as XML mode; isXmlMode reports false for every other value.
     */
    private int mode;
    private DocumentBrowsingContext document;
    private ParseCallback callback;
    /**
     * Converted once from the constructor's string, then compared against four MIME constants each
     * time parseDocument's first action runs.
     */
    private MimeType mimeType;
    /**
     * Null until parseDocument's first action or parseFragment creates a builder; each of those
     * calls replaces it, and the other methods use whichever was created last.
     */
    private HtmlTreeBuilder2 parser;

    public HtmlDocumentParser(int mode, DocumentBrowsingContext document, String mimeType) {
        this.mode = mode;
        this.document = document;
        this.mimeType = MimeType.to_MimeType(mimeType);
    }

    @Override
    public ParseCallback getCallback() {
        return this.callback;
    }

    @Override
    public void setCallback(ParseCallback value) {
        this.callback = value;
    }

    @Override
    public boolean isXmlMode() {
        return this.mode == 2;
    }

    public HtmlTreeBuilder2 getParser() {
        return this.parser;
    }

    @Override
    public HtmlDocument parseDocument(final ParseOptions options, HtmlDocument.LoadWaiter loadWaiter) {
        // Single-element arrays let the anonymous actions below capture these values. The active
        // document is read once here, so every phase acts on this one document even if the context
        // later changes its active document.
        final HtmlDocument[] docHolder = new HtmlDocument[] { document.getActiveDocument() };
        // The cast throws ClassCastException if the active document's context is not a
        // DocumentBrowsingContext.
        DocumentBrowsingContext context = (DocumentBrowsingContext) docHolder[0].getContext();
        final TaskExecutor[] executorHolder = new TaskExecutor[]{ context.getTaskScheduler() };

        // Parse, then wait for pending loads, then fire the load event; errors are reported on the document
        ExecutionContext execution =
        PromiseUtils.catchErrors(
            context.getTaskScheduler().newTaskGroup(new IAction() {
                public void invoke(Object p) {
                    // These MIME types use the alternative tree builder
                    if (MimeType.op_Equality(DomConstants.MimeTypes.TYPE_ONE, mimeType))
                    {
                        // Each of four MIME constants selects AltTreeBuilder; the four branches
                        // differ only in the constant tested.
                        parser = new AltTreeBuilder(document);
                    }
                    else if (MimeType.op_Equality(DomConstants.MimeTypes.TYPE_TWO, mimeType))
                    {
                        parser = new AltTreeBuilder(document);
                    }
                    else if (MimeType.op_Equality(DomConstants.MimeTypes.TYPE_THREE, mimeType))
                    {
                        parser = new AltTreeBuilder(document);
                    }
                    else if (MimeType.op_Equality(DomConstants.MimeTypes.TYPE_FOUR, mimeType))
                    {
                        parser = new AltTreeBuilder(document);
                    }
                    else
                    {
                        // Any MIME type that matches none of the four uses HtmlTreeBuilder.
                        parser = new HtmlTreeBuilder(document);
                    }
                    // Parsing runs to completion inside this action, so readyState becomes
                    // interactive only after the tree is built.
                    getParser().parse(options);
                    docHolder[0].setReadyState("interactive");
                    // DOMContentLoaded is queued on the executor rather than dispatched here; it
                    // bubbles and cannot be cancelled.
                    executorHolder[0].scheduleTask(new IAction() {
                        @Override
                        public void invoke(Object p) {
                            Event.EventInit eventInitDict1 = new Event.EventInit();
                            {
                                eventInitDict1.setBubbles(true);
                                eventInitDict1.setCancelable(false);
                            }
                            docHolder[0].dispatchEvent(Event.createDOMContentLoadedEvent(eventInitDict1));
                        }
                    }, 1);
                }
            },
            new IAction() {
                @Override
                public void invoke(Object p) {
                    // This phase stays blocked until other code clears PENDING on the document, so
                    // the load phase after it cannot start earlier.
                    executorHolder[0].waitWhile(new Function0<Boolean>() {
                        @Override
                        public Boolean invoke()
                        {
                            return docHolder[0].flags.isSet(Node.Flags.PENDING);
                        }
                    });
                }
            },
            new IAction() {
                @Override
                public void invoke(Object p) {
                    executorHolder[0].scheduleTask(new IAction() {
                        @Override
                        public void invoke(Object obj1) {
                            // readyState becomes complete in the same task that fires load, just
                            // before the event is dispatched.
                            docHolder[0].setReadyState("complete");
                            UIEvent.UIEventInit uiEventInitDict = new UIEvent.UIEventInit();
                            {
                                uiEventInitDict.setBubbles(true);
                                uiEventInitDict.setCancelable(false);
                            }
                            Event ev = UIEvent.createLoadEvent(uiEventInitDict);

                            // The load target depends on the document type. An HTMLDocument fires
                            // at its body and an SVGDocument at its root element, each falling
                            // back to the document when that element is null; any other document
                            // fires at the window. For example, an HTMLDocument with no body gets
                            // the event on itself.
                            if (TypeHelper.is(docHolder[0], HTMLDocument.class)) {
                                HTMLDocument htmlDoc = (HTMLDocument) docHolder[0];

                                if (htmlDoc.getBody() != null) {
                                    htmlDoc.getBody().dispatchEvent(ev);
                                } else {
                                    htmlDoc.dispatchEvent(ev);
                                }

                            } else if (TypeHelper.is(docHolder[0], SVGDocument.class)) {
                                SVGDocument svgDocument = (SVGDocument) docHolder[0];

                                if (svgDocument.getRootElement() != null) {
                                    svgDocument.getRootElement().dispatchEvent(ev);
                                } else {
                                    svgDocument.dispatchEvent(ev);
                                }
                            } else {
                                document.getWindow().dispatchEvent(ev);
                            }
                        }
                    }, 1);

                    // LOADING is set at once, but LOADED waits for a queued task, so for a while
                    // the document has LOADING without LOADED.
                    docHolder[0].flags.set(Node.Flags.LOADING);
                    executorHolder[0].scheduleTask(new IAction() {
                        @Override
                        public void invoke(Object p) {
                            docHolder[0].flags.set(Node.Flags.LOADED);
                        }
                    }, 1);
                }
            }), new IAction<Exception>() {
                @Override
                public void invoke(Exception ex) {
                    // On failure the error event goes to the document, and readyState still passes
                    // through interactive to complete before the exception is rethrown wrapped in
                    // a RuntimeException.
                    docHolder[0].dispatchEvent(Event.createError(ex));
                    docHolder[0].setReadyState("interactive");
                    docHolder[0].setReadyState("complete");
                    throw new RuntimeException(ex);
                }
            });

        // Appends the whole task group to the end of the executor's queue; the returned document
        // is the object the group fills, whether or not the group has run yet.
        executorHolder[0].addLast(execution);
        return docHolder[0];
    }

    @Override
    public HtmlDocument parseText(String code) {
        // Parsing a whole document from a string is not offered; every call throws.
        throw new NotSupportedException3();
    }

    @Override
    public Node parseFragment(ParseOptions options, Node container, int context) {
        // Fragments always use HtmlTreeBuilder, whatever the MIME type, and this replaces the
        // builder that write, writeLines and reset will use afterwards.
        parser = new HtmlTreeBuilder(document);
        Node fragment = getParser().parseFragment(options, TypeHelper.cast(container, Element.class));

        // An empty fragment returns null and leaves the container untouched.
        if (fragment.getFirstChild() == null) {
            return null;
        } else {
            // The child list is copied to an array first, so moving children into the container
            // does not change the collection being looped over.
            for (Node child : fragment.getChildNodes().toArray()) {
                container.appendChild(child);
            }

            // This is the first appended node only if the container was empty; otherwise it is the
            // container's existing first child.
            return container.getFirstChild();
        }
    }

    @Override
    public void reset() {
        // Resetting signals end of input to the current builder rather than discarding its state.
        getParser().processEndOfInput();
    }

    public void write(String... value) {
        for (String text : value) {
            // Strings are fed in order with nothing between them, so write("<p", ">") gives the
            // builder the same text as write("<p>").
            getParser().processText(text);
        }
    }

    public void writeLines(String... value){
        for (String text : value) {
            // Each string gets a trailing carriage return, so writeLines("a", "b") feeds "a\r" and
            // then "b\r".
            getParser().processText(StringUtil.concat(new Object[]{text, Character.valueOf('\r')}));
        }
    }
}
