/*
 * Obtains a timestamp token over HTTP for a message digest supplied by the caller.
 * requestTimestamp maps the configured digest algorithm to an OID and has TimestampRequestBuilder
 * produce a request with a random nonce and the certificate-request flag set. It POSTs the
 * request's raw bytes to the configured server, buffers the whole reply, and parses it into a
 * TimeStampResponse that is validated against that request before being returned. The settings
 * object is the only per-instance state and is read on every call, while the nonce generator is
 * shared by all instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.timestamp2;

import com.belvovio.editor.internal.c.a.pd.TimestampSettings;
import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net.WebRequest;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.HttpWebRequest;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.HttpWebResponse;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.timestamp.TimeStampResponse;
import com.belvovio.editor.internal.c.a.pd.internal.timestampquery.TimestampRequest;
import com.belvovio.editor.internal.c.a.pd.internal.timestampquery.TimestampRequestBuilder;

import java.math.BigInteger;
import java.security.SecureRandom;

public class TimestampClient {

    /**
     * A single generator serves every instance, and its output feeds the request nonce.
     */
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    private final TimestampSettings settings;

    public TimestampClient(final TimestampSettings settings) {
        this.settings = settings;
    }

    /**
     * A null digest or an unsupported algorithm setting fails before any network access. A
     * SecurityException from the HTTP layer becomes a PdfException, and any other failure,
     * including whatever validate throws, propagates unchanged.
     */
    public TimeStampResponse requestTimestamp(final byte[] messageDigest) {

        if (messageDigest == null) {
            throw new TspException("The messageDigest parameter in null.");
        }

        final TimestampRequestBuilder timestampRequestBuilder = new TimestampRequestBuilder();
        // Asks the server to include its certificate in the reply.
        timestampRequestBuilder.setCertReq(true);

        String algorithm;
        // Setting values 0, 1 and 2 select the OID, and any other value throws before a request is
        // built.
        switch (settings.getDigestHashAlgorithm()) {
            case 0:
                // SHA-1
                algorithm = "1.3.14.3.2.26";
                break;
            case 1:
                // SHA-256
                algorithm = "2.16.840.1.101.3.4.2.1";
                break;
            case 2:
                // SHA-512
                algorithm = "2.16.840.1.101.3.4.2.3";
                break;
            default:
                throw new NotSupportedException2("Not supported digest hash algorithm.");
        }
        // Masking with Integer.MAX_VALUE clears the sign bit, so the nonce lies in 0..2147483647
        // and encodes as a positive INTEGER; for example, nextInt() = -5 (0xFFFFFFFB) becomes
        // 0x7FFFFFFB = 2147483643.
        long nonceValue = NONCE_RANDOM.nextInt() & Integer.MAX_VALUE;
        final TimestampRequest tsRequest = timestampRequestBuilder
                .generateWithNonce(algorithm, messageDigest, BigInteger.valueOf(nonceValue));

        final byte[] timestampQueryEncoded = tsRequest.getRawData();

        try {
            final HttpWebRequest request = (HttpWebRequest) WebRequest.create(settings.getServerUrl());
            request.setMethod("POST");
            request.setContentType("application/timestamp-query");

            // Basic authentication is added only for a non-null, non-empty credentials string,
            // which is encoded with the default text encoding and then Base64-encoded; with an
            // ASCII-compatible default, "a:b" yields "Basic YTpi".
            if ((settings.getBasicAuthCredentials() != null)
                    && (!StringUtil.equals(settings.getBasicAuthCredentials(), StringUtil.EMPTY))) {
                final byte[] byteArray = TextEncoding.getDefaultEncoding().getBytes(settings.getBasicAuthCredentials());
                request.getHeaders().add("Authorization", StringUtil.concat("Basic ", Convert2.toBase64String(byteArray)));
            }

            // The declared length must match the body written below byte for byte.
            request.setContentLength(Array2.wrap(timestampQueryEncoded).getLongLength());

            final Stream requestStream = request.getRequestStream();
            try {
                requestStream.write(timestampQueryEncoded, 0, Array2.wrap(timestampQueryEncoded).getLength());
                // The request body is closed before the response is requested so the full query is
                // sent first; the stream is disposed again in the outer finally.
                requestStream.close();

                final HttpWebResponse response = (HttpWebResponse) request.getResponse();
                try {
                    final Stream responseStream = response.getResponseStream();
                    try {
                        final MemoryStream2 memoryStream = new MemoryStream2();
                        try {
                            final byte[] buffer = new byte[16 * 1024];
                            int read;
                            // Copies the reply in chunks of at most 16384 bytes until read returns
                            // zero or less, so a reply of any size is fully buffered before
                            // parsing.
                            while ((read = responseStream.read(buffer, 0, buffer.length)) > 0) {
                                memoryStream.write(buffer, 0, read);
                            }

                            // Parsing runs inside the try so the memory stream is disposed even if
                            // parsing or validation throws.
                            final TimeStampResponse timestampResponse = new TimeStampResponse(memoryStream);
                            // The exact request that was sent is passed in; if validate throws, no
                            // response is returned.
                            timestampResponse.validate(tsRequest);

                            return timestampResponse;
                        } finally {
                            // Resources are released innermost first: memory buffer, response
                            // stream, response, then request stream.
                            memoryStream.dispose();
                        }
                    } finally {
                        responseStream.dispose();
                    }
                } finally {
                    if (response != null) {
                        response.dispose();
                    }
                }
            } finally {
                if (requestStream != null) {
                    requestStream.dispose();
                }
            }
        } catch (SecurityException ex) {
            throw new PdfException("Unable to run method in the partial trust environment");
        }
    }
}
