/*
 * Prepares and runs script elements held as ScriptHolder. prepareScript reads the element's
 * attributes and flags and resolves a script kind. It then either compiles inline text at once or
 * queues a network load whose completion sets scriptIsReady and releases a ManualResetEvent. Next
 * it hands the script to the parser's pending queue or pending slot, runs it in insertion order,
 * runs it once loaded, or runs it immediately. executeScript reports a missing script or load
 * error as document events before running it through storeScriptResult, and ScriptFlags carries
 * this state on each element.
 */
package com.belvovio.editor.internal.c.a.pd.internal.script;

import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.BitFlags;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.Utf8Encoding;
import com.belvovio.editor.internal.html.collections.StyleSheetList;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.ErrorEvent;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.INetworkService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ScriptService;
import com.belvovio.editor.internal.c.a.pd.internal.async.ExecutionContext;
import com.belvovio.editor.internal.c.a.pd.internal.promise.PromiseUtils;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.ManualResetEvent;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder2;

import java.util.concurrent.atomic.AtomicReference;

public class ScriptProcessor {

    /**
     * Positions matter. In the kind switch, indexOf results 0 to 15 count as classic and 16 as
     * module. The later scriptKind lookups hit 16 for "module" and 17 for "classic".
     */
    private final static KeywordTable javaScriptMimeTypes = new KeywordTable(
        "application/ecmascript",
        "application/javascript",
        "application/x-ecmascript",
        "application/x-javascript",
        "text/ecmascript",
        "text/javascript",
        "text/javascript1.0",
        "text/javascript1.1",
        "text/javascript1.2",
        "text/javascript1.3",
        "text/javascript1.4",
        "text/javascript1.5",
        "text/jscript",
        "text/livescript",
        "text/x-ecmascript",
        "text/x-javascript",
        "module",
        "classic");

    /**
     * The holder must also be an Element whose owner document has a parser. Several paths block
     * the calling thread on waitOne until the script is ready. An empty or unresolvable src
     * returns before any wait.
     */
    public static void prepareScript(ScriptHolder holder) {
        // holder can be accessed as Element
        final Element[] elementRef = { (Element) holder };

        // Check that script support is enabled
        if ((elementRef[0].nodeDocument.getContext().getSecurity() & 0x80) == 128) {
            return;
        }

        HtmlTreeBuilder2 parser = elementRef[0].getOwnerDocument().getParser();

        // Single-element arrays let the anonymous IAction classes below capture these values.
        // flags[0] is the element's own flags object, so every set and clear here changes the
        // element's state.
        final Node.Flags[] flags = {elementRef[0].flags};

        // Services, the task scheduler and the network come from the parser's active document
        // context, not from the element's own document.
        final DocumentBrowsingContext context = (DocumentBrowsingContext)parser.getActiveDocument().getContext();

        // alreadyStarted is set only after the kind check passes. An early return before that
        // point leaves the element open to another prepareScript call, such as the one
        // ElementUpdateListener makes when src changes.
        if(flags[0].isSet(ScriptProcessor.ScriptFlags.alreadyStarted)) {
            // Script was already started.
            return;
        }

        // parserInserted is parked in wasParserInserted while the checks run and is restored once
        // the kind is known. If the method returns before that, parserInserted stays cleared and,
        // without async, nonBlocking stays set.
        if (flags[0].isSet(ScriptFlags.parserInserted)) {
            // Script was inserted by a parser
            flags[0].set(ScriptFlags.wasParserInserted);
            flags[0].clear(ScriptFlags.parserInserted);
        } else {
            // Script was inserted by DOM or script or programmer
            flags[0].clear(ScriptFlags.wasParserInserted);
        }

        if (flags[0].isSet(ScriptFlags.wasParserInserted)) {
            // Script was inserted by a parser
            if (!elementRef[0].hasAttribute("async")) {
                flags[0].set(ScriptFlags.nonBlocking);
            }
        }

        // Check if there neither 'src' nor script text is presented.
        String scriptText = elementRef[0].getTextContent();
        // A script with a src attribute is kept even when its text is empty; preparation ends here
        // only when both are absent.
        if (!elementRef[0].hasAttribute("src") && StringUtil.isNullOrEmpty(scriptText)) {
            // no need to execute empty script
            return;
        }

        // Determine script language...
        String type = null;
        // Example: with no type and language="javascript" the result is "text/javascript". A
        // non-empty type always wins, and language only feeds the fallback.
        if (StringUtil.isNullOrEmpty(elementRef[0].getAttribute("type")) && StringUtil.isNullOrEmpty(elementRef[0].getAttribute("language"))) {
            // Without both 'type' and 'language' the script is treated as javascript
            type = "text/javascript";
        } else if (!StringUtil.isNullOrEmpty(elementRef[0].getAttribute("type"))) {
            type = elementRef[0].getAttribute("type");
        } else {
            type = StringUtil.concat(new String[]{"text/", elementRef[0].getAttribute("language")});
        }

        final String scriptKind;
        // Example: "text/javascript" is index 5, so it is classic, and "module" is 16. Any value
        // outside the table ends preparation without setting alreadyStarted. The table entry
        // "classic" at 17 also falls to default here.
        switch (javaScriptMimeTypes.indexOf(type)) {
            case 0: case 1: case 2:     case 3:     case 4:     case 5:
            case 6: case 7: case 8:     case 9:     case 10:    case 11:
            case 12:case 13:case 14:    case 15:
                scriptKind = "classic";
                break;
            case 16:
                scriptKind = "module";
                break;
            default:
                return;
        }

        // Restores the parser-inserted state parked earlier and drops nonBlocking, so the
        // execution choice below treats these scripts as parser-inserted.
        if (flags[0].isSet(ScriptFlags.wasParserInserted)) {
            flags[0].set(ScriptFlags.parserInserted);
            flags[0].clear(ScriptFlags.nonBlocking);
        }

        // From here on every return leaves the script marked as started, so any later call does
        // nothing.
        flags[0].set(ScriptFlags.alreadyStarted);

        // A parser-inserted script whose document is no longer the parser's active document is
        // dropped after being marked started.
        if (flags[0].isSet(ScriptFlags.parserInserted) && elementRef[0].nodeDocument != parser.getActiveDocument()) {
            return;
        }

        // Check that script support is enabled.
        // This must be checked again because there could be an async script in a document.write.
        if ((elementRef[0].getOwnerDocument().getContext().getSecurity() & 0x80) == 128) {
            return;
        }

        // A charset attribute is resolved against the document's input encoding; otherwise a
        // default is derived from that input encoding. During loading it is combined again with
        // the response's charset.
        final TextEncoding[] _encoding = { elementRef[0].hasAttribute("charset")
                ? Utf8Encoding.resolve(elementRef[0].getAttribute("charset"), elementRef[0].nodeDocument.getInputEncoding())
                : Utf8Encoding.resolveDefault(elementRef[0].nodeDocument.getInputEncoding()) };

        // Records on the parser whether this preparation is for a parser-inserted script.
        if(flags[0].isSet(ScriptFlags.parserInserted)) {
            parser.atoms.set(HtmlTreeBuilder2.ParserAtoms.parserInsertedAtom);
        } else {
            parser.atoms.set(HtmlTreeBuilder2.ParserAtoms.notParserInsertedAtom);
        }

        // Starts unsignalled. The inline path sets it at once and the external path sets it in the
        // completion task. So waitOne returns immediately for inline code and waits for loading
        // otherwise.
        final ManualResetEvent[] blocker = {new ManualResetEvent(false)};

        // Get script content, depending on the way how the script was given
        if (!elementRef[0].hasAttribute("src")) {
            // Script was given as inline code, so there is nothing to load
            String baseURI = elementRef[0].nodeDocument.getBaseURI();
            // scriptKind is either "module" (index 16) or "classic" (index 17), and both cases
            // compile the text the same way. Compile failures are stored in the result's loadError
            // rather than thrown.
            switch (javaScriptMimeTypes.indexOf(scriptKind)) {
                case 16:
                    holder.setScript(createInlineScript(context, scriptText, baseURI));
                    break;
                case 17:
                    holder.setScript(createInlineScript(context, scriptText, baseURI));
                    break;
                default:
                    break;
            }
            // An inline script is ready as soon as compilation has been attempted, even if it
            // failed.
            flags[0].set(ScriptFlags.scriptIsReady);
            blocker[0].set();
        } else {
            // Script was set by its address, so we need to load it.
            // At this moment it is not ready yet and its loading task is enqueued, result is unknown:
            String _src = elementRef[0].getAttribute("src");
            // An empty src schedules an error event on the document and returns without setting
            // scriptIsReady, so the element is never executed.
            if (StringUtil.isNullOrEmpty(_src)) {
                // an empty address only raises an error event
                context.getTaskScheduler().scheduleTask(new IAction() {
                    @Override
                    public void invoke(Object state) {
                        Event _event = Event.createEvent("error");
                        elementRef[0].nodeDocument.dispatchEvent(_event);
                    }
                }, 1);
                return;
            }

            // This flag later makes executeScript raise the destructive-writes counter during the
            // run and fire load on the element.
            flags[0].set(ScriptFlags.fromExternalFile);

            final Url[] urls = {null};
            // A URL that cannot be resolved queues an ErrorEvent carrying the exception at the end
            // of the task queue and stops preparation.
            try {
                urls[0] = context.getService(INetworkService.class).getUrlResolver().resolve(
                        elementRef[0].nodeDocument.getBaseURI(),
                        _src);
            } catch (final Exception ex) {
                context.getTaskScheduler().newTaskAtEnd(new IAction() {
                    @Override
                    public void invoke(Object state) {
                        elementRef[0].nodeDocument.dispatchEvent(new ErrorEvent(ex));
                    }
                });
                return;
            }

            // Load the script inside a delegated task to provide asynchronous loading
            ExecutionContext loadTask = null;
            // The load task is only created here. It stores whatever loadExternalScript returns,
            // which is null for a non-success response.
            switch (javaScriptMimeTypes.indexOf(scriptKind)) {
                case 16:
                    loadTask = context.getTaskScheduler().newTask(new IAction() {
                        @Override
                        public void invoke(Object state) {
                            holder.setScript(loadExternalScript(elementRef[0], urls[0], _encoding[0]));
                        }
                    });
                    break;
                case 17:
                    loadTask = context.getTaskScheduler().newTask(new IAction() {
                        @Override
                        public void invoke(Object state) {
                            holder.setScript(loadExternalScript(elementRef[0], urls[0], _encoding[0]));
                        }
                    });
                    break;
                default:
                    break;
            }

            // Get a ready script promise:
            ExecutionContext completionTask = PromiseUtils.thenIgnoreErrors(loadTask,
                    new IAction() {
                        @Override
                        public void invoke(Object state) {
                            // This continuation is the only place an external script gets
                            // scriptIsReady and the only place its blocker is released.
                            flags[0].set(ScriptFlags.scriptIsReady);
                            blocker[0].set();
                        }
                    });

            // The chained completion task is added to the scheduler, not loadTask itself.
            context.getTaskScheduler().addLast(completionTask);
        }

        // Choose the solution on how to execute the script:
        if ("classic".equals(scriptKind) && elementRef[0].hasAttribute("src")
                && elementRef[0].hasAttribute("defer") && !elementRef[0].hasAttribute("async")
                && flags[0].isSet(ScriptFlags.parserInserted)
                || "module".equals(scriptKind) && !elementRef[0].hasAttribute("async")
                && flags[0].isSet(ScriptFlags.parserInserted)) {
            // Parser-inserted deferred or module script: queued on the parser

            parser.getPendingNodes().enqueue(holder);
            // Parser-inserted deferred classic scripts and non-async parser-inserted modules are
            // not run here. After loading they are only flagged readyToBeParserExecuted and stay
            // in the parser's pending queue.
            blocker[0].waitOne();
            if (flags[0].isSet(ScriptFlags.scriptIsReady)) {
                flags[0].set(ScriptFlags.readyToBeParserExecuted);
            }
        } else if ("classic".equals(scriptKind) && elementRef[0].hasAttribute("src")
                && flags[0].isSet(ScriptFlags.parserInserted) && !elementRef[0].hasAttribute("async")) {
            // Becomes the document's pending parsing-blocking script

            elementRef[0].nodeDocument.PendingRarsingBlockingScript = holder;
            // This covers a parser-inserted classic script with src but neither defer nor async.
            // It waits for loading, is flagged for the parser and stays in the document's pending
            // slot.
            blocker[0].waitOne();
            if (flags[0].isSet(ScriptFlags.scriptIsReady)) {
                flags[0].set(ScriptFlags.readyToBeParserExecuted);
            }
        } else if ("classic".equals(scriptKind) && elementRef[0].hasAttribute("src") && !elementRef[0].hasAttribute("async")
                && !flags[0].isSet(ScriptFlags.nonBlocking)
                || "module".equals(scriptKind) && !elementRef[0].hasAttribute("async")
                && !flags[0].isSet(ScriptFlags.nonBlocking)) {
            // Executed in queue order as soon as the scripts ahead of it are ready

            parser.getOpenNodes().enqueue(holder);
            // Example: the open queue holds [A, B] and B loads first. The head is A, so B is only
            // flagged ready and returns. When A loads, the loop runs and dequeues A, sees B
            // flagged ready, runs and dequeues B, and stops on the empty queue.
            blocker[0].waitOne();
            if (flags[0].isSet(ScriptFlags.scriptIsReady)) {
                if(parser.getOpenNodes().peek() != holder) {
                    flags[0].set(ScriptFlags.ready);
                    return;
                }
                do {
                    executeScript((ScriptHolder)parser.getOpenNodes().peek(), parser.getActiveDocument());
                    parser.getOpenNodes().dequeue();
                } while (parser.getOpenNodes().size() != 0 && ((Element)parser.getOpenNodes().peek()).flags.isSet(ScriptFlags.ready));
            }
        } else if ("classic".equals(scriptKind) && elementRef[0].hasAttribute("src") || "module".equals(scriptKind)) {

            // External classic scripts and modules reaching here have async or nonBlocking set.
            // They stay in the deferred items only while this call waits for loading and runs
            // them.
            parser.getDeferredItems().addItem(holder);
            blocker[0].waitOne();

            executeScript(holder, parser.getActiveDocument());

            parser.getDeferredItems().removeItem(holder);
        } else if (!elementRef[0].hasAttribute("src") && flags[0].isSet(ScriptFlags.parserInserted)
                && ((StyleSheetList)elementRef[0].getOwnerDocument().getStyleSheets()).areAllReady()) {
            // Pass to parser as the pending parsing-blocking script.
            elementRef[0].nodeDocument.PendingRarsingBlockingScript = holder;
        } else {
            // Reached by inline code that is not parser-inserted, and by parser-inserted inline
            // code while some style sheet is not ready; either way it runs at once.
            executeScript(holder, parser.getActiveDocument());
        }
    }

    /**
     * Adds the script-specific bits to the node flag registry. The int constants are the values
     * passed to isSet, set and clear on an element's flags.
     */
    public static class ScriptFlags extends  Node.Flags {

        private static AtomicReference<BitFlags.Registry> flagRegistry = new AtomicReference(null);

        public final static int alreadyStarted;         // ALREADY_STARTED
        public final static int wasParserInserted;      // WAS_PARSER_INSERTED
        public final static int parserInserted;         // PARSER_INSERTED
        public final static int nonBlocking;            // NON_BLOCKING
        public final static int readyToBeParserExecuted;// READY_TO_BE_PARSER_EXECUTED
        public final static int fromExternalFile;       // FROM_EXTERNAL_FILE
        public final static int scriptIsReady;          // SCRIPT_IS_READY
        public final static int ready;                  // READY

        static {
            BitFlags.Registry fb = new BitFlags.Registry(new Node.Flags());
            alreadyStarted          = fb.register("ALREADY_STARTED");
            parserInserted          = fb.register("PARSER_INSERTED");
            wasParserInserted       = fb.register("WAS_PARSER_INSERTED");
            nonBlocking             = fb.register("NON_BLOCKING");
            readyToBeParserExecuted = fb.register("READY_TO_BE_PARSER_EXECUTED");
            fromExternalFile        = fb.register("FROM_EXTERNAL_FILE");
            scriptIsReady           = fb.register("SCRIPT_IS_READY");
            ready                   = fb.register("READY");
            flagRegistry.set(fb);
        }

        public ScriptFlags() {
            // Class initialization runs the static block before any constructor, so flagRegistry
            // is already filled when this runs.
            super(flagRegistry.get());
        }
    }

    /**
     * Returns silently when a parser-inserted script's document differs from the one passed. A
     * null script fires error on the document, and a stored load or compile exception fires an
     * error event built from it.
     */
    public static void executeScript(ScriptHolder holder, HtmlDocument document) {
        // holder can be accessed as Element
        Element element = (Element) holder;

        if ((element.nodeDocument.getContext().getSecurity() & 0x80) == 128) {
            return;
        }

        if (element.flags.isSet(ScriptFlags.parserInserted) && element.nodeDocument != document) {
            return;
        }

        if (holder.getScript() == null) {
            Event _event = Event.createEvent("error");
            document.dispatchEvent(_event);
            return;
        }

        if (holder.getScript().getLoadError() != null) {
            Event _event = Event.createError(holder.getScript().getLoadError());
            document.dispatchEvent(_event);
            return;
        }

        // External and deferred-kind scripts run with the document's
        // IgnoreDestructiveWritesCounter raised by one, and the same condition lowers it again
        // afterwards.
        HtmlDocument oldDocument = null;
        if (element.flags.isSet(ScriptFlags.fromExternalFile) || holder.getScript().getKind() == ScriptResult.kindDeferred) {
            oldDocument = document;
            oldDocument.IgnoreDestructiveWritesCounter++;
        }

        // CurrentScript is read before the run and written back after it, which undoes any change
        // the run makes to it.
        ScriptHolder oldActiveDocument = document.CurrentScript;

        // Only kindExecutable results are run; createInlineScript always produces that kind.
        switch (holder.getScript().getKind()) {
            case ScriptResult.kindExecutable:
                storeScriptResult(holder.getScript(), element.getOwnerDocument().getBrowsingContext());
                break;
            default:
                break;
        }

        document.CurrentScript = oldActiveDocument;

        if (oldDocument != null) {
            oldDocument.IgnoreDestructiveWritesCounter--;
        }

        // load fires on the element itself, while the failure events above go to the document.
        if (element.flags.isSet(ScriptFlags.fromExternalFile) || holder.getScript().getKind() == ScriptResult.kindDeferred) {
            Event _event = Event.createEvent("load");
            element.dispatchEvent(_event);
        }
    }

    /**
     * Compiles the text with the browsing context's ScriptService. A compile exception is kept as
     * loadError and the compiled result stays unset, so executeScript reports the error instead of
     * running.
     */
    public static ScriptResult createInlineScript(DocumentBrowsingContext browsingContext, String text, String baseUri) {
        ScriptResult v = new ScriptResult();
        v.setKind(ScriptResult.kindExecutable);
        v.setText(text);
        v.setBaseUri(baseUri);

        try {
            v.setResult(browsingContext.getService(ScriptService.class).compile(browsingContext, text));
        } catch (Exception ex) {
            v.setLoadError(ex);
        }
        return v;
    }

    /**
     * Sends the request and blocks for the response. On success the body is decoded with an
     * encoding resolved from the response charset and the given encoding, then compiled with the
     * URL's href as base URI. Reader, response and request are disposed in that order, and network
     * or decode exceptions propagate to the calling task.
     */
    private static ScriptResult loadExternalScript(Element element, Url url, TextEncoding encoding) {
        DocumentBrowsingContext context = (DocumentBrowsingContext) element.getOwnerDocument().getContext();

        RequestMessage request = new RequestMessage(url);
        try {
            ResponseMessage response = context.getNetwork().send(request);
            try {
                if (response.isSuccess()) {
                    TextEncoding _encoding = Utf8Encoding.resolve(response.getHeaders().getContentType().getCharSet(), encoding);
                    StreamReader reader = new StreamReader(response.getContent().readAsStream(), _encoding);
                    try {
                        return createInlineScript(context, reader.readToEnd(), url.getHref());
                    } finally {
                        if (reader != null) {
                            reader.dispose();
                        }
                    }
                }
                // A non-success response yields null, which executeScript reports as an error
                // event on the document.
                return null;
            } finally {
                if (response != null) {
                    response.dispose();
                }
            }
        } finally {
            if (request != null) {
                request.dispose();
            }
        }
    }

    /**
     * Runs the compiled result in the context's environment. A ScriptException becomes an error
     * event on the active document, and any other exception propagates to the caller.
     */
    public static void storeScriptResult(ScriptResult script, DocumentBrowsingContext context) {
        // Check that script support is enabled.
        if ((context.getSecurity() & 0x80) == 128) {
            return;
        }

        try {
            context.getEnvironmentInfo().run(script.getResult());
        } catch (ScriptException e) {
            Event _event = Event.createError(e);
            context.getActiveDocument().dispatchEvent(_event);
        }
    }
}
