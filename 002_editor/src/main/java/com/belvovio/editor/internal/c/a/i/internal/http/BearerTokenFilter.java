package com.belvovio.editor.internal.c.a.i.internal.http;

import com.belvovio.editor.internal.c.a.i.internal.config.ApiConfiguration;
import com.belvovio.editor.internal.c.a.i.internal.core.MemberName;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.i.internal.errors.UnauthorizedException;
import com.belvovio.editor.internal.c.a.i.internal.net.HttpWebResponse;
import com.belvovio.editor.internal.c.a.i.internal.net.WebRequest;
import com.belvovio.editor.internal.c.a.i.internal.rest.RestClientHandler;
import com.belvovio.editor.internal.c.a.i.internal.restimpl.RestErrorHandler;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Deserializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Represents Bearer Token Filter class.
 */
public class BearerTokenFilter implements RestClientHandler
{
	/**
	 * Static, so every instance shares one token, kept until a 401 replaces it.
	 */
	private static String bearerToken;
	private final HttpRequestSender httpClient;

	/**
	 * Initializes a new instance of the {@link BearerTokenFilter} class.
	 */
	public BearerTokenFilter()
	{
		// The token client has only the error handler, not this filter. The token request
		// therefore carries no Authorization header and never calls back into processUrl.
		List<RestClientHandler> filters = new List<RestClientHandler>();
		filters.addItem(new RestErrorHandler());
		this.httpClient = new HttpRequestSender(filters);
	}

	/**
	 * Fetches an access token if none is held yet; the url is returned unchanged.
	 *
	 * @param path The url of the request.
	 * @return String.
	 */
	@Override
	public final String processUrl(String path)
	{
		// The token is fetched lazily, only while none is held.
		if (StringFormatter.isNullOrEmpty(bearerToken))
		{
			fetchAccessToken(this.httpClient);
		}

		return path;
	}

	/**
	 * Make modifications to the request prior to sending.
	 *
	 * @param request The intended request.
	 * @param payload The body payload
	 */
	@Override
	public final void beforeRequest(WebRequest request, Stream payload)
	{
		request.getHeaders().add("Authorization", StringFormatter.concat(new String[] {"Bearer ", bearerToken}));
		// When metered state is enabled, sendRequest later replaces this timeout with 10 seconds.
		request.setTimeout(ApiConfiguration.getInstance().getTimeout());
	}

	/**
	 * Renews the access token and requests a retry when the response is 401.
	 *
	 * @param response the response
	 * @param body     the body
	 */
	@Override
	public final void afterResponse(HttpWebResponse response, Stream body)
	{
		// Renew first, then throw: executeRequest catches UnauthorizedException and rebuilds the
		// request once with the new token.
		if (response.getStatusCode() == 401)
		{
			fetchAccessToken(this.httpClient);
			throw new UnauthorizedException();
		}
	}

	/**
	 * Attempts to get a new access token from the server
	 *
	 * @param httpClient The http client
	 */
	private static void fetchAccessToken(HttpRequestSender httpClient)
	{
		String resource = StringFormatter.concat(new String[] {ApiConfiguration.getInstance().getApiBaseUrl(), "/connect/token"});
		String body = StringFormatter.concat(new String[] {"grant_type=client_credentials", "&client_id=", ApiConfiguration.getInstance().getClientId(), "&client_secret=", ApiConfiguration.getInstance().getClientSecret()});

		// Form fields are null, so the given form-encoded content type is used instead of
		// multipart.
		String response = httpClient.request(String.class, resource, "POST", body, null, null, "application/x-www-form-urlencoded");
		TokenHolder tokenInfo = (TokenHolder) Deserializer.deserialize(response, TypeHelper.toDescriptor(TokenHolder.class));

		// Replaces the token shared by all instances.
		bearerToken = tokenInfo.getAccessToken();
	}

	/**
	 * Represents Token Holder class.
	 */
	public static class TokenHolder
	{
		private String accessToken;

		/**
		 * Gets the AccessToken.
		 *
		 * @return String.
		 */
		@MemberName(name = "getAccessToken")
		public final String getAccessToken()
		{
			return this.accessToken;
		}

		/**
		 * Sets the AccessToken.
		 *
		 * @param value The value.
		 */
		@MemberName(name = "setAccessToken")
		public final void setAccessToken(String value)
		{
			this.accessToken = value;
		}
	}
}
