package com.belvovio.editor.internal.c.a.i.internal.http;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.Net.WebException;
import com.belvovio.editor.internal.c.a.i.internal.core.Action;
import com.belvovio.editor.internal.c.a.i.internal.core.ArrayUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.i.internal.errors.ApiException;
import com.belvovio.editor.internal.c.a.i.internal.errors.ErrorCode;
import com.belvovio.editor.internal.c.a.i.internal.errors.UnauthorizedException;
import com.belvovio.editor.internal.shaded.common.lib.internal.licensing.MeteredState;
import com.belvovio.editor.internal.c.a.i.internal.net.HttpWebRequest;
import com.belvovio.editor.internal.c.a.i.internal.net.HttpWebResponse;
import com.belvovio.editor.internal.c.a.i.internal.net.WebRequest;
import com.belvovio.editor.internal.c.a.i.internal.net.WebResponse;
import com.belvovio.editor.internal.c.a.i.internal.rest.RestClientHandler;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Deserializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.internal.settings.StateSettings;
import com.belvovio.editor.internal.c.a.i.internal.streams.StreamCopier;
import com.belvovio.editor.internal.c.a.i.internal.text.Encoding;
import com.belvovio.editor.internal.c.a.i.internal.types.GuidLookup;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.i.system.io.StreamWriter;

/**
 * Represents HTTP request sender class.
 */
public class HttpRequestSender
{
	/**
	 * Order matters: createRequest switches on the index, so 0 (GET) sends no body and 1 to 3
	 * (POST, PUT, DELETE) send one.
	 */
	private static final GuidLookup httpMethods = new GuidLookup("GET", "POST", "PUT", "DELETE");
	/**
	 * Caller headers take precedence; an entry here is added only when the caller gave no header
	 * with the same key.
	 */
	private final Dictionary<String, String> defaultHeaders = new Dictionary<String, String>();
	private final String defaultContentType;
	private final List<RestClientHandler> filters;

	/**
	 * Initializes a new instance of the {@link HttpRequestSender} class.
	 *
	 * @param filters Rest client filters.
	 */
	public HttpRequestSender(List<RestClientHandler> filters)
	{
		this.filters = filters;
		this.defaultContentType = "application/json";
	}

	/**
	 * Builds the body.
	 *
	 * @param formFields The form fields.
	 * @param boundary The boundary.
	 * @return The body bytes.
	 */
	private static byte[] buildBody(final Dictionary<String, Object> formFields, String boundary)
	{
		// With two or more fields the result is a multipart body closed by "--boundary--". With
		// one field the value is written raw and the boundary is ignored. With none the result is
		// empty.
		boolean prependNewLine = false;
		MemoryStream stream = new MemoryStream();
		if (formFields.size() > 1)
		{
			for (KeyValuePair<String, Object> field : formFields)
			{
				// The CRLF goes before every part but the first, so it ends the previous part's
				// content instead of trailing the last one. The closing delimiter supplies the
				// final CRLF.
				if (prependNewLine)
				{
					stream.write(Encoding.getDefault().getBytes("\r\n"), 0, Encoding.getDefault().getByteCount("\r\n"));
				}
				prependNewLine = true;

				// File-like values become a part whose filename equals the field name, with their
				// own content type and raw bytes.
				if (TypeHelper.isInstanceOf(field.getValue(), StateSettings.class))
				{
					StateSettings fieldValue = TypeHelper.cast(field.getValue(), StateSettings.class);
					String header = StringFormatter.format("--{0}\r\nContent-Disposition: form-data; name=\"{1}\"; filename=\"{1}\"\r\nContent-Type: {2}\r\n\r\n", new Object[] {boundary, field.getKey(), fieldValue.getSecondaryName()});
					stream.write(Encoding.getDefault().getBytes(header), 0, Encoding.getDefault().getByteCount(header));
					stream.write(fieldValue.getData(), 0, fieldValue.getData().length);
				}
				else
				{
					// Other values are serialized to text and get no Content-Type line.
					String fieldValueStr = Serializer.serialize(field.getValue());
					String body = StringFormatter.format("--{0}\r\nContent-Disposition: form-data; name=\"{1}\"\r\n\r\n{2}", new Object[] {boundary, field.getKey(), fieldValueStr});
					stream.write(Encoding.getDefault().getBytes(body), 0, Encoding.getDefault().getByteCount(body));
				}
			}

			// Finish multi-part form.
			String body = StringFormatter.concat(new String[] {"\r\n--", boundary, "--\r\n"});
			stream.write(Encoding.getDefault().getBytes(body), 0, Encoding.getDefault().getByteCount(body));
		}
		else
		{
			for (KeyValuePair<String, Object> field : formFields)
			{
				// A single field is written as the raw body.
				if (TypeHelper.isInstanceOf(field.getValue(), StateSettings.class))
				{
					StateSettings fieldValue = TypeHelper.cast(field.getValue(), StateSettings.class);
					stream.write(fieldValue.getData(), 0, fieldValue.getData().length);
				}
				else if (TypeHelper.isInstanceOf(field.getValue(), byte[].class))
				{
					stream.write(TypeHelper.convert(field.getValue(), byte[].class), 0, TypeHelper.convert(field.getValue(), byte[].class).length);
				}
				else
				{
					// Strings are written as they are rather than passed through the serializer.
					final String str = TypeHelper.isInstanceOf(field.getValue(), String.class) ? (String) field.getValue() : Serializer.serialize(field.getValue());
					stream.write(Encoding.getDefault().getBytes(str), 0, Encoding.getDefault().getByteCount(str));
				}
			}
		}
		// Rewind before reading back; otherwise the read starts at the end and copies nothing. The
		// int cast limits the body to what fits in an int.
		stream.setPosition(0);
		byte[] data = new byte[(int) stream.getLength()];
		stream.read(data, 0, data.length);
		stream.close();
		return data;
	}

	/**
	 * Sends the request.
	 *
	 * @param request The request.
	 * @return Http response.
	 */
	private static WebResponse sendRequest(WebRequest request)
	{
		try
		{
			// This timeout is set at send time, after filters ran, so it replaces any timeout a
			// filter set in beforeRequest.
			if (MeteredState.isEnabled())
			{
				request.setTimeout(10000);
			}
			return request.getResponse();
		}
		catch (WebException error)
		{
			// An error status may still carry a response.
			if (error.getResponse() != null)
			{
				// Returning the error response lets readResponse run afterResponse filters on it,
				// which is how a 401 leads to a token renewal. Only failures without a response
				// propagate.
				return error.getResponse();
			}
			throw error;
		}
	}

	/**
	 * Copy stream
	 *
	 * @param from from stream
	 * @param to to stream
	 */
	private static void copyStream(Stream from, Stream to)
	{
		// Rewinding lets a stream that was just written, such as the request body buffer, be
		// copied from its start. Non-seekable streams are copied from their current position.
		if (from.canSeek())
		{
			from.flush();
			from.setPosition(0);
		}

		// 4096 * 20 = 81,920-byte copy buffer.
		StreamCopier.copy(from, to, 4096 * 20);

	}

	/**
	 * Executes the request and returns the response content.
	 *
	 * @param <T>          A type parameter.
	 * @param responseType The response type.
	 * @param resource     The request URL.
	 * @param method       The method.
	 * @return The T.
	 */
	public final <T> T request(Class<T> responseType, String resource, String method)
	{
		return request(responseType, resource, method, null, null, null, defaultContentType);
	}

	/**
	 * Executes the request and returns the response content.
	 *
	 * @param <T>          A type parameter.
	 * @param responseType The response type.
	 * @param resource     The request URL.
	 * @param method       The method.
	 * @param body         The body
	 * @return The T.
	 */
	public final <T> T request(Class<T> responseType, String resource, String method, String body)
	{
		return request(responseType, resource, method, body, null, null, defaultContentType);
	}

	/**
	 * Executes the request and returns the response content.
	 *
	 * @param <T>          A type parameter.
	 * @param responseType The response type.
	 * @param resource     The request URL.
	 * @param method       The method.
	 * @param body         The body
	 * @param headers      the headers
	 * @return The T.
	 */
	public final <T> T request(Class<T> responseType, String resource, String method, String body, Dictionary<String, String> headers)
	{
		return request(responseType, resource, method, body, headers, null, defaultContentType);
	}

	/**
	 * Builds and executes an HTTP request.
	 *
	 * @param <T>          A type parameter.
	 * @param responseType The response type.
	 * @param resource     The request URL.
	 * @param method       The HTTP method.
	 * @param body         The HTTP request body.
	 * @param headers      The HTTP headers.
	 * @param formFields   The form fields.
	 * @return The T.
	 */
	public final <T> T request(Class<T> responseType, String resource, String method, String body, Dictionary<String, String> headers, Dictionary<String, Object> formFields)
	{
		return request(responseType, resource, method, body, headers, formFields, defaultContentType);
	}

	/**
	 * Executes the request.
	 *
	 * @param <T>          A type parameter.
	 * @param responseType The response type.
	 * @param resource     The request URL.
	 * @param method       The HTTP method.
	 * @param body         The HTTP request body.
	 * @param headers      The HTTP headers.
	 * @param formFields   The form fields.
	 * @param contentType  Content type
	 * @return The T.
	 */
	public final <T> T request(Class<T> responseType, String resource, String method, String body, Dictionary<String, String> headers, Dictionary<String, Object> formFields, final String contentType)
	{
		return executeRequest(responseType, resource, method, body, headers, formFields, contentType);
	}

	/**
	 * Executes the request, retrying once when authorization has to be renewed.
	 *
	 * @param <T>          A type parameter.
	 * @param responseType The response type.
	 * @param resource     The request URL.
	 * @param method       The HTTP method.
	 * @param body         The HTTP request body.
	 * @param headers      The HTTP headers.
	 * @param formFields   The form fields.
	 * @param contentType  Content type
	 * @return The T.
	 */
	private <T> T executeRequest(Class<T> responseType, String resource, String method, String body, Dictionary<String, String> headers, Dictionary<String, Object> formFields, String contentType)
	{
		// Null form fields and headers become empty so createRequest can iterate them without
		// checks.
		formFields = formFields == null ? new Dictionary<String, Object>() : formFields;

		headers = headers != null ? headers : new Dictionary<String, String>();

		// Runs once per call, before both attempts; this is where a filter may fetch a missing
		// token.
		filters.forEach(new Action<RestClientHandler>()
		{
			@Override
			public void invoke(RestClientHandler filter)
			{
				filter.processUrl(resource);
			}
		});

		try
		{
			return readResponse(responseType, createRequest(resource, method, formFields, headers, body, contentType));
		}
		catch (UnauthorizedException reason)
		{
			// Second and last attempt. The request is rebuilt so beforeRequest attaches the token
			// renewed in afterResponse; an UnauthorizedException from here propagates.
			return readResponse(responseType, createRequest(resource, method, formFields, headers, body, contentType));
		}
	}

	/**
	 * Creates the HTTP web request.
	 *
	 * @param resource the request URL
	 * @param method   the http method to use
	 * @param formData the form data
	 * @param headers  the headers
	 * @param body     the payload
	 * @param contentType  the content type
	 * @return the HTTP web request
	 */
	private WebRequest createRequest(String resource, String method, Dictionary<String, Object> formData, Dictionary<String, String> headers, String body, String contentType)
	{
		final WebRequest request = WebRequest.create(resource);
		request.setMethod(method);
		((HttpWebRequest) request).setUserAgent(MeteredState.getProductDescription());

		byte[] formFieldBodyBytes = null;
		// Form fields take priority: contentType is used only when none are given, and
		// Content-Length is set only for form data.
		if (formData.size() > 0)
		{
			final String randomBoundary;
			if (formData.size() > 1)
			{
				// A fresh GUID in hyphenated "D" format serves as the boundary for each request.
				randomBoundary = ArrayUtil.newGuid().toString("D");
				request.setContentType(StringFormatter.concat(new String[] {"multipart/form-data; boundary=", randomBoundary}));
				formFieldBodyBytes = buildBody(formData, randomBoundary);
			}
			else
			{
				// A single field has no boundary, so the content type carries none and the body is
				// the raw value.
				request.setContentType("multipart/form-data");
				formFieldBodyBytes = buildBody(formData, StringFormatter.EMPTY);
			}
			request.setContentLength(formFieldBodyBytes.length);
		}
		else
		{
			request.setContentType(contentType);
		}

		for (KeyValuePair<String, String> header : headers)
		{
			request.getHeaders().add(header.getKey(), header.getValue());
		}

		for (KeyValuePair<String, String> header : defaultHeaders)
		{
			if (!headers.containsKey(header.getKey()))
			{
				request.getHeaders().add(header.getKey(), header.getValue());
			}
		}

		// A one-element array lets the anonymous filter action read a stream that is assigned
		// later inside the switch.
		final MemoryStream[] bodyStream = new MemoryStream[] {null};
		try
		{
			switch (httpMethods.indexOf(method))
			{
				case 0:
					break;


				case 1:
				case 2:
				case 3:
					bodyStream[0] = new MemoryStream();
					// When both form bytes and body text are given, both are written, form bytes
					// first.
					if (formFieldBodyBytes != null)
					{
						bodyStream[0].write(formFieldBodyBytes, 0, formFieldBodyBytes.length);
					}
					if (body != null)
					{
						StreamWriter streamWriter = new StreamWriter(bodyStream[0]);
						streamWriter.write(body);
						// Flushing pushes buffered text into the memory stream before it is
						// copied; the writer itself is not closed.
						streamWriter.flush();
					}
					break;


				// Unknown methods fail here, before filters run or anything is sent.
				default:
					throw new ApiException(StringFormatter.concat(new String[] {"Unknown method type ", method}), ErrorCode.UNKNOWN_METHOD);
			}

			// Filters see the request before its body stream is opened, so headers and timeout
			// they set go out with it. The payload is null for GET.
			filters.forEach(new Action<RestClientHandler>()
			{
				@Override
				public void invoke(RestClientHandler filter)
				{
					filter.beforeRequest(request, bodyStream[0]);
				}
			});

			if (bodyStream[0] != null)
			{
				Stream _body = request.getRequestStream();
				try
				{
					copyStream(bodyStream[0], _body);
				}
				finally
				{
					if (_body != null)
					{
						_body.dispose();
					}

				}
			}

			return request;
		}
		finally
		{
			// The body buffer is disposed on every path, including when a filter or the copy
			// throws.
			if (bodyStream[0] != null)
			{
				bodyStream[0].dispose();
			}
		}
	}

	/**
	 * Reads the response.
	 *
	 * @param <T>          the generic type
	 * @param responseType the response type
	 * @param request      the request
	 * @return the t
	 */
	private <T> T readResponse(Class<T> responseType, final WebRequest request)
	{
		WebResponse response = sendRequest(request);
		// Arrays let the anonymous filter action capture the response and buffer.
		final HttpWebResponse[] holder = new HttpWebResponse[] {TypeHelper.convert(response, HttpWebResponse.class)};
		final MemoryStream[] buffer = new MemoryStream[] {new MemoryStream()};

		final Stream stream = holder[0].getResponseStream();

		// The whole response body is buffered first so that filters and the deserializer read from
		// memory, not from the network stream.
		if (stream != null)
		{
			copyStream(stream, buffer[0]);
		}

		try
		{
			// afterResponse may throw, e.g. UnauthorizedException on 401; the catch disposes the
			// buffer before rethrowing.
			filters.forEach(new Action<RestClientHandler>()
			{
				@Override
				public void invoke(RestClientHandler filter)
				{
					filter.afterResponse(holder[0], buffer[0]);
				}
			});

			// Rewind after the filters, since they may have read the buffer.
			buffer[0].setPosition(0);
			if (responseType == HttpWebResponse.class)
			{
				return (T) holder[0];
			}
			else if (responseType == Stream.class)
			{
				// The caller owns the returned buffer, positioned at 0.
				return (T) buffer[0];
			}
			else if (responseType == String.class)
			{
				// Bytes are decoded with the default encoding.
				return TypeHelper.convert(Encoding.getDefault().getString(buffer[0].toArray()), responseType);
			}
			else
			{
				return TypeHelper.convert(Deserializer.deserialize(buffer[0].toArray(), TypeHelper.toDescriptor(responseType)), responseType);
			}
		}
		catch (RuntimeException error)
		{
			buffer[0].dispose();
			throw error;
		}
	}
}
