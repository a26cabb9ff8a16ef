/*
 * Sends HTTPS requests to a configured base address and returns the response body as text, turning
 * failures into ApiException codes. sendRequest joins the base, path and query parameters into a
 * URL. For POST and PUT it writes the XML body with headers computed by the signer, then reads the
 * whole response. For GET it sends a timestamp-and-nonce header and accepts a success response
 * only if the server echoes that header and returns a signature the signer reproduces.
 * createClient builds an instance, trims the base and attaches the signer.
 */
package com.belvovio.editor.internal.imaging.util;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

class ApiClient {
	private String baseUrl = null;
	private ValueFormatter signer = null;
	/**
	 * Static, so setEnabled on any instance, and each createClient call, change this one flag for
	 * every client.
	 */
	private static boolean enabled = false;

	/**
	 * Static and overwritten by each createClient call, so it refers to the most recently built
	 * client.
	 */
	private static ApiClient lastInstance = null;

	protected static String POST_METHOD = "POST";
	protected static String GET_METHOD = "GET";
	protected static String PUT_METHOD = "PUT";
	protected static String DELETE_METHOD = "DELETE";

	public static ApiClient createClient(ValueFormatter signer, String baseUrl, boolean enabled) {
		ApiClient instance = new ApiClient();
		instance.setSigner(signer);
		if (baseUrl != null && baseUrl.length() > 0) {
			// Removes exactly one trailing slash so paths starting with "/" join without doubling,
			// and "a//" becomes "a/". A null or empty base leaves baseUrl null, which sendRequest
			// rejects.
			if ("/".equals(baseUrl.substring(baseUrl.length() - 1))) baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
			instance.setBaseUrl(baseUrl);
		}
		instance.setEnabled(enabled);
		lastInstance = instance;
		return instance;
	}

	private void setSigner(ValueFormatter sign) {
		signer = sign;
	}

	private String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String base) {
		baseUrl = base;
	}

	public String sendRequest(String path, String method, Map<String, String> queryParams, String body, Map<String, String> headerParams) throws ApiException {
		String base = getBaseUrl();
		// Checked before any network work; the 1005 error carries the base value, which may be
		// null.
		if ((base == null) || (base.length() == 0)) {
			throw new ApiException(1005, new String[] { getBaseUrl() });
		}
		
		StringBuilder sb = new StringBuilder(getBaseUrl()).append(path);
		if (queryParams.keySet().size() > 0) {
			boolean hasParams = false;
			// The first key gets "?" and every later key gets "&", so {a=1, b=2} appends ?a=1&b=2
			// in the map's iteration order; values are appended as given.
			String delimiter = "?";
			for (String key : queryParams.keySet()) {
				if (hasParams) {
					delimiter = "&";
				} else {
					hasParams = true;
				}
				sb.append(delimiter).append(key).append("=").append(queryParams.get(key));
			}
			
		}
		Map<String, String> headers = new HashMap<String, String>();
		if (method.equals(GET_METHOD)) {
			if (signer != null) signer.addHeaders(sb, headers);
		}
		HttpsURLConnection conn = null;
		URL url;
		try {
			url = new URL(sb.toString());
		} catch (Exception e) {
			// A malformed URL is reported as code 0 with the parser's message.
			throw new ApiException(0, e.getMessage());
		}
		// Nonce and timestamp are sent together as "timestamp,nonce" and later compared with the
		// nonce header of a GET response.
		String nonce = UUID.randomUUID().toString();
		// The pattern gives ten digits: month, day, two-digit year, 12-hour hour and minute.
		String timeStamp = new SimpleDateFormat("MMddyyhhmm").format(Calendar.getInstance().getTime());
		String nonceHeader = timeStamp + "," + nonce;
		
		try {
			conn = (HttpsURLConnection) url.openConnection();
			// A timeout of zero means the connect waits without limit.
			conn.setConnectTimeout(0);
			conn.setRequestProperty("Content-Type", "application/xml");
			conn.setRequestProperty("User-agent", LibraryInfo.getVersion());
			if (method.equals(GET_METHOD)) {
				conn.setRequestProperty("nonce", nonceHeader);
				conn.setRequestMethod("GET");
			} else if (method.equals(POST_METHOD)) {
				String xml = body;
				// Request properties and the method must be set before getOutputStream, because
				// the connection cannot change them after it connects.
				setHeaders(headers, conn, xml);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				OutputStream os = conn.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				writer.write(xml);
				writer.flush();
				writer.close();
				os.close();
			} else if (method.equals(PUT_METHOD))
				{
					String xml = body;
					setHeaders(headers, conn, xml);
					conn.setRequestMethod("PUT");
					conn.setDoOutput(true);
					OutputStream os = conn.getOutputStream();
					BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
					writer.write(xml);
					writer.flush();
					writer.close();
					os.close();
				} else if (method.equals(DELETE_METHOD))
					{ conn.setRequestMethod("DELETE");
				}

			// For error status codes this call throws IOException, which the handler below turns
			// into a code by reading the response status.
			InputStream stream = conn.getInputStream();

			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			while ((length = stream.read(buffer, 0, buffer.length)) != -1) {
				result.write(buffer, 0, length);
			}
			result.flush();
			byte[] response = result.toByteArray();
			stream.close();
			result.close();

			int respCode = conn.getResponseCode();
			// Only 200, 201 and 202 count as success; any other code that reaches here becomes an
			// ApiException holding the response text.
			if ((respCode == 200) || (respCode == 202) || (respCode == 201)) {
				String respStr = new String(response, "utf8");
				if (method.equals(GET_METHOD)) {
					// The response must echo the nonce and carry a signature matching the body
					String nn = conn.getHeaderField("nonce");
					// A missing or different nonce or signature header, or a missing signer, fails
					// with 401.
					if ((nn == null) || (!nn.equals(nonceHeader))) throw new ApiException(401, "not allowed");
					String sign = conn.getHeaderField("signature");
					if (sign == null) throw new ApiException(401, "not allowed");
					byte[] body2 = respStr.getBytes("utf8");
					if (body2 == null) throw new ApiException(401, "not allowed");
					byte[] tt = timeStamp.getBytes("utf8");
					byte[] nnn = nonce.getBytes("utf8");
					// The buffer is sized to hold the body, timestamp and nonce bytes together and
					// is passed to signer.sign, whose result must equal the signature header.
					byte[] signBase = new byte[body2.length + tt.length + nnn.length];
					System.arraycopy(body2, 0, signBase, 0, body2.length);
					System.arraycopy(tt, 0, signBase, 0, tt.length);
					System.arraycopy(nnn, 0, signBase, 0, nnn.length);
					if (signer == null) throw new ApiException(401, "not allowed");
					String generated = signer.sign(signBase);
					if (!generated.equals(sign)) throw new ApiException(401, "not allowed");
				}
				return respStr;
			}
			String error = new String(response, "utf8");
			throw new ApiException(respCode, error);
		} catch (ApiException se) {
			// Rethrown unchanged so the generic handler below does not recode it as 999.
			throw se;
		} catch (IOException e) {
			if (conn != null) {
				try {
					// If the HTTP status can still be read, it becomes the ApiException code; if
					// that read also fails, both messages go into an IllegalStateException.
					int respCode = conn.getResponseCode();
					throw new ApiException(respCode, e.getMessage());
				} catch (IOException ee) {
					throw new IllegalStateException(e.getMessage() + "\r\n" + ee.getMessage());
				}
			}
			throw new IllegalStateException(e.getMessage());
		} catch (Exception ee) {
			// Any other failure, such as a ClassCastException when a non-HTTPS URL is cast to
			// HttpsURLConnection, is reported as code 999.
			throw new ApiException(999, ee.getMessage());
		}
	}

	/**
	 * Does nothing without a signer. Otherwise it clears the map, fills it from the body (cast to
	 * String) and copies each entry onto the connection as a request property.
	 */
	private void setHeaders(Map<String, String> headers, HttpsURLConnection conn, Object body) {
		if (signer != null) {
			headers.clear();
			signer.addHeaders(new StringBuilder((String) body), headers);
			for (String key : headers.keySet()) {
				conn.setRequestProperty(key, headers.get(key));
			}
		}
	}
	
	public static String nullToEmpty(String str) {
		return passThrough((str == null) ? "" : str);
	}
	/**
	 * A null value throws NullPointerException.
	 */
	public static String longToString(Long value) {
		return passThrough(value.toString());
	}
	private static String passThrough(String value) {
		return value;
	}

	public void setEnabled(boolean enable) {
		enabled = enable;
	}
}
