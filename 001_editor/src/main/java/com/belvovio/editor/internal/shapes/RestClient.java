/*
 * Sends one HTTPS request per send call to a base URL plus a service path and returns the response
 * body as UTF-8 text. create builds an instance, trims one trailing slash from the base URL and
 * records the instance as the last one made. For GET the authenticator signs the URL, and the
 * response must echo a nonce and carry a matching signature. For POST and PUT the authenticator
 * signs the body, and its headers are set on the connection. Failures surface as CodedException
 * carrying an HTTP status or an internal code.
 */
package com.belvovio.editor.internal.shapes;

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

class RestClient {
	private String baseUrl = null;
	private RequestAuthenticator authenticator = null;
	/**
	 * This field is static, so setSecure on any instance changes the value seen by all of them.
	 */
	private static boolean secure;

	private static RestClient lastInstance = null;

	protected static String postMethod = "POST";
	protected static String getMethod = "GET";
	protected static String putMethod = "PUT";
	protected static String deleteMethod = "DELETE";

	public static RestClient create(RequestAuthenticator authenticator, String baseUrl, boolean secure) {
		RestClient result = new RestClient();
		result.setAuthenticator(authenticator);
		if (baseUrl != null && baseUrl.length() > 0) {
			if (baseUrl.substring(baseUrl.length() - 1).equals("/"))
				baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
			result.setBaseUrl(baseUrl);
		}
		result.setSecure(secure);
		lastInstance = result;
		return result;
	}

	private void setAuthenticator(RequestAuthenticator a) {
		authenticator = a;
	}

	private String getBaseUrl() {
		return this.baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public String send(String serviceUrl, String method, Map<String, String> arguments, String message,
			Map<String, String> headers) throws CodedException, IOException {
		// A null or empty base URL, including one create left unset, fails with code 1005 before
		// any connection is made.
		if (getBaseUrl() == null || getBaseUrl().length() == 0) {
			throw new CodedException(1005, new String[] { getBaseUrl() });
		}
		StringBuilder url = new StringBuilder(getBaseUrl()).append(serviceUrl);
		// Arguments are appended unencoded in the map's iteration order, so {a=1, b=2} yields
		// "?a=1&b=2" or "?b=2&a=1".
		if (arguments.keySet().size() > 0) {
			int i = 0;
			for (String key : arguments.keySet()) {
				String sep = "&";
				if (i == 0)
					sep = "?";
				url.append(sep).append(key).append("=").append(arguments.get(key));
				i++;
			}
		}

		byte[] out = null;
		URL realUrl = null;

		HashMap<String, String> calculatedHeaders = new HashMap<String, String>();

		if (method.equals(getMethod)) {
			if (authenticator != null) {
				// the authenticator may extend the url itself
				authenticator.signRequest(url, calculatedHeaders);
			}
		}
		int iTry = 0;
		// The loop body runs at most once, and a malformed URL becomes CodedException 0.
		while (iTry < 1) {
			try {
				realUrl = new URL(url.toString());
				break;
			} catch (Exception ce) {
				throw new CodedException(0, ce.getMessage());
			}
		}

		String uuid = UUID.randomUUID().toString();
		// The timestamp is month, day, two-digit year, 12-hour hour and minute, with no AM/PM
		// marker.
		SimpleDateFormat dt = new SimpleDateFormat("MMddyyhhmm");
		String currentDate = dt.format(Calendar.getInstance().getTime());

		// sent with GET requests; the server has to echo it back
		String nonce = currentDate + "," + uuid;
		HttpsURLConnection httpcon = null;

		try {
			httpcon = (HttpsURLConnection) realUrl.openConnection();
			// A timeout of zero makes connecting wait without limit.
			httpcon.setConnectTimeout(0);
			httpcon.setRequestProperty("Content-Type", "application/xml");
			httpcon.setRequestProperty("User-agent", VersionInfo.getVersion());
			if (method.equals(getMethod)) {
				httpcon.setRequestProperty("nonce", nonce);
				httpcon.setRequestMethod("GET");
			}

			else if (method.equals(postMethod)) {
				String body = message;
				// Headers are applied before the body is written because request properties cannot
				// be changed once the output stream has opened the connection.
				applyHeaders(calculatedHeaders, httpcon, body);
				httpcon.setRequestMethod("POST");
				httpcon.setDoOutput(true);
				OutputStream os = httpcon.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				writer.write(body);
				writer.flush();
				writer.close();
				os.close();
			}

			else if (method.equals(putMethod)) {
				String body = message;
				applyHeaders(calculatedHeaders, httpcon, body);
				httpcon.setRequestMethod("PUT");
				httpcon.setDoOutput(true);
				OutputStream os = httpcon.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				writer.write(body);
				writer.flush();
				writer.close();
				os.close();
			}

			else if (method.equals(deleteMethod)) {
				httpcon.setRequestMethod("DELETE");
			}

			// For error statuses getInputStream throws an IOException, which is handled below.
			// After reading, only 200, 201 and 202 pass; any other readable status, such as 204,
			// throws with the body as its message.
			InputStream is = httpcon.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] byteChunk = new byte[1024];
			int n;

			while ((n = is.read(byteChunk, 0, byteChunk.length)) != -1) {
				baos.write(byteChunk, 0, n);
			}
			baos.flush();
			out = baos.toByteArray();
			is.close();
			baos.close();
			int responseCode = httpcon.getResponseCode();
			if (responseCode != 200 && responseCode != 202 && responseCode != 201) {
				String description = new String(out, "utf8");
				throw new CodedException(responseCode, description);
			}
			String doc = new String(out, "utf8");

			// GET responses must carry our nonce and a valid signature
			if (method.equals(getMethod)) {
				// A missing or different nonce, a missing signature, or a signature mismatch each
				// end in code 401. The expected signature comes from
				// authenticator.computeSignature over a buffer sized for the body, the timestamp
				// and the uuid.
				String nonceFromServer = httpcon.getHeaderField("nonce");
				if (nonceFromServer != null) {
					if (!nonceFromServer.equals(nonce)) {
						throw new CodedException(401, "not allowed");
					}
				} else
					throw new CodedException(401, "not allowed");

				String serverSignature = httpcon.getHeaderField("signature");
				if (serverSignature == null) {
					throw new CodedException(401, "not allowed");
				}

				byte[] docBytes = doc.getBytes("utf8");
				if (docBytes == null) {
					throw new CodedException(401, "not allowed");
				}
				byte[] serverStamp = currentDate.getBytes("utf8");
				byte[] nonceBytes = uuid.getBytes("utf8");
				byte[] allData = new byte[docBytes.length + serverStamp.length + nonceBytes.length];
				System.arraycopy(docBytes, 0, allData, 0, docBytes.length);
				System.arraycopy(serverStamp, 0, allData, 0, serverStamp.length);
				System.arraycopy(nonceBytes, 0, allData, 0, nonceBytes.length);
				String verificationSignature = authenticator.computeSignature(allData);
				if (!verificationSignature.equals(serverSignature)) {
					throw new CodedException(401, "not allowed");
				}
			}
			return doc;
		} catch (CodedException ce) {
			throw ce;
		} catch (IOException io) {
			if (httpcon != null) {
				int responseCode = httpcon.getResponseCode();
				throw new CodedException(responseCode, io.getMessage());
			}
			throw io;
		} catch (Exception e) {
			throw new CodedException(999, e.getMessage());
		}

	}

	private void applyHeaders(Map<String, String> calculatedHeaders, HttpsURLConnection connection, Object body) {
		// Without an authenticator no extra headers are sent; the map is cleared first so only
		// this signing's headers are applied.
		if (authenticator != null) {
			calculatedHeaders.clear();
			authenticator.signRequest(new StringBuilder((String) body), calculatedHeaders);
			for (String key : calculatedHeaders.keySet()) {
				String header = calculatedHeaders.get(key);
				connection.setRequestProperty(key, header);
			}
		}
	}

	public static String nullToEmpty(String str) {
		return identity(str == null ? "" : str);
	}

	public static String longToString(Long value) {
		// A null value throws NullPointerException.
		return identity(value.toString());
	}

	private static String identity(String str) {
		return str;
	}

	public void setSecure(boolean isSecure) {
		RestClient.secure = isSecure;
	}
}
