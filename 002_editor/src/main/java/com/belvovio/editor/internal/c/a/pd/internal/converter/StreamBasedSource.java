/*
 * Holds the input stream and configuration for a conversion and records whether this object owns
 * the stream. The Stream and InputStream constructors keep the caller's stream and leave
 * shouldBeDisposed false. The Url constructors fetch the resource through a temporary browsing
 * context, store the response content stream and set shouldBeDisposed true. The string path
 * constructors turn the path into a Url resolved against the current directory. dispose closes the
 * stream only when this object owns it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.licensing.IgnoreDownloadScope;
import com.belvovio.editor.internal.c.a.pd.internal.requests2.RequestFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;

@Constructed
@DocReference("T:Aspose.Html.Converters.StreamBasedSource")
public final class StreamBasedSource implements Disposable
{
    // <summary>
    /// Gets the configuration.
    // </summary>
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Converters.StreamBasedSource.Configuration")
    public final Configuration getConfiguration()
    {
        return this.configuration;
    }
	@ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Converters.StreamBasedSource.Configuration")
	private void setConfiguration(Configuration value)
	{
		this.configuration = value;
	}
    /**
     * Configuration supplied by the caller, or a fresh default one when the caller passes none.
     */
    private Configuration configuration;

    // <summary>
    /// Gets a value indicating whether the source stream should be disposed.
    // </summary>
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Converters.StreamBasedSource.ShouldBeDisposed")
    public final boolean getShouldBeDisposed()
    {
        return this.shouldBeDisposed;
    }
	@ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Converters.StreamBasedSource.ShouldBeDisposed")
	private void setShouldBeDisposed(boolean value)
	{
		this.shouldBeDisposed = value;
	}
    
	/**
	 * Ownership flag: true only when this object opened the stream itself (Url and path
	 * constructors), which is what lets dispose close it.
	 */
	private boolean shouldBeDisposed;

    // <summary>
    /// Gets the stream.
    // </summary>
    @ApiOverride
	@ApiType
    @DocReference("P:Aspose.Html.Converters.StreamBasedSource.SourceStream")
    public final Stream getSourceStream()
    {
        return this.sourceStream;
    }
	@ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Converters.StreamBasedSource.SourceStream")
	private void setSourceStream(Stream value)
	{
		this.sourceStream = value;
	}
    /**
     * Stream read by the conversion; it comes either from the caller or from a downloaded
     * response.
     */
    private Stream sourceStream;

    // <summary>
    /// Initializes a new instance of the <see cref="StreamBasedSource" /> class.
    // </summary>
    // <param name="stream">The input stream.</param>
    @ApiMember
	@DocReference("M:Aspose.Html.Converters.StreamBasedSource.#ctor(Stream)")
    public StreamBasedSource(Stream stream) 
    {
        // Each instance built this way gets its own new default Configuration.
        this(stream, new Configuration());
    }
    
    @ApiMember
	@DocReference("M:Aspose.Html.Converters.StreamBasedSource.#ctor(Stream)")
    public StreamBasedSource(InputStream stream) 
    {
        // Adapts the Java stream with Stream.fromJava and then follows the same caller-owned path.
        this(Stream.fromJava(stream));
    }
    
    // <summary>
    /// Initializes a new instance of the <see cref="StreamBasedSource" /> class.
    // </summary>
    // <param name="stream">The input stream.</param>
    // <param name="configuration">The configuration.</param>
    @ApiMember
	@DocReference("M:Aspose.Html.Converters.StreamBasedSource.#ctor(Stream,Configuration)")
    public StreamBasedSource(Stream stream,Configuration configuration)
    {
    	setSourceStream(stream);
    	setConfiguration(configuration);
    	// The caller keeps ownership of a passed-in stream, so dispose must leave it open.
    	setShouldBeDisposed(false);
    }
    @ApiMember
	@DocReference("M:Aspose.Html.Converters.StreamBasedSource.#ctor(Stream,Configuration)")
    public StreamBasedSource(InputStream stream,Configuration configuration)
    {
        this(Stream.fromJava(stream), configuration);
    }

    // <summary>
    /// Initializes a new instance of the <see cref="StreamBasedSource" /> class.
    // </summary>
    // <param name="url">The URL.</param>
    @ApiMember
	@DocReference("M:Aspose.Html.Converters.StreamBasedSource.#ctor(Url)")
    public StreamBasedSource(Url url)
    {
        this(url, new Configuration());
    }

    // <summary>
    /// Initializes a new instance of the <see cref="StreamBasedSource" /> class.
    // </summary>
    // <param name="url">The URL.</param>
    // <param name="configuration">The configuration.</param>
    @ApiMember
	@DocReference("M:Aspose.Html.Converters.StreamBasedSource.#ctor(Url,Configuration)")
    public StreamBasedSource(Url url,Configuration configuration)
    {
            {
                    // Resources are nested in creation order (request, browsing context, download
                    // scope, response) so each finally releases them in reverse order even when
                    // the request fails.
                    RequestMessage request = RequestFactory.createRequest(url);
                    try
                    {
                        // The browsing context is built from the given configuration and exists
                        // only for this one download.
                        BrowsingContext browsingContext = new BrowsingContext(configuration);
                        try
                        {
                            // The scope is opened around the send and closed before the browsing
                            // context that it wraps.
                            Disposable downloadScope = new IgnoreDownloadScope(browsingContext);
                            try
                            {
                                ResponseMessage response = browsingContext.getNetwork().send(request);
                                try
                                {
                                    // An unsuccessful response is reported with the request's
                                    // href, e.g. "'page.html' could not be found.", and no stream
                                    // is stored.
                                    if (!response.isSuccess())
                                    {
                                        ExceptionHelper.throwFormattedNetworkError("'{0}' could not be found.", request.getRequestUri().getHref());
                                    }

                                    // Takes the response content as the source stream before the
                                    // response itself is disposed.
                                    this.setSourceStream(response.getContent().readAsStream());
                                }
                                finally
                                {
                                    if (response != null) response.dispose();
                                }
                            }
                            finally
                            {
                                if (downloadScope != null) downloadScope.dispose();
                            }
                        }
                        finally
                        {
                            if (browsingContext != null) browsingContext.dispose();
                        }
                    }
                    finally
                    {
                        if (request != null) request.dispose();
                    }
            }
           // Reached only after a successful fetch, so a failed download leaves configuration
           // unset and ownership false.
           this.setConfiguration(configuration);
           // This object created the stream from the response, so it is responsible for closing
           // it.
           this.setShouldBeDisposed(true);
    }

    // <summary>
    /// Initializes a new instance of the <see cref="StreamBasedSource" /> class.
    // </summary>
    // <param name="path">The path.</param>
    @ApiMember
    @DocReference("M:Aspose.Html.Converters.StreamBasedSource.#ctor(string)")
    public StreamBasedSource(String path) 
    {
        this(path, new Configuration());
    }

    // <summary>
    /// Initializes a new instance of the <see cref="StreamBasedSource" /> class.
    // </summary>
    // <param name="path">The path.</param>
    // <param name="configuration">The configuration.</param>
    @ApiMember
    @DocReference("M:Aspose.Html.Converters.StreamBasedSource.#ctor(string,Configuration)")
    public StreamBasedSource(String path,Configuration configuration)
    {
        // The second Url argument is the current directory with a separator appended so it reads
        // as a folder, e.g. "/work" becomes "/work/"; the result then goes through the Url
        // constructor and its download.
        this(new Url(path, Strings.concat(new Object[]{Directory.getCurrentDirectory(), Character.valueOf(Path.directorySeparatorChar)})), configuration);
    }
    // <summary>
    /// Performs application-defined tasks associated with freeing, releasing, or resetting unmanaged resources.
    // </summary>
    @Override
    @ApiMember
	@DocReference("M:Aspose.Html.Converters.StreamBasedSource.Dispose()")
    public final void dispose()
    {
        // Caller-owned streams and a null stream are left alone, so disposing a source built from
        // a caller's stream never closes that stream.
        if (this.getShouldBeDisposed() && this.getSourceStream() != null)
        {
            this.getSourceStream().dispose();
        }
    }
}
