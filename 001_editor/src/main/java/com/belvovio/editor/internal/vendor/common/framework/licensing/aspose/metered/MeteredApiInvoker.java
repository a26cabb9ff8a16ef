/*
 * Sends HTTPS requests to a metering service at a configured base address and returns the response
 * body as one string. create builds an invoker, trims the address and stores it as the shared
 * instance. invokeApi then joins address, resource path and query, and opens the connection. For
 * GET it sends a nonce and checks the signature the server returns over the body. For POST and PUT
 * it signs the body through the RequestSigner and sends the resulting headers. Most failures reach
 * the caller as MeteredAPIException carrying an HTTP status or an internal code.
 */
package com.belvovio.editor.internal.vendor.common.framework.licensing.aspose.metered;

import com.belvovio.editor.internal.shaded.common.diagnostics.logging.LicenseLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

class MeteredApiInvoker {

    private String baseUrl = null;
    private RequestSigner signer = null;
    /**
     * Static, so setSandbox on any invoker changes the value seen by every invoker.
     */
    private static boolean sandbox;

    /**
     * Holds the invoker built by the latest create call; each call replaces it.
     */
    private static MeteredApiInvoker instance = null;

    // HTTP method constants
    protected static String METHOD_POST = "POST";
    protected static String METHOD_GET = "GET";
    protected static String METHOD_PUT = "PUT";
    protected static String METHOD_DELETE = "DELETE";

    private static SSLContext getSSLContext() {
        // Uses the default trust managers so server certificates are validated
        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("SSL");
            // Each call builds a new context. Passing null for all three arguments selects the
            // platform's default key managers, trust managers and random source; if initialisation
            // fails the error is logged and null is returned.
            sc.init(null, null, null);
        } catch (GeneralSecurityException e) {
            LicenseLogger.logError(e, "9c21a21eaa1b - Init exception");
        }
        return sc;
    }

    /**
     * The signer and sandbox flag are always applied, but the base address is kept only when
     * non-empty; a null or empty address leaves it unset, so invokeApi later fails with code 1005.
     */
    public static MeteredApiInvoker create(RequestSigner signer, String baseUrl, boolean sandboxEnabled) {

        final MeteredApiInvoker invoker = new MeteredApiInvoker();
        invoker.setSigner(signer);
        if (baseUrl != null && baseUrl.length() > 0) {
            if (baseUrl.endsWith("/")) {
                baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
            }

            invoker.setBaseUrl(baseUrl);
        }
        invoker.setSandbox(sandboxEnabled);

        instance = invoker;
        return invoker;
    }

    private void setSigner(RequestSigner requestSigner) {
        this.signer = requestSigner;
    }

    private String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Sets the route.
     *
     * @param baseUrl - {@link String} base part of the service address
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Returns the raw response text for status 200, 201 or 202. querySettings must not be null,
     * and for POST and PUT the body is written as UTF-8.
     */
    public String invokeApi(String resourceUri, String method, Map<String, String> querySettings,
                            String body, Map<String, String> headerSettings) throws MeteredAPIException, IOException {
        URL baseUrl;
        String resourceURI = "";
        // No request is attempted without a base address; the exception carries the (null or
        // empty) address as its argument.
        if (getBaseUrl() == null || getBaseUrl().length() == 0) {
            String[] args = {getBaseUrl()};
            throw new MeteredAPIException(1005, args);
        } else {
            StringBuilder stringBuilder = new StringBuilder(getBaseUrl()).append(resourceUri);

            // Pairs are appended in the map's iteration order, "?" before the first and "&" before
            // the rest, without any escaping; {a=1, b=2} gives "...?a=1&b=2".
            if (querySettings.keySet().size() > 0) {
                int i = 0;
                for (String key : querySettings.keySet()) {
                    String separator = "&";
                    if (i == 0) {
                        separator = "?";
                    }
                    String value = querySettings.get(key);
                    stringBuilder.append(separator).append(key).append("=").append(value);
                    i++;
                }
            }

            Map<String, String> signedHeaders = new HashMap<String, String>();


            // Only GET is signed here, and the signer gets the builder before the URL is made, so
            // anything it appends becomes part of the requested address.
            if (method.equals(METHOD_GET) && signer != null) {
                signer.signRequest(stringBuilder, signedHeaders);
            }
            try {
                baseUrl = new URL(stringBuilder.toString());
            } catch (Exception e) {
                LicenseLogger.logError(e, "205277f7eaa4 - Can't create URL");
                // A malformed address is reported as code 0 with the parser's message.
                throw new MeteredAPIException(0, e.getMessage());
            }

            String guid = UUID.randomUUID().toString();

            // The nonce joins a minute-precision timestamp, using a 12-hour clock, with a random
            // UUID; both parts are reused later to check the GET response signature.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMddyyhhmm");
            String currentTime = dateFormat.format(Calendar.getInstance().getTime());

            String nonce = currentTime + "," + guid;
            HttpsURLConnection connection = null;
            try {
                resourceURI = baseUrl.toString();
                LicenseLogger.debug("925dfd0cd82b - ResourceURI: " + resourceURI);
                // The cast requires an https address; a plain http address fails here and ends in
                // the generic handler as code 999.
                connection = (HttpsURLConnection) baseUrl.openConnection();
                SSLContext sc = getSSLContext();
                connection.setSSLSocketFactory(sc.getSocketFactory());
                // Bounds only connection setup, at 15 seconds; no read timeout is set.
                connection.setConnectTimeout(15000);

                connection.setRequestProperty("Content-Type", "application/xml");
                ClientInfo client = ClientInfo.getInstance();
                connection.setRequestProperty("User-agent", client.getUserAgent());

                if (method.equals(METHOD_GET)) {
                    connection.setRequestProperty("nonce", nonce);
                    connection.setRequestMethod("GET");
                } else if (method.equals(METHOD_POST)) {
                    final String requestBody = body;
                    // Signed headers must be set before getOutputStream, because request
                    // properties can no longer be changed once the connection is open.
                    applySignedHeaders(signedHeaders, connection, requestBody);

                    // Add body
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    final OutputStream os = connection.getOutputStream();
                    final BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, StandardCharsets.UTF_8));
                    writer.write(requestBody);
                    writer.flush();
                    writer.close();
                    os.close();
                } else if (method.equals(METHOD_PUT)) {
                    final String requestBody = body;
                    applySignedHeaders(signedHeaders, connection, requestBody);

                    // Add body
                    connection.setRequestMethod("PUT");
                    connection.setDoOutput(true);
                    final OutputStream os = connection.getOutputStream();
                    final BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, StandardCharsets.UTF_8));
                    writer.write(requestBody);
                    writer.flush();
                    writer.close();
                    os.close();
                } else if (method.equals(METHOD_DELETE)) {
                    // DELETE sends no body. Any method other than the four constants gets no
                    // explicit method and is sent with the connection's default, GET.
                    connection.setRequestMethod("DELETE");
                }

                // For error statuses such as 404 or 500, getInputStream throws IOException, so
                // those cases are handled in the IOException branch below rather than by the
                // status check.
                InputStream is = connection.getInputStream();
                // Decodes with the platform default charset and joins lines without their
                // terminators, so the body returned and checked for a signature has its line
                // breaks removed.
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String line;
                StringBuilder response = new StringBuilder();
                while ((line = br.readLine()) != null) {
                    response.append(line);
                }
                br.close();
                is.close();

                int responseCode = connection.getResponseCode();
                // Any other success or redirect status is raised with the response text as the
                // message.
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_ACCEPTED
                        || responseCode == HttpURLConnection.HTTP_CREATED) {
                    String responseBody = response.toString();

                    if (method.equals(METHOD_GET)) {
                        String nonceString = connection.getHeaderField("nonce");
                        // The server must echo the exact nonce header sent with this request; a
                        // missing or different nonce is rejected with status 401.
                        if (nonceString != null && nonceString.equals(nonce)) {
                            String signature = connection.getHeaderField("signature");
                            if (signature == null)
                                throw new MeteredAPIException(HttpURLConnection.HTTP_UNAUTHORIZED, "not allowed");

                            byte[] bStr = responseBody.getBytes(StandardCharsets.UTF_8);
                            if (bStr == null)
                                throw new MeteredAPIException(HttpURLConnection.HTTP_UNAUTHORIZED, "not allowed");

                            // The signed data is body bytes, then timestamp bytes, then UUID
                            // bytes, without the comma: body "ok" with timestamp "0102031230" is
                            // checked as "ok0102031230" followed by the UUID.
                            byte[] bNonce = currentTime.getBytes(StandardCharsets.UTF_8);
                            byte[] bClientid = guid.getBytes(StandardCharsets.UTF_8);
                            byte[] bStringToValidate = new byte[bStr.length + bNonce.length + bClientid.length];

                            System.arraycopy(bStr, 0, bStringToValidate, 0, bStr.length);
                            System.arraycopy(bNonce, 0, bStringToValidate, bStr.length, bNonce.length);
                            System.arraycopy(bClientid, 0, bStringToValidate, bStr.length + bNonce.length, bClientid.length);
                            String validatedSignature = signer.computeSignature(bStringToValidate);
                            if (!validatedSignature.equals(signature)) {
                                throw new MeteredAPIException(HttpURLConnection.HTTP_UNAUTHORIZED, "not allowed");
                            }
                        } else {
                            // not valid response from server
                            throw new MeteredAPIException(HttpURLConnection.HTTP_UNAUTHORIZED, "not allowed");
                        }
                    }
                    return responseBody;
                } else {
                    throw new MeteredAPIException(responseCode, response.toString());
                }
            } catch (MeteredAPIException ee) {
                // Exceptions raised above are logged and passed on unchanged, so the generic
                // handler below does not rewrap them as 999.
                LicenseLogger.logError(ee, "6d212d374577 - Api exception");
                throw ee;
            } catch (IOException e) {
                LicenseLogger.logError(e, "4daaf90a4d05 - IO exception");
                if (connection != null) {
                    // Once a connection exists, the I/O failure is reported with its HTTP status;
                    // if opening the connection itself failed, the original IOException
                    // propagates.
                    int responseCode = connection.getResponseCode();
                    throw new MeteredAPIException(responseCode, "MeteredAPIInvoker#invokeAPI", e);
                } else {
                    throw e;
                }
            } catch (Exception e) {
                LicenseLogger.logError(e, "e2f46e1e5f36 - Unknown error");
                // Any other runtime failure, such as a null body or a failed cast, is reported as
                // code 999.
                throw new MeteredAPIException(999, e.getMessage());
            }
        }
    }

    /**
     * Has no effect without a signer. Otherwise the map is cleared, so no GET-time headers leak
     * in, and the body text is signed and every header the signer produces is set on the
     * connection.
     */
    private void applySignedHeaders(Map<String, String> signedHeaders, HttpsURLConnection connection, Object requestBody) {
        if (signer != null) {
            signedHeaders.clear();
            final StringBuilder base = new StringBuilder((String) requestBody);
            signer.signRequest(base, signedHeaders);
            for (String key : signedHeaders.keySet()) {
                connection.setRequestProperty(key, signedHeaders.get(key));
            }
        }
    }

    /**
     * Null becomes an empty string; otherwise the text is returned as given, because encode
     * performs no escaping.
     */
    public static String escapeString(String str) {
        if (str == null) {
            str = "";
        }
        return encode(str);
    }

    /**
     * value must be non-null; its decimal text is returned unchanged.
     */
    public static String formatLong(Long value) {
        return encode(value.toString());
    }

    private static String encode(final String value) {
        return value;
    }

    /**
     * Writes the static field, so the latest call wins for all invokers.
     */
    public void setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
    }
}
