/*
 * Turns unsuccessful HTTP responses from billing calls into thrown BillingException instances.
 * beforeSend records the request method, and processResponse compares it with the status code to
 * decide whether the call succeeded. Any other non-200 response goes to throwApiError, which reads
 * the body as a JSON error object and throws the error it carries, or builds one from the body or
 * the status message. beforeSend must run before processResponse; if it does not, requestMethod
 * stays null and only 200 counts as success. processUrl returns the URL unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers.requesthandlers;

import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.errors.ApiErrorResponse;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.errors.BillingException;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.errors.CommonStatusCode;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers.jsonconvert.JsonReader;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers.requesthandlers.interfaces.IRequestHandler;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public class ApiExceptionRequestHandler implements IRequestHandler
{
	/**
	 * Holds null until beforeSend sets it; processResponse only reads it.
	 */
	private String
	/**
	 Request method.

	*/
	requestMethod;

	/**
	 Before sends request.

	 @param urlString Request url.
	 @return Formatted Url string.
	*/
	@Override
	public final String processUrl(String urlString) {
		return urlString;
	}

	/**
	 Before sends request.

	 @param connection Connection.
	 @param dataStream Data stream.
	*/
	@Override
	public final void beforeSend(HttpURLConnection connection, Stream dataStream) {
		this.requestMethod = connection.getRequestMethod();
	}

	/**
	 Process response.

	 @param connection Connection.
	 @param responseStream Response stream.
	*/
	@Override
	public final void processResponse(HttpURLConnection connection, Stream responseStream) throws IOException {

		int code = connection.getResponseCode();

		// A status other than 200 is accepted only for these method pairs; for example, a DELETE
		// answered with 201 falls through to the 200 check and is thrown.
		if ("DELETE".equals(this.requestMethod) && code == 204)
			return;

		if ("POST".equals(this.requestMethod) && code == 201)
			return;

		if ("PUT".equals(this.requestMethod) && code == 201)
			return;

		// For example, a GET answered with 404 reaches throwApiError, which always ends by
		// throwing.
		if (code != 200)
			throwApiError(connection, responseStream);
	}

	private void throwApiError(HttpURLConnection connection, Stream responseStream) throws IOException {
		try {
			// With an empty body there is nothing to parse, so the HTTP status message becomes the
			// error text.
			if (responseStream.getLength() == 0)
				throw new BillingException(connection.getResponseMessage(), CommonStatusCode.Error.getCode(), connection.getResponseCode());

			// Rewinds the stream so the body is read from its first byte, whatever its current
			// position is.
			responseStream.setPosition(0);
			final BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream.toInputStream()));
			StringBuilder builder = new StringBuilder();
			String line;
			// readLine drops line breaks, so the lines of a multi-line body are joined with
			// nothing between them.
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
			reader.close();
			final String json = builder.toString();

			ApiErrorResponse apiErrorResponse;

			apiErrorResponse = (ApiErrorResponse)JsonReader.deserialize(json, TypeHelper.getType(ApiErrorResponse.class));

			// If the body is not an error object, the raw body text becomes the message, so the
			// server's reply is kept.
			if (apiErrorResponse == null || apiErrorResponse.getError() == null)
			{
				apiErrorResponse = new ApiErrorResponse();
				apiErrorResponse.setError(new BillingException(json, CommonStatusCode.Error.getCode(), connection.getResponseCode()));
			}

			throw apiErrorResponse.getError();
		} catch (BillingException e) {
			throw e;
		} catch (Exception ex) {
			throw new BillingException(connection.getResponseMessage(), CommonStatusCode.Error.getCode(), connection.getResponseCode());
		}
	}
}
