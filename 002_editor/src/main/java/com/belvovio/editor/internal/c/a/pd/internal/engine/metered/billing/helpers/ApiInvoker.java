/*
 * Sends HTTP requests built from a path, method, optional body, headers and form values, and
 * returns the reply as the connection, the raw stream, text or a JSON-deserialized object. Each
 * invokeApi overload goes through executeRequest, which passes the URL to every request handler,
 * builds the connection with prepareRequest and converts the reply with readResponse.
 * prepareRequest encodes form values with buildMultipartBody, puts per-call headers over
 * defaultHeaders, buffers the body in memory and lets handlers inspect it before writing it.
 * readResponse buffers the whole reply and hands it to each handler before converting it. The
 * handler list is shared by every call on one instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers;

import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.errors.BillingException;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.errors.CommonStatusCode;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.errors.NeedRepeatRequestException;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers.jsonconvert.JsonReader;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers.jsonconvert.JsonWriter;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers.requesthandlers.interfaces.IRequestHandler;
import com.belvovio.editor.internal.engine.metered.billing.internals.StreamHelper;
import com.belvovio.editor.internal.c.a.pd.internal.product.UserAgentProvider;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.LogFactory;
import com.belvovio.editor.internal.c.a.pd.internal.text.Encoding2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.OutputStreamContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.IOException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.StreamWriter2;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.UUID;

public class ApiInvoker {

	/**
	 * Added to every request, but only for keys that the call's headerParams do not already
	 * contain.
	 */
	private final Dictionary2<String, String> defaultHeaders = new Dictionary2<String, String>();
	/**
	 * Each handler gets processUrl, beforeSend and processResponse for a request, in list order.
	 */
	private final List2<IRequestHandler> requestHandlers;
	private static final StringSwitchMap httpMethods = new StringSwitchMap("GET", "POST", "PUT", "DELETE");

	/**
	 * Only the reference is stored, so later changes to the caller's list apply to later requests.
	 */
	public ApiInvoker(List2<IRequestHandler> iReqHandlers) {
		requestHandlers = iReqHandlers;

	}

	/**
	 * Invokes an API endpoint
	 *
	 * @param path
	 *            API resource path
	 * @param method
	 *            HTTP method (GET, POST, PUT or DELETE)
	 * @return Object of deserialized response
	 */
	public final Object invokeApi(String path, String method, Element2 responseType) {
		// Sends no body, headers or form values, so prepareRequest uses the JSON content type
		// given here.
		return invokeApi(path, method, null, null, null, "application/json", responseType);
	}

	/**
	 * Invokes an API endpoint
	 *
	 * @param path
	 *            API resource path
	 * @param method
	 *            HTTP method (GET, POST, PUT or DELETE)
	 * @param postBody
	 *            Post body
	 * @param headerParams
	 *            Header parameters
	 * @param formParams
	 *            Form parameters
	 * @return Object of deserialized response
	 */
	public final Object invokeApi(String path, String method, String postBody, Dictionary2<String, String> headerParams,
			Dictionary2<String, Object> formParams, Element2 responseType) {
		// contentType is null here; it is only read when formParams is empty.
		return executeRequest(path, method, postBody, headerParams, formParams, null, responseType);
	}

	/**
	 * Invokes an API endpoint
	 *
	 * @param path
	 *            API resource path
	 * @param method
	 *            HTTP method (GET, POST, PUT or DELETE)
	 * @param postBody
	 *            Post body
	 * @param headerParams
	 *            Header parameters
	 * @param formParams
	 *            Form parameters
	 * @param contentType
	 *            Request content type, used when there are no form parameters
	 * @return Object of deserialized response
	 */
	public final Object invokeApi(String path, String method, String postBody, Dictionary2<String, String> headerParams,
			Dictionary2<String, Object> formParams, String contentType, Element2 responseType) {
		return executeRequest(path, method, postBody, headerParams, formParams, contentType, responseType);
	}

	/**
	 * With more than one entry, each value becomes a part that starts with "--" and the boundary
	 * and has its own headers, and a closing "--boundary--" line follows the last part. FileInfo2
	 * values are sent as the file's bytes and other values as JSON. With zero or one entry no
	 * boundary is written: a file or byte array goes out raw, a string as it is, and anything else
	 * as JSON. Text is encoded with the default encoding.
	 */
	private static byte[] buildMultipartBody(Dictionary2<String, Object> postBody, String boundary) {
		final String NEW_LINE = "\r\n";
		Stream ostream = new MemoryStream2();

		if (postBody.size() > 1) {
			// Stays false until a part has been written, so the CRLF separator goes before every
			// part except the first. For two parts the output is part one, CRLF, part two, then
			// the footer.
			boolean firstParam = false;

			Iterator iterator = postBody.iterator();
			try {
				while (iterator.hasNext()) {
					KeyValuePair2 paramItem = (KeyValuePair2) iterator.next();
					if (firstParam) ostream.write(Encoding2.getDefaultEncoding().getBytes(NEW_LINE),0,Encoding2.getDefaultEncoding().getByteCount(NEW_LINE));

					firstParam = true;

					if (TypeHelper.isInstance(paramItem.getValue(), FileInfo2.class)) {
						FileInfo2 fileInfo = TypeHelper.asType(paramItem.getValue(), FileInfo2.class);

						String fileHeader = Strings.format(
				                                "--{0}" + NEW_LINE + 
												"Content-Disposition: form-data; name=\"{1}\"; filename=\"{1}\""+NEW_LINE + 
				                                "Content-Type: {2}" + NEW_LINE + NEW_LINE,  new Object[]
				                             			             {
				                             				             boundary,
				                             				             paramItem.getKey()
				                             			             });
						ostream.write(Encoding2.getDefaultEncoding().getBytes(fileHeader) ,0,Encoding2.getDefaultEncoding().getByteCount(fileHeader));
						// Reads the whole file into memory from its full path.
						byte[] bytes = OutputStreamContext.readAllBytes(fileInfo.getFullName());
						ostream.write(bytes, 0, bytes.length);
					} else {
						String serialized = JsonWriter.serialize(paramItem.getValue());
						String postData = Strings.format ("--{0}" + NEW_LINE + "Content-Disposition: form-data; name=\"{1}\""
								+ NEW_LINE + NEW_LINE + "{2}", new Object[] { boundary, paramItem.getKey(), serialized });
						ostream.write(Encoding2.getDefaultEncoding().getBytes(postData) ,0,Encoding2.getDefaultEncoding().getByteCount(postData));
					}
				}
			} finally {
				// Disposes the iterator even when writing a part throws.
				if (TypeHelper.isInstance(iterator, Disposable.class)) {
					((Disposable) iterator).dispose();
				}
			}

			String footer = Strings.concat(new String[] { NEW_LINE+"--", boundary, "--" + NEW_LINE });

			ostream.write(Encoding2.getDefaultEncoding().getBytes(footer),0,Encoding2.getDefaultEncoding().getByteCount(footer));  
		} else {
			Iterator iterator = postBody.iterator();
			try {
				while (iterator.hasNext()) {
					KeyValuePair2 paramItem = (KeyValuePair2) iterator.next();
					if (TypeHelper.isInstance(paramItem.getValue(), FileInfo2.class)) {
						FileInfo2 fileInfo = TypeHelper.asType(paramItem.getValue(), FileInfo2.class);

						// Send it out raw
						byte[] bytes = OutputStreamContext.readAllBytes(fileInfo.getFullName());
						ostream.write(bytes, 0, bytes.length);
					} 
					else {
						if (TypeHelper.isInstance(paramItem.getValue(), byte[].class)) {
							ostream.write(TypeHelper.castTo(paramItem.getValue(), byte[].class),0, TypeHelper.castTo(paramItem.getValue(), byte[].class).length);
						}
						else {
							String postData;
							if (!TypeHelper.isInstance(paramItem.getValue(), String.class)) {
								postData = JsonWriter.serialize(paramItem.getValue());
							} else {
								postData = (String) paramItem.getValue();
							}
							ostream.write(Encoding2.getDefaultEncoding().getBytes(postData),0,Encoding2.getDefaultEncoding().getByteCount(postData));
						}

					}
				}
			} finally {
				if (TypeHelper.isInstance(iterator, Disposable.class)) {
					((Disposable) iterator).dispose();
				}
			}
		}

		// Rewinds before copying the stream out. The length is cast to int.
		ostream.setPosition(0);
		byte[] result = new byte[(int) ostream.getLength()];
		ostream.read(result, 0, result.length);
		ostream.close();

		return result;
	} 

	private Object executeRequest(final String path, String method, String postBody,
			Dictionary2<String, String> headerParams, Dictionary2<String, Object> formParams,
					String contentType, Element2 responseType) {
		// Replaces null maps with empty ones so that prepareRequest can call size and iterate over
		// them without checks.
		if (formParams == null) formParams = new Dictionary2<String, Object>();
		if (headerParams == null) headerParams = new Dictionary2<String, String>();

		// Runs once per call, before the first attempt only; a retry does not call processUrl
		// again.
		requestHandlers.forEach(new Action<IRequestHandler>() {
			@Override
			public void invoke(IRequestHandler rh) {
				rh.processUrl(path);
			}
		});

		try {
			HttpURLConnection request = prepareRequest(path, method, formParams, headerParams, postBody, contentType);

			try {
				return readResponse(request, responseType);
			} catch (Exception e) {
				LogFactory.log(e);
				throw new RuntimeException(e);
			}
		} catch (IOException e) {
			LogFactory.log(e);
			try {
				HttpURLConnection request = prepareRequest(path, method, formParams, headerParams, postBody, contentType);
				return readResponse(request, responseType);
			} catch (IOException ex) {
				LogFactory.log(ex);
				throw new RuntimeException(ex);
			}
		} catch (NeedRepeatRequestException ex) {
			LogFactory.log(ex);
			try {
				HttpURLConnection request = prepareRequest(path, method, formParams, headerParams, postBody, contentType);
				return readResponse(request, responseType);
			} catch (IOException exx) {
				LogFactory.log(exx);
				throw new RuntimeException(exx);
			}
		}
	}

	public HttpURLConnection prepareRequest(String path, String method, Dictionary2<String, Object> formParams,
			Dictionary2<String, String> headerParams, String postBody, String contentType) throws IOException2, IOException {
		// Needs an absolute URL; otherwise new URL throws MalformedURLException, which is an
		// IOException and so takes the retry path in executeRequest.
		URL obj = new URL(path);
		final HttpURLConnection connection = (HttpURLConnection)obj.openConnection();
		connection.setRequestMethod(method);
		connection.setRequestProperty("User-Agent", UserAgentProvider.getUserAgent());

		byte[] data = null;

		// More than one form value gets a random UUID boundary in the header. A single value gets
		// no boundary, and buildMultipartBody writes it raw. With no form values the caller's
		// contentType is used.
		if (formParams.size() != 0) {
			if (formParams.size() > 1) {
				String formDataBoundary = UUID.randomUUID().toString();
				connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + formDataBoundary);  
				data = buildMultipartBody(formParams, formDataBoundary);
			} else {
				connection.setRequestProperty("Content-Type", "multipart/form-data");
				data = buildMultipartBody(formParams, Strings.Empty);
			}	
		}
		else {
			connection.setRequestProperty("Content-Type", contentType);
		}	

		// Set after Content-Type, so a Content-Type entry in headerParams replaces the one chosen
		// above.
		for (KeyValuePair2 entry : headerParams) {
			connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
		}

		for (KeyValuePair2 entry : defaultHeaders) {
			if (!headerParams.containsKey(entry.getKey())) {
				connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
			}
		}
		// Only the connect timeout is set here, at 1500 ms.
		connection.setConnectTimeout(1500);

		MemoryStream2 requestStream = null;

		// GET sends no body, even when a postBody or form values were given; any encoded data is
		// dropped.
		if ("GET".equals(method)) {
		} else if ("POST".equals(method) || "PUT".equals(method) || "DELETE".equals(method)) {
			connection.setDoOutput(true);

			// The buffer holds the encoded form bytes first and the postBody text after them.
			if (formParams.size() != 0 || postBody != null) {
				requestStream = new MemoryStream2();
				if (formParams.size() != 0) {
					requestStream.write(data, 0, data.length);
				}

				if (postBody != null) {
					StreamWriter2 writer = new StreamWriter2(requestStream);			
					writer.write(postBody);
					writer.flush();
				}
			}
		} else {
			// setRequestMethod already accepts HEAD, OPTIONS and TRACE, so those methods fail here
			// instead.
			throw new BillingException("Unknown method type " + method,
					CommonStatusCode.InternalError);
		}
		// A final copy is needed so the anonymous handler can capture it; handlers get null when
		// there is no body.
		final MemoryStream2 finalStream = requestStream;
		requestHandlers.forEach(new Action<IRequestHandler>() {
			@Override
			public void invoke(IRequestHandler rh) {
				// Runs before anything in this method opens the connection, so handlers can still
				// change request properties here.
				rh.beforeSend(connection, finalStream);
			}
		});

		if (requestStream != null) {
			try {
				// getOutputStream opens the connection. Its IOException is wrapped here, so
				// executeRequest does not retry it.
				OutputStream os = connection.getOutputStream();
				try {
					requestStream.setPosition(0);
					StreamHelper.copyTo(requestStream, os);
				} finally {
					os.close();
				}
			} catch (IOException e) {
				LogFactory.log(e);
				throw new RuntimeException(e);
			}
		}
		// For GET nothing has been sent yet; the request goes out when readResponse calls
		// getInputStream.
		return connection;
	}

	private Object readResponse(HttpURLConnection request, Element2 responseType) throws IOException {
		Object deserializeObject = null;

		InputStream in = null;
		// HttpURLConnection throws here for error status codes, so an error response is wrapped in
		// a RuntimeException and its body is never read.
		try {
			in = request.getInputStream();
		} catch (IOException e) {
			LogFactory.log(e);
			throw new RuntimeException(e);
		}


		MemoryStream2 memorystream = new MemoryStream2();
		if (in != null) {
			// Buffers the whole body before any handler sees it.
			StreamHelper.copyTo(Stream.fromJava(in), memorystream);
		}
		try {

			for (IRequestHandler h : requestHandlers) {
				h.processResponse(request, memorystream);
			}

			// Rewinds after the handlers run, so decoding starts at the beginning no matter how
			// far the handlers read.
			memorystream.setPosition(0);

			// The simple name of responseType picks the result: the connection itself, the
			// original input stream, text or a deserialized object.
			if ("HttpWebResponse".equals(responseType.getName()))
				return request;
			else if ("InputStream".equals(responseType.getName()))
				return in;

			// Always decoded as UTF-8, whatever charset the response declares.
			String bodyText =  new String(memorystream.toArray(),"UTF-8");

			if ("String".equals(responseType.getName()))
				return bodyText;

			// Any other type name is passed to JsonReader together with responseType.
			deserializeObject = JsonReader.deserialize (bodyText,responseType);


		} catch (IOException e) {
			// On IOException the buffer is closed before the exception is rethrown.
			LogFactory.log(e);
			memorystream.close();
			throw e;
		}

		return deserializeObject;
	}

	/**
	 * Casts whatever getContent returns to URLConnection; an IOException2 is rethrown unchanged.
	 */
	public URLConnection getResponse(URLConnection conn) throws IOException2, IOException {
		URLConnection response;
		try {
			response =(URLConnection) conn.getContent();
		} catch (IOException2 e1) {
			throw e1;
		}

		return response;
	}

}
