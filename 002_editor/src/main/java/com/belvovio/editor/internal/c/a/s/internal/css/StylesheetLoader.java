/*
 * Implements the stylesheet provider by turning each reference into a request for its URL,
 * fetching it through the fetcher given at construction, and wrapping the response as a loaded
 * stylesheet. Each load call makes one fetch, and the fetcher is the only state.
 */
package com.belvovio.editor.internal.c.a.s.internal.css;

import com.belvovio.editor.internal.thirdparty.html.renderer.internal.loading.LoadedStylesheet;
import com.belvovio.editor.internal.thirdparty.html.renderer.internal.loading.StylesheetProvider;
import com.belvovio.editor.internal.thirdparty.html.renderer.internal.loading.StylesheetReference;
import com.belvovio.editor.internal.thirdparty.html.renderer.internal.net.ResourceFetcher;
import com.belvovio.editor.internal.thirdparty.html.renderer.internal.net.ResourceRequest;
import com.belvovio.editor.internal.thirdparty.html.renderer.internal.net.ResourceResponse;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class StylesheetLoader implements StylesheetProvider
{
	private ResourceFetcher loader;

	public StylesheetLoader(ResourceFetcher loader)
	{
		this.loader = loader;
	}

	@Override
	public final LoadedStylesheet load(Object context, StylesheetReference source)
	{
		// The context is handed to the fetcher unchanged, and this class never reads it.
		return toResult(loader.fetch(context, createRequest(source)));
	}

	private static ResourceRequest createRequest(StylesheetReference source)
	{
		return new ResourceRequest(source.getUrl());
	}

	private static LoadedStylesheet toResult(ResourceResponse response)
	{
		// A response with a content type other than text/css yields an empty result
		if (!StringUtils.isNullOrEmpty(response.getContentType()) && (StringUtils.isNullOrEmpty(response.getContentType()) 
		       || !"text/css".equals(response.getContentType())))
		{
			return new LoadedStylesheet(null);
		}
		// Reached when the content type is null, empty or exactly "text/css" (case-sensitive), so
		// an untyped response is still kept, while "text/html" or "TEXT/CSS" returns earlier.
		return new LoadedStylesheet(response.getContent(), response.getUrl());
	}
}
