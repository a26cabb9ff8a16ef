/*
 * Completes a document load once a response is available, turning the waiter's request and
 * response state into document setup and a scheduled parse. A failed response dispatches a load
 * error event and, with option bit 1 set, throws a network error. A successful one copies the
 * content type and cookies onto the document, sets its location, registers environment and node
 * services with the browsing context, adds any user style sheet, and prepares parse options over
 * the response stream. Parsing runs inside a task built here and handed to the browsing context's
 * task scheduler, with the encoding resolved first.
 */
package com.belvovio.editor.internal.vendor.lib.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.defaults.UserAgentSettings;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.ResolutionContext;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.NamedObjectRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.DocumentLoadErrorEvent;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.vendor.lib.pd.internal.html.services.ContextEnvironmentService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IUserAgentService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.NodeRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.SaveService;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.Location;
import com.belvovio.editor.internal.c.a.pd.internal.promise.PromiseUtils;
import com.belvovio.editor.internal.vendor.lib.pd.internal.exceptions.ErrorFactory;
import com.belvovio.editor.internal.vendor.lib.pd.internal.functions.Func3;
import com.belvovio.editor.internal.vendor.lib.pd.internal.functions.Func5;
import com.belvovio.editor.internal.c.a.pd.internal.async.ExecutionContext;
import com.belvovio.editor.internal.c.a.pd.internal.documentloading.HtmlDocumentParser;
import com.belvovio.editor.internal.c.a.pd.internal.documentloading.ParseOptions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.vendor.lib.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Action that works on the document and waiter captured at construction; the args passed to invoke
 * are not read.
 */
class ResponseLoadHandler extends IAction
{

    final HtmlDocument document;
    /**
     * Holds the load state read in invoke: the request, the response and the option bits. It is
     * also handed to the parser.
     */
    final HtmlDocument.LoadWaiter waiter;

    ResponseLoadHandler(HtmlDocument document, HtmlDocument.LoadWaiter waiter)
    {
        this.document = document;
        this.waiter = waiter;
    }

    @Override
    public void invoke(Object args)
    {
        DocumentBrowsingContext browsingContext = this.document.getBrowsingContext();

        // One-element arrays let the anonymous task read a value, and replace the options, while
        // the captured local stays final as Java requires.
        final ResponseMessage[] messages = { waiter.getState().getResponse() };
        RequestMessage message = this.waiter.getState().getRequest();

        // A failed response ends the handler after the error event, so none of the setup below
        // runs.
        if (!waiter.getState().getResponse().isSuccess())
        {
            this.document.dispatchEvent(new DocumentLoadErrorEvent(message.getRequestUri().getHref()));
            // load option bit 1: throw when the response was not successful
            if ((this.waiter.getState().getOptions() & 1) == 1)
            {
                // For example, options 3 gives 3 & 1 = 1 and throws, while options 2 gives 0, so
                // only the event is dispatched.
                throw ErrorFactory.createNetworkError(StringUtil.format("'{0}' could not be found.",
                        new Object[] { message.getRequestUri().getHref() }));
            }
        }
        else
        {
            UserAgentSettings userAgentService = (UserAgentSettings) browsingContext
                    .getService(IUserAgentService.class);

            // Stored before the parser is created below, because the parser is chosen by this
            // content type's string form.
            this.document.contentType = messages[0].getHeaders().getContentType()
                    .getMediaType();

            if (messages[0].getCookies() != null)
                this.document.getCookies().add(messages[0].getCookies());

            // Registry entries are looked up by string key and cast to function types, and a
            // returned disposable is released at once.
            Disposable disposable = (Disposable) ((Func3) NamedObjectRegistry
                    .getEntry("Func3<Document,Boolean, IDisposable>")).invoke(this.document, true);

            if (disposable != null)
                disposable.dispose();

            // A location from header 15 of the request content takes precedence; without content
            // or that header, the request URI is used.
            if (message.getContent() != null
                    && message.getContent().getHeaders()
                    .getByHttpRequestHeader(15) != null)
                this.document.setLocation(new Location(new Url(message.getContent().getHeaders()
                        .getByHttpRequestHeader(15))));
            else
                this.document.setLocation(new Location(message.getRequestUri()));

            // Registers an environment only when bit 0x80 of the security flags is clear: security
            // 0x81 masks to 128 and skips it, while 0x01 masks to 0 and registers.
            if ((this.document.context.getSecurity() & 0x80) != 128)
                browsingContext.register(browsingContext.getService(ContextEnvironmentService.class)
                        .createEnvironment(this.document.context));

            // The language stays empty unless the user agent reports a changed language or the
            // response carries Content-Language.
            String userLanguage = StringUtil.empty;

            if (userAgentService.isLanguageChanged())
                userLanguage = userAgentService.getLanguage();

            // a Content-Language header overrides the user agent language
            if (!StringUtil.isNullOrEmpty(messages[0].getHeaders().get_Item("Content-Language")))
                userLanguage = messages[0].getHeaders().get_Item("Content-Language");

            // The node registry entry is built with the chosen language and the user agent's CSS
            // engine mode.
            browsingContext
                    .register(browsingContext.getService(NodeRegistry.class)
                            .create(this.document,
                                    new ResolutionContext(browsingContext, userLanguage, userAgentService
                                            .getCSSEngineMode())));

            if (browsingContext.getService(IUserAgentService.class).getUserStyleSheet() != null)
                browsingContext
                        .getResourceLoader()
                        .addStyleSheet(browsingContext.getService(IUserAgentService.class)
                                .getUserStyleSheet());

            final ParseOptions[] options = new ParseOptions[] { this.document.context
                    .getService(SaveService.class).createParseOptions() };
                    // The response content stream feeds both the Func5 entry below and the later
                    // parse.
                    options[0].setStream(messages[0].getContent().readAsStream());

            Disposable disable = (Disposable) ((Func5) NamedObjectRegistry
                    .getEntry("Func5<Document, BrowsingContext, Stream, Boolean, IDisposable>.System.Int16"))
                    .invoke(this.document, this.document.getBrowsingContext(), options[0]
                            .getStream(), true);
            if (disable != null)
                disable.dispose();

            // The parser is kept on the document because the scheduled task reads it from there.
            this.document.lsParser = (HtmlDocumentParser) this.document.context.getService(SaveService.class)
                    .createParser(this.document.context, 1, MimeType
                            .to_String(this.document.contentType));

            // The task body reassigns options[0] to the encoding-resolved options, then parses
            // them, reporting through the waiter.
            ExecutionContext res = browsingContext.getTaskScheduler().createTask(new IAction()
            {
                @Override
                public void invoke(Object args)
                {
                    // resolve the encoding before parsing
                    options[0] = HtmlDocument.DocumentLoader.resolveEncoding(options[0], document, messages[0]);
                    document.lsParser.parse(options[0], waiter);
                }
            });

            PromiseUtils.catchErrors(res, new IAction()
            {
                @Override
                public void invoke(Object args)
                {
                }
            });

            // The task is only handed to the scheduler here, after all the setup above has
            // finished.
            browsingContext
                    .getTaskScheduler()
                    .schedule(res, 4);


        }
    }
}
