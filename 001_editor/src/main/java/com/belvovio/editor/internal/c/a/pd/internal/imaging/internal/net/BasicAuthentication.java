/*
 * Builds Basic authorization tokens from stored credentials. authenticate first checks that the
 * trimmed, lower-cased challenge contains "basic". It then does what preAuthenticate does and
 * delegates to createAuthorization, which looks up the "basic" credential for the request address
 * and encodes it. Each step returns null when a required piece is missing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class BasicAuthentication implements AuthenticationModule {
    @Override
    public Authorization authenticate(String challenge, WebRequest request, CredentialCache credentials) {
        Authorization result = null;
        if ((credentials != null) && (challenge != null)) {
            if (StringUtils.indexOf(StringUtils.toLowerCase(StringUtils.trim(challenge)), "basic",
                    (short)4) == -1)
                return null;

            result = createAuthorization(request, credentials);
        }
        return result;
    }

    /**
     * Converts each character to one byte through TypeHelper.toByte, filling the array from the
     * last index down to the first, so the array holds exactly one byte per char.
     */
    static byte[] toBytes(String value) {
        final int length = value.length();
        byte[] result = new byte[length];
        for (int i = length - 1; i >= 0; i--) {
            result[i] = TypeHelper.toByte(Character.valueOf(value.charAt(i)), 4);
        }
        return result;
    }

    /**
     * Returns null when the request is not a RequestInfo, when no "basic" credential exists for
     * its address, or when the user name is null or empty.
     */
    static Authorization createAuthorization(WebRequest request, CredentialCache credentials) {
        RequestInfo info = TypeHelper.castAs(request, RequestInfo.class);
        if ((info == null) || (credentials == null))
            return null;

        NetworkCredential cred = credentials.getCredential(info.getAddress(), "basic");
        if (cred == null)
            return null;

        String user = cred.getUserName();
        if ((user == null) || "".equals(user))
            return null;

        String pw = cred.getPassword();

        String domain = cred.getDomain();

        byte[] encoded;
        if ((domain == null) || "".equals(domain) || "".equals(StringUtils.trim(
                domain))) {
            encoded = toBytes(StringUtils.concat(new String[]{user, ":", pw}));
        } else {
            encoded = toBytes(StringUtils.concat(new String[]{domain, "\\", user, ":", pw}));
        }
        return new Authorization(StringUtils.concat(new String[]{"Basic ", NumberConverter.toBase64String(encoded)}));
    }

    @Override
    public Authorization preAuthenticate(WebRequest request, CredentialCache credentials) {
        return createAuthorization(request, credentials);
    }

    @Override
    public String getAuthenticationType() {
        return "Basic";
    }

    @Override
    public boolean canPreAuthenticate() {
        return true;
    }
}
