/*
 * Sends HTTPS requests to a base URL and returns the response body as a UTF-8 string, raising
 * ErrorCodeException with an HTTP status or an internal code on failure. create builds an instance
 * from a signer and a base URL stripped of one trailing slash. send appends the method path and
 * query parameters to that URL. For POST and PUT, applyHeaders has the signer sign the body, and
 * the body is then written. For GET, the signer gets the URL, a nonce of a timestamp and a random
 * UUID is sent, and the response is accepted only if the server echoes that nonce and a signature
 * matching signer.encodeBytes.
 */
package com.belvovio.editor.internal.layout4;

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

@SuppressWarnings("all")
final class ApiClient
{
    /**
     * Stays null when create gets a null or empty URL, in which case every send fails with code
     * 1005.
     */
    private String baseUrl = null;
    /**
     * May be null; then neither the GET URL nor POST and PUT bodies are passed to a signer.
     */
    private StyleWriter2 signer = null;
    /**
     * send compares methodType to these four strings with equals, so the match is exact and
     * case-sensitive.
     */
    private static String postMethod = "POST";
    private static String getMethod = "GET";
    private static String putMethod = "PUT";
    private static String deleteMethod = "DELETE";

    public static ApiClient create(StyleWriter2 signer, String url, boolean debug)
    {
        ApiClient api = new ApiClient();
        api.signer = signer;
        if (url != null && url.length() > 0)
        {
            String c = "/";
            if (c.equals(url.substring(url.length() - 1)))
                url = url.substring(0, url.length() - 1);
            api.baseUrl = url;
        }
        return api;
    }

    /**
     * Builds the URL as baseUrl + method + query string; params must not be null, and for POST and
     * PUT a null body ends in ErrorCodeException 999 through the generic catch.
     */
    public final String send(String method, String methodType, Map<String, String> params, String body)
            throws ErrorCodeException
    {
            String strUrl = baseUrl;
        if (strUrl == null || strUrl.length() == 0)
        { throw new ErrorCodeException(1005, baseUrl); }
        StringBuilder sb = new StringBuilder(strUrl);
        sb.append(method);

        // append the parameters to the url as a query string
        if (params.keySet().size() > 0)
        {
            boolean first = true;
            String splitChar = "?";
            for (String key : params.keySet())
            {
                // The first key gets '?' and each later key '&': keys a and b give "?a=1&b=2" in
                // the map's keySet order, with keys and values appended without URL encoding.
                if (first)
                    first = false;
                else
                    splitChar = "&";
                sb.append(splitChar).append(key).append("=").append(params.get(key));
            }
        }

        // Filled by the signer; for POST and PUT applyHeaders clears and refills it before copying
        // its entries into request headers.
        Map<String, String> sigHeader = new HashMap<String, String>();
        // sign the url of a GET request
            if (methodType.equals(getMethod))
                if (signer != null)
                    signer.writeStyle(sb,sigHeader);

        URL url;
        try
        {
            url = new URL(sb.toString());
        }
            catch (Exception err)
        {
            // A malformed URL is reported with code 0 and the parser's message.
            throw new ErrorCodeException(0, err.getMessage());

        }
        HttpsURLConnection urlConn = null;
            final int HTTP_OK = 200;
            final String INPUT_XML_CONTENT_TYPE = "application/xml";
        try
        {
            int ret;
                String userAgent = EnvHandler.getVersion();
                String salt = UUID.randomUUID().toString();
                // Ten characters: two-digit month, day and year, then 12-hour hour and minute;
                // joined with a random UUID it forms the nonce the server must echo.
                SimpleDateFormat df = new SimpleDateFormat("MMddyyhhmm");
                String format_time = df.format(Calendar.getInstance().getTime());
                String nonce = format_time + "," + salt;
            urlConn = (HttpsURLConnection) url.openConnection();
            // Zero means no connect timeout, so an unreachable host can block this call
            // indefinitely.
            urlConn.setConnectTimeout(0);
            urlConn.setRequestProperty("Content-Type", INPUT_XML_CONTENT_TYPE);
            urlConn.setRequestProperty("User-agent", userAgent);
            if (methodType.equals(getMethod))
            {
                    urlConn.setRequestProperty("nonce", nonce);
                    urlConn.setRequestMethod("GET");
            }
                else if (methodType.equals(postMethod))
            {
                    applyHeaders(sigHeader, urlConn, body);
                    urlConn.setRequestMethod("POST");
                    urlConn.setDoOutput(true);
                    OutputStream os = urlConn.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    writer.write(body);
                    writer.flush();
                    writer.close();
                    os.close();
            }
                else if (methodType.equals(putMethod))
            {
                    applyHeaders(sigHeader, urlConn, body);
                    urlConn.setRequestMethod("PUT");
                    urlConn.setDoOutput(true);
                    OutputStream os = urlConn.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    writer.write(body);
                    writer.flush();
                    writer.close();
                    os.close();
            }
                else if (methodType.equals(deleteMethod))
            {
                    urlConn.setRequestMethod("DELETE");
            }

            // For error statuses HttpURLConnection throws IOException here, so those codes reach
            // the IOException handler rather than the status check below.
            InputStream responseStream = urlConn.getInputStream();
            ByteArrayOutputStream responseOutput = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            final int BUFF_SIZE = 1024;
            while ((ret = responseStream.read(buffer, 0, BUFF_SIZE)) != -1)
            {
                responseOutput.write(buffer, 0, ret);
            }
            responseOutput.flush();
            byte[] responseData = responseOutput.toByteArray();
            responseStream.close();
            responseOutput.close();
            int responseCode = urlConn.getResponseCode();
                final int HTTP_ACCEPTED = 202;
                final int HTTP_CREATED = 201;
                // Accepts only 200, 201 and 202; any other status that got this far, such as 204,
                // is thrown with the response text as message.
                if (!(responseCode == HTTP_OK || responseCode == HTTP_ACCEPTED || responseCode == HTTP_CREATED))
                    throw new ErrorCodeException(responseCode, new String(responseData, "utf8"));

                    String responseValue = new String(responseData, "utf8");
                    if (methodType.equals(getMethod))
                    {
                            String retHex = urlConn.getHeaderField("nonce");
                            // The response must carry the same nonce header that was sent; a
                            // missing or different nonce, or a missing signature header, gives 401
                            // "not allowed".
                            if (retHex != null && retHex.equals(nonce))
                            {
                                    retHex = urlConn.getHeaderField("signature");
                                    if (retHex == null)
                                            throw new ErrorCodeException(401, "not allowed");
                                    byte[] retData = responseValue.getBytes("utf8");
                                    if (retData == null)
                                            throw new ErrorCodeException(401, "not allowed");
                                    byte[] timeData = format_time.getBytes("utf8");
                                    byte[] saltData = salt.getBytes("utf8");
                                    //make a full data
                                    byte[] fullData = new byte[retData.length + timeData.length
                                            + saltData.length];
                                    System.arraycopy(retData, 0, fullData, 0, retData.length);
                                    System.arraycopy(timeData, 0, fullData, 0, timeData.length);
                                    System.arraycopy(saltData, 0, fullData, 0, saltData.length);
                                    retData = fullData;

                                    // The signer encodes the combined byte buffer, and the result
                                    // must equal the signature header exactly.
                                    String target = signer.encodeBytes(retData);
                                    if (!target.equals(retHex))
                                        throw new ErrorCodeException(401, "not allowed");
                            }
                            else
                                    throw new ErrorCodeException(401, "not allowed");
                    }

                    return responseValue;

        } catch (ErrorCodeException respErr)
        {
            // Rethrows unchanged so the generic Exception handler below does not rewrap it as code
            // 999.
            throw respErr;
        }
            catch (IOException e)
        {
            if (urlConn != null)
            {
                    try
                    {
                            // Reports the HTTP status the server returned with the I/O message; if
                            // the status cannot be read either, both messages are joined in an
                            // IllegalStateException.
                            int posted_resp_code = urlConn.getResponseCode();
                            throw new ErrorCodeException(posted_resp_code, e.getMessage());
                    }
                    catch (IOException inner)
                    {
                            throw new IllegalStateException(e.getMessage() + "\r\n"
                                    + inner.getMessage());
                    }
            }
                throw new IllegalStateException(e.getMessage());
        }
            catch (Exception e)
        {
            throw new ErrorCodeException(999, e.getMessage());
        }
    }

    /**
     * Signs the request body rather than the URL: the map is cleared, passed with the body to the
     * signer, and each resulting entry becomes a request header; with no signer nothing is added.
     */
    private void applyHeaders(Map<String, String> sigHeader, HttpsURLConnection urlConn, String stringToSign)
    {
            if (signer != null)
            {
                    sigHeader.clear();
                    signer.writeStyle(new StringBuilder(stringToSign), sigHeader);
                    for (String key : sigHeader.keySet())
                    {
                            urlConn.setRequestProperty(key, sigHeader.get(key));
                    }
            }
    }

    /**
     * Maps null to the empty string and returns any other value as is.
     */
    public static String nullToEmpty(String str)
    {
            String returnStr = "";
            if (str == null)
                    return returnStr;
            else
                    return str;
    }

    public static String toText(Long data)
    {
            return data.toString();
    }

}
;
