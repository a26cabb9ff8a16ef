/*
 * Builds the keyed hashes and signed URLs that PurchaseClient uses to sign requests and check
 * replies, always encoding the key as UTF-8.
 */
package com.belvovio.editor.internal.imaging.purchase;

import com.belvovio.editor.internal.shaded.vendor.document.internal.imaging.internal.crypto.HashHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.imaging.internal.encoding.Utf8Encoding;

final class SignatureUtils {
    private SignatureUtils() {}

    static final String SIGNATURE_PARAM = "signature";
    static final String CLIENT_KEY_PARAM = "clientkey";

    /**
     * Text passes through StringUtils.normalize before encoding, while signBytes hashes its bytes
     * as given, so the two differ for any text that normalization changes.
     */
    static String sign(String str, String key) {
        Utf8Encoding enc = new Utf8Encoding();
        byte[] keyData = enc.getBytes(key);
        byte[] data = enc.getBytes(StringUtils.normalize(str));
        return HashHelper.computeHash(keyData, data);
    }

    static String signBytes(byte[] data, String key) {
        Utf8Encoding e = new Utf8Encoding();
        return HashHelper.computeHash(e.getBytes(key), data);
    }

    /**
     * Example: with no '?' in '/items' the result is '/items?clientkey=K&signature=S', where S
     * signs '/items?clientkey=K'; a URL that already holds '?' gets '&clientkey=K' instead.
     */
    static String buildSignedUrl(String url, String clientKey, String signingKey) {
        int index = StringUtils.indexOf(url, '?');
        char c = (index == -1) ? '?' : '&';

        final String template = StringUtils.format("{0}{1}={2}", new Object[] { c, CLIENT_KEY_PARAM, clientKey });
        final String signedUrl = StringUtils.concat(url, template);
        final String sign = sign(signedUrl, signingKey);

        return StringUtils.concatAll(new String[] { signedUrl, StringUtils.format("&{0}={1}", new Object[] { SIGNATURE_PARAM, sign }) });
    }
}
