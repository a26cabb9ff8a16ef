/*
 * Adds bearer-token authentication to billing requests, getting the token through a
 * client-credentials request to the identity server named in BillingOptions. processUrl fetches a
 * token when none is cached. beforeSend attaches it as the Authorization header and sets the
 * connect timeout. On a 401, processResponse fetches a fresh token and throws
 * NeedRepeatRequestException, so the caller can resend the request with the new token. The token
 * sits in a static field, so every instance shares it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers.requesthandlers;

import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.errors.NeedRepeatRequestException;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers.ApiInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers.jsonconvert.JsonReader;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers.requesthandlers.interfaces.IRequestHandler;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.options.BillingOptions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

import java.io.IOException;
import java.net.HttpURLConnection;

public class SuperUserJwtTokenRequestHandler implements IRequestHandler
{
    /**
     * Shared by all instances; null until the first fetch, and null again if a token response has
     * no usable content.
     */
    private static String accessToken;
	private final ApiInvoker apiInvoker;

	/**
	 Create.
	*/
	public SuperUserJwtTokenRequestHandler()
	{
		// The token invoker gets only the exception handler, not this handler, so the token
		// request carries no bearer header and does not trigger another token fetch; failed token
		// calls surface as BillingException.
		List2<IRequestHandler> requestHandlers = new List2<IRequestHandler>();
		requestHandlers.addItem(new ApiExceptionRequestHandler());

		this.apiInvoker = new ApiInvoker(requestHandlers);
	}

	/**
	 Before sends request.

	 @param urlString Request url.
	 @return Formatted Url string.
	*/
	@Override
	public final String processUrl(String urlString)
	{
		// A token is fetched here only when none is cached; after that, renewal happens only
		// through the 401 path in processResponse.
		if (Strings.isNullOrEmpty(SuperUserJwtTokenRequestHandler.accessToken))
			requestAccessToken();

		return urlString;
	}

	/**
	 Before sends request.

	 @param connection Connection.
	 @param dataStream Data stream.
	*/
	@Override
	public final void beforeSend(HttpURLConnection connection, Stream dataStream)
	{
		// Add authorization header
		connection.setRequestProperty("Authorization", "Bearer " + SuperUserJwtTokenRequestHandler.accessToken);
		// Reads the timeout from the current options on every request, so changes to the options
		// apply to later requests.
		connection.setConnectTimeout(BillingOptions.getCurrentOptions().getTimeout());
	}

	/**
	 Process response.

	 @param connection Connection.
	 @param responseStream Response stream.
	*/
	@Override
	public final void processResponse(HttpURLConnection connection, Stream responseStream) throws IOException
	{
		if (connection.getResponseCode() == 401)
		{
			// The token is refreshed before the throw, so the repeated request picks it up in
			// beforeSend.
			requestAccessToken();

			throw new NeedRepeatRequestException();
		}
	}

	private void requestAccessToken()
	{
		final String identityServerBaseUrl = BillingOptions.getCurrentOptions().getIdentityServerBaseUrl();
		final String url = Strings.concat(new String[] {identityServerBaseUrl, "/connect/token"});

        // Builds a form-encoded body; for example, client id "a" and secret "b" give
        // "grant_type=client_credentials&client_id=a&client_secret=b".
        String authorizationHeaderData = "grant_type=client_credentials";
        authorizationHeaderData = Strings.concat(authorizationHeaderData, Strings.concat(new String[] {"&client_id=", BillingOptions.getCurrentOptions().getClientId()}));
        authorizationHeaderData = Strings.concat(authorizationHeaderData, Strings.concat(new String[] {"&client_secret=", BillingOptions.getCurrentOptions().getClientSecret()}));

		final String res = TypeHelper.safeCast(this.apiInvoker.invokeApi(url, "POST", authorizationHeaderData, null, null, "application/x-www-form-urlencoded",
				TypeHelper.getType(String.class)), String.class);

		GetAccessTokenResult token = (GetAccessTokenResult)JsonReader.deserialize(res,TypeHelper.getType(GetAccessTokenResult.class));
		// A null result clears the cache, so the next processUrl call tries to fetch a token
		// again.
		SuperUserJwtTokenRequestHandler.accessToken = token != null ? token.getAccessToken() : null;
	}

	/**
	 * Target type for deserializing the identity server's token response; only the access token is
	 * kept.
	 */
	public static class GetAccessTokenResult
    {
        public String AccessToken;

        public final String getAccessToken()
        {
            return AccessToken;
        }

        public final void setAccessToken(String value)
        {
            AccessToken = value;
        }
    }
}
