package com.belvovio.editor.internal.c.a.pd.internal.requests2;

import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ContentRequest;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Creates request messages to be sent over the network.
 */
public class RequestFactory {

	/**
	 * Create a generic request instance.
	 * 
	 * @param url
	 *            The request URL.
	 * @return The new request message instance.
	 */
	public static RequestMessage createRequest(Url url) {
		return new RequestMessage(url);
	}

	/**
	 * Create a HTML request instance.
	 * 
	 * @param url
	 *            The request URL.
	 * @return The new request message instance.
	 */
	public static RequestMessage createHtmlRequest(Url url) {
		// Builds the plain request first, then marks it as HTML by setting header 12 to the HTML
		// content-type string.
		RequestMessage request = createRequest(url);
		request.getHeaders().setByHttpRequestHeader(12,
				MimeType.to_String(DomConstants.MimeTypes.HTML));
		return request;
	}

	/**
	 * Create a generic request instance.
	 * 
	 * @param url
	 *            The request URL.
	 * @param baseUrl
	 *            The base URL to use.
	 * @return The new request message instance.
	 */
	public static RequestMessage createRequestFromUri(String url, String baseUrl) {
		// Only the base URL is checked; the url argument is passed to ContentRequest unchecked.
		if (ObjectExtensions.referenceEquals(null, baseUrl)) {
			throw new ArgumentNullException("baseUri", "Base URI cannot be null.");
		}

		// The base URL is resolved against the process's current directory with a separator
		// appended, so a relative base starts from that directory; e.g. current directory /work
		// gives the reference "/work/". The separator keeps the directory itself as the reference
		// rather than its parent.
		return new ContentRequest(url, new Url(baseUrl, StringUtil.concat(new Object[]{Directory.getCurrentDirectory(), Character.valueOf(PathUtil.directorySeparatorChar)})).getHref());
	}

	/**
	 * Create a generic request instance.
	 * 
	 * @param stream
	 *            The content stream.
	 * @param baseUrl
	 *            The base URL to use.
	 * @return The new request message instance.
	 */
	public static RequestMessage createRequestFromStream(Stream stream, String baseUrl) {
		if (ObjectExtensions.referenceEquals(null, baseUrl)) {
			throw new ArgumentNullException("baseUri", "Base URI cannot be null.");
		}

		// Resolves the base URL exactly as createRequestFromUri does.
		return new ContentRequest(stream, new Url(baseUrl, StringUtil.concat(new Object[]{Directory.getCurrentDirectory(), Character.valueOf(PathUtil.directorySeparatorChar)})).getHref());
	}

	/**
	 * Create a generic HTML request instance.
	 *
	 * @param url
	 *            The request URL.
	 * @param baseUrl
	 *            The base URL to use.
	 * @return The new request message instance.
	 */
	public static RequestMessage createHtmlRequestFromUri(String url, String baseUrl) {
		// The null check on baseUrl runs before the HTML header is set.
		RequestMessage content = createRequestFromUri(url, baseUrl);
		content.getHeaders().setByHttpRequestHeader(12,
				MimeType.to_String(DomConstants.MimeTypes.HTML));
		return content;
	}

	/**
	 * Create a HTML request instance.
	 * 
	 * @param stream
	 *            The content stream.
	 * @param baseUrl
	 *            The base URL to use.
	 * @return The new request message instance.
	 */
	public static RequestMessage createHtmlRequestFromStream(Stream stream, String baseUrl) {
		RequestMessage content = createRequestFromStream(stream, baseUrl);
		content.getHeaders().setByHttpRequestHeader(12,
				MimeType.to_String(DomConstants.MimeTypes.HTML));
		return content;
	}
}
