/*
 * Signs URLs with a keyed MAC, adding a client key and a URL-safe Base64 signature computed with
 * signingKey. writeStyle chooses between two outputs: when the builder's text starts with a
 * decoded prefix, the parameters are appended to the builder itself; otherwise they go into the
 * map under decoded names. The charset and the MAC algorithm name are read once from CodePage when
 * the class loads, and each signing call builds a fresh Mac from them.
 */
package com.belvovio.editor.internal.layout4;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.belvovio.editor.internal.support.internal.Base64Encoder;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.ExceptionLogger;

final class UrlSigner implements StyleWriter2 {

    private static final String charset;
    private static final String macAlgorithm;

    static {
        charset = CodePage.getInstance().decode(new byte[]{});
        macAlgorithm = CodePage.getInstance().decode(new byte[]{});
    }

    private String clientKey;
    private String signingKey;

    public UrlSigner(String clientKey, String signingKey) {
        this.clientKey = clientKey;
        this.signingKey = signingKey;
    }

    @Override
    public final void writeStyle(StringBuilder builder, Map<String, String> map) {
        String url;
        if ((url = builder.toString()).startsWith(CodePage.getInstance().decode(new byte[]{}))) {
            try {
                // new URL is evaluated before any append, so a malformed URL is only logged and
                // the builder stays unchanged. The separator is ? when the URL has no query yet
                // and & otherwise.
                builder.append(new URL(url).getQuery() == null ? "?" : "&")
                        .append("clientkey=")
                        .append(clientKey);
                // The signature covers the full URL including the clientkey parameter just
                // appended.
                String signature = computeSignature(builder.toString());
                builder.append(CodePage.getInstance().decode(new byte[]{}))
                        .append(signature);
                return;
            } catch (MalformedURLException e) {
                MalformedURLException error = e;
                ExceptionLogger.log(e);
                return;
            }
        }
        addSignatureParams(url, map);
    }

    private void addSignatureParams(String url, Map<String, String> map) {
        // Here the signature covers the URL as given, with no client key parameter in it.
        String signature = computeSignature(url);
        map.put(CodePage.getInstance().decode(new byte[]{}), clientKey);
        map.put(CodePage.getInstance().decode(new byte[]{}), signature);
    }


    @Override
    public final String encodeBytes(byte[] bytes) {
        try {
            Mac mac;
            (mac = Mac.getInstance(macAlgorithm)).init(new SecretKeySpec(signingKey.getBytes(charset), macAlgorithm));
            String encoded;
            return toUrlSafe(encoded = new String(Base64Encoder.encode(mac.doFinal(bytes)), charset));
        } catch (UnsupportedEncodingException e) {
            UnsupportedEncodingException error = e;
            ExceptionLogger.log(e);
        } catch (NoSuchAlgorithmException e) {
            NoSuchAlgorithmException error = e;
            ExceptionLogger.log(e);
        } catch (InvalidKeyException e) {
            InvalidKeyException error = e;
            ExceptionLogger.log(e);
        }
        return null;
    }


    private String computeSignature(String url) {
        try {
            Mac mac;
            (mac = Mac.getInstance(macAlgorithm)).init(new SecretKeySpec(signingKey.getBytes(charset), macAlgorithm));
            String signature;
            // The URL is lowercased before signing, so URLs that differ only in letter case get
            // the same signature; the same charset turns the key and input into bytes and the
            // Base64 output into text.
            return toUrlSafe(signature = new String(Base64Encoder.encode(mac.doFinal(url.toLowerCase().getBytes(charset))), charset));
        } catch (UnsupportedEncodingException e) {
            UnsupportedEncodingException error = e;
            ExceptionLogger.log(e);
        } catch (NoSuchAlgorithmException e) {
            NoSuchAlgorithmException error = e;
            ExceptionLogger.log(e);
        } catch (InvalidKeyException e) {
            InvalidKeyException error = e;
            ExceptionLogger.log(e);
        }
        return null;
    }

    // Converts Base64 to its URL-safe form and strips the padding.
    private static String toUrlSafe(String value) {
        String safe;
        // Example: ab+/c== becomes ab-_c.
        for (safe = value.replaceAll("\\+", "-").replaceAll("\\/", "_"); safe.endsWith("="); safe = safe.substring(0, safe.length() - 1)) {
            continue;
        }
        return safe;
    }
}
