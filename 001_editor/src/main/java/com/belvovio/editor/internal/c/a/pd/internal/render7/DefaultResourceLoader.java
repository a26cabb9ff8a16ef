package com.belvovio.editor.internal.c.a.pd.internal.render7;

import com.belvovio.editor.internal.c.a.pd.internal.convert.ResourceCache;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.INetworkService;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Default implementation for reading resources from URLs.
 */
public class DefaultResourceLoader implements ResourceLoader
{

	private ResourceCache cache;

	private boolean skipValidation;

	private DocumentBrowsingContext context;

	/**
	 * Creates a new resource loader.
	 */
	public DefaultResourceLoader()
	{
		this(false);
	}

	/**
	 * Creates a new resource loader.
	 * @param skipValidation Set to true to skip validation.
	 */
	public DefaultResourceLoader(boolean skipValidation)
	{
		this.cache = new ResourceCache();
		this.skipValidation = skipValidation;
	}

	/**
	 * Gets the context this loader is working for.
	 */
	@Override
	public DocumentBrowsingContext getContext()
	{
		return this.context;
	}

	/**
	 * Sets the context this loader is working for.
	 * @param value The context to set.
	 */
	@Override
	public void setContext(DocumentBrowsingContext value)
	{
		this.context = value;
	}

	/**
	 * Loads a stream by the given ID. The id might be a full qualified URL or
	 * just a file name.
	 * The location is always relative to the given base URL.
	 * @param id The id to resolve and download.
	 * @param baseUrl The base URL to use.
	 * @return The stream or null.
	 */
	@Override
	public Stream loadStream(String id, Url baseUrl)
	{
		// A context must be set first; getContext() is dereferenced directly, so an unset context
		// throws here.
		Url url = getContext().getService(INetworkService.class).getUrlResolver().resolve(baseUrl, id);
		final RequestMessage request = new RequestMessage(url);

		try
		{
			final ResponseMessage response = getContext().getNetwork().send(request);

			try
			{
				if (response.isSuccess())
				{
					// Content is copied fully into memory so the returned stream outlives the
					// response disposed below.
					return new MemoryStream(HexUtil.readAllBytes(response.getContent().readAsStream()));
				}
			}
			finally
			{
				// The response is released whether or not the request succeeded.
				if (response != null)
				{
					response.dispose();
				}
			}
		}
		finally
		{
			if (request != null)
			{
				request.dispose();
			}
		}

		// A non-success response yields null; exceptions from sending propagate after both
		// messages are released.
		return null;
	}
}
