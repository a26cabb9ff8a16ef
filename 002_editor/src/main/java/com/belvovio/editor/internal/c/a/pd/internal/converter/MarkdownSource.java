/*
 * Holds a markdown input stream together with its base URI and Configuration, either wrapping a
 * stream the caller supplies or fetching one from a URI. The URI constructors resolve the URI
 * against the current directory and send a request through a temporary BrowsingContext. They copy
 * the response content stream in, then release the response, download scope, context and request
 * in nested finally blocks, innermost first. Only a stream fetched that way is disposed by
 * dispose(); a caller's stream is left open. The setters are private, so all three values are
 * fixed once construction ends.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.licensing.IgnoreDownloadScope;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.requests2.RequestFactory;

import java.io.InputStream;

@Constructed
@DocReference(reference = "T:Aspose.Html.Converters.MarkdownSource")
public final class MarkdownSource implements Disposable {
    /**
     * Set to true only after a successful download in the URI constructor, and tells dispose()
     * whether this instance owns the stream; every stream constructor leaves it false.
     */
    @FieldMarker
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Converters.MarkdownSource.disposeStream")
    private boolean disposeStream;

    /**
     * The stream constructors store the caller's value unchanged, while the URI constructor stores
     * the resolved href.
     */
    private String baseUri;

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Converters.MarkdownSource.BaseUri")
    public final String getBaseUri() {
        return baseUri;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Converters.MarkdownSource.BaseUri")
    private void setBaseUri(String value) {
        baseUri = value;
    }

    private Configuration configuration;

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Converters.MarkdownSource.Configuration")
    public final Configuration getConfiguration() {
        return configuration;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Converters.MarkdownSource.Configuration")
    private void setConfiguration(Configuration value) {
        configuration = value;
    }

    private Stream sourceStream;

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Converters.MarkdownSource.SourceStream")
    public final Stream getSourceStream() {
        return sourceStream;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Converters.MarkdownSource.SourceStream")
    private void setSourceStream(Stream value) {
        sourceStream = value;
    }

    /**
     * Defaults to a new Configuration, like the public InputStream overload.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.MarkdownSource.#ctor(Stream,string)")
    private MarkdownSource(Stream sourceStream, String baseUri) {
        this(sourceStream, baseUri, new Configuration());
    }

    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.MarkdownSource.#ctor(Stream,string)")
    public MarkdownSource(InputStream inputStream, String baseUri) {
        this(Stream.fromJava(inputStream), baseUri, new Configuration());
    }

    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.MarkdownSource.#ctor(Stream,string,Configuration)")
    public MarkdownSource(Stream inputStream, String baseUri, Configuration configuration) {
        setSourceStream(inputStream);
        setBaseUri(baseUri);
        setConfiguration(configuration);
    }

    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.MarkdownSource.#ctor(Stream,string,Configuration)")
    public MarkdownSource(InputStream inputStream, String baseUri, Configuration configuration) {
        this(Stream.fromJava(inputStream), baseUri, configuration);
    }

    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.MarkdownSource.#ctor(string)")
    public MarkdownSource(String uri) {
        // Delegates with a new default Configuration, so it fetches the URI just as the
        // two-argument constructor does.
        this(uri, new Configuration());
    }

    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.MarkdownSource.#ctor(string,Configuration)")
    public MarkdownSource(String uri, Configuration configuration) {
        // The base is the working directory followed by the path separator; for example "/home/u"
        // and '/' give "/home/u/", against which a relative uri is taken.
        Url baseHref = new Url(uri, Strings.concat(new Object[]{Directory.getCurrentDirectory(), Path.directorySeparatorChar}));
        RequestMessage request = RequestFactory.createRequest(baseHref);
        try {
            // This context is built from the caller's configuration only to send the request, and
            // it is disposed before the constructor returns; only the configuration object itself
            // is kept.
            BrowsingContext browsingContext = new BrowsingContext(configuration);
            try {
                // The scope is opened around the send and disposed in the finally block right
                // after the response is released.
                Disposable downloadScope = new IgnoreDownloadScope(browsingContext);
                try {
                    ResponseMessage response = browsingContext.getNetwork().send(request);
                    try {
                        // A failed response is passed to
                        // ExceptionHelper.throwFormattedNetworkError with the request href, before
                        // any stream is stored.
                        if (!response.isSuccess()) {
                            ExceptionHelper.throwFormattedNetworkError("'{0}' could not be found.", request.getRequestUri().getHref());
                        }

                        // The content stream is taken before response.dispose() runs in the
                        // finally block, and disposeStream records that this object now owns it.
                        setSourceStream(response.getContent().readAsStream());
                        disposeStream = true;
                    } finally {
                        if (response != null) {
                            response.dispose();
                        }
                    }
                } finally {
                    if (downloadScope != null) {
                        downloadScope.dispose();
                    }
                }

            } finally {
                if (browsingContext != null) {
                    browsingContext.dispose();
                }
            }

        } finally {
            if (request != null) {
                request.dispose();
            }
        }

        // The base URI and configuration are set only after every temporary resource is released,
        // and the base URI is the resolved href rather than the raw argument.
        setBaseUri(baseHref.getHref());
        setConfiguration(configuration);
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.MarkdownSource.Dispose()")
    final public void dispose() {
        // Streams handed in by a caller are not touched; only a downloaded stream is disposed.
        if (disposeStream) {
            getSourceStream().dispose();
        }
    }
}
