package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * External resources resolver wrapper.
 */

class ResourceResolverWrapper
{
	private final IExternalResourceResolver externalResolver;
	private final DataUriParser internalResolver;

        /**
         * Creates new instance of the object
         *
         * @param resolver  The resolver.
         */
	public ResourceResolverWrapper( IExternalResourceResolver resolver )
	{
		this.externalResolver = resolver;
		// The shared DataUriParser instance always handles data URIs, whatever resolver is passed
		// in.
		internalResolver =  DataUriParser.instance;
	}

        /**
         * Resolves specified URI.
         *
         * @param uri  Relative resource path.
         * @param baseUri  Base path for resolving.
         * @return Absolute path to the resource.
         */
	public String resolveUri (String uri, String baseUri)
	{
		// The internal parser is tried first. The external resolver is used only when that gives
		// null and one was supplied. Otherwise null is returned.
		String resolvedUri = internalResolver.checkDataUri(uri, baseUri);
		if (resolvedUri == null && externalResolver != null)
			return externalResolver.resolveUri(uri, baseUri);

		return resolvedUri;
	}

        /**
         * Gets the resource data stream.
         *
         * @param absoluteUri  Absolute path.
         * @return Data stream.
         */
	public SeekableStream getEntity (String absoluteUri)
	{
		// The full URI goes in the base slot with no relative part.
		String dataUri = internalResolver.checkDataUri(null,absoluteUri);

		if(dataUri != null)
			return internalResolver.parse(absoluteUri);

		if (externalResolver != null)
			return ((ExternalResourceResolver)externalResolver).getEntityInternal(absoluteUri);

		return null;
	}
}
